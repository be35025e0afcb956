/*
 * Supplies SingleLineTextView as the entity's view. The constructor registers the class with the
 * base, and createView builds one from the Context without caching, so callers always receive a
 * new object.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements2.SingleLineTextView;

/**
 * createView returns a new SingleLineTextView per call, matching the class given to super.
 */
public class ButtonFactory extends BaseNavigableEntity<SingleLineTextView> {
    public ButtonFactory() {
        super(SingleLineTextView.class);
    }

    @Override
    public SingleLineTextView createView(Context context) {
        return new SingleLineTextView(context);
    }
}
