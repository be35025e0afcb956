/*
 * Binds ContainerCardView, from app.cards2, to BaseNavigableEntity and creates it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.cards2.ContainerCardView;

/**
 * Passes ContainerCardView.class to the base, and createView builds a fresh view each call.
 */
public class SimpleButtonFactory extends BaseNavigableEntity<ContainerCardView> {
    public SimpleButtonFactory() {
        super(ContainerCardView.class);
    }

    /**
     * No listener or property is set here; only the Context is forwarded.
     */
    @Override
    public ContainerCardView createView(Context context) {
        return new ContainerCardView(context);
    }
}
