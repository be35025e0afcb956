/*
 * Binds the navigable-entity base to MessageTextView for the Disclamer entity.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.MessageTextView;

/**
 * createView returns a new MessageTextView per call, matching the class given to super.
 */
public class DisclamerFactory extends BaseNavigableEntity<MessageTextView> {
    /**
     * The class token and the generic argument must name the same view type.
     */
    public DisclamerFactory() {
        super(MessageTextView.class);
    }

    @Override
    public MessageTextView createView(Context context) {
        return new MessageTextView(context);
    }
}
