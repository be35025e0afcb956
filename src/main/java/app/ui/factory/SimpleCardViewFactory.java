/*
 * Supplies SimpleCardView's class to the navigation base, and createView returns a newly built
 * SimpleCardView for the passed Context each call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import cards.SimpleCardView;

public class SimpleCardViewFactory extends BaseNavigableEntity<SimpleCardView> {
    public SimpleCardViewFactory() {
        super(SimpleCardView.class);
    }

    @Override
    public SimpleCardView createView(Context context) {
        return new SimpleCardView(context);
    }
}
