/*
 * Binds BaseNavigableEntity to CardImageView from app.siren.view, handing its class to super and
 * building each view from the supplied Context, with no data applied here.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.CardImageView;

/**
 * Passes CardImageView.class to the base, and createView builds a fresh view each call.
 */
public class ProfileCardBalanceFactory extends BaseNavigableEntity<CardImageView> {
    public ProfileCardBalanceFactory() {
        super(CardImageView.class);
    }

    @Override
    public CardImageView createView(Context context) {
        return new CardImageView(context);
    }
}
