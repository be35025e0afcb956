/*
 * Connects EditableCardView to BaseNavigableEntity: the class literal goes to the base, and
 * createView instantiates the view.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.EditableCardView;

/**
 * createView returns a new EditableCardView per call, matching the class given to super.
 */
public class ProfileVirtualCardDetailFactory extends BaseNavigableEntity<EditableCardView> {
    public ProfileVirtualCardDetailFactory() {
        super(EditableCardView.class);
    }

    /**
     * No configuration happens beyond passing the Context to the constructor.
     */
    @Override
    public EditableCardView createView(Context context) {
        return new EditableCardView(context);
    }
}
