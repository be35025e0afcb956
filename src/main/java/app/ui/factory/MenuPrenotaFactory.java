/*
 * Binds BaseNavigableEntity to CounterCardView, supplying its class token at construction and
 * building one view per createView call from the supplied Context, with no fields of its own.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import view.CounterCardView;

/**
 * createView returns a new CounterCardView per call, matching the class given to super.
 */
public class MenuPrenotaFactory extends BaseNavigableEntity<CounterCardView> {
    public MenuPrenotaFactory() {
        super(CounterCardView.class);
    }

    @Override
    public CounterCardView createView(Context context) {
        return new CounterCardView(context);
    }
}
