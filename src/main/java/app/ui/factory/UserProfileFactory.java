/*
 * Binds PersonView to the navigable-entity base, keeping the declared type and the constructed
 * view the same class.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.PersonView;

/**
 * Passes PersonView.class to the base, and createView builds a fresh view each call.
 */
public class UserProfileFactory extends BaseNavigableEntity<PersonView> {
    public UserProfileFactory() {
        super(PersonView.class);
    }

    @Override
    public PersonView createView(Context context) {
        // No profile data is bound here; only the Context is forwarded.
        return new PersonView(context);
    }
}
