/*
 * Makes a card button do its usual bound click action and then reset the card's retry time.
 * bindEntityClickListener asks the binding context's delegate for the standard listener, wraps it
 * in CardClickListener together with the card given to the constructor, and installs the wrapper
 * on the entity view. Every wrapper this binding creates shares that one card instance.
 */
package app.checkout;

import android.view.View;

import app.databinding2.BindingContext;
import app.siren.binding4.ButtonBinding;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.fragment.auth.CheckoutIxrotiaCard;

import java.util.Collections;

public class CheckoutCardActionHandler extends ButtonBinding {
    private CheckoutIxrotiaCard ixrotiaCard;

    /**
     * The card given here is the one whose retry time every click of this binding clears.
     */
    public CheckoutCardActionHandler(final CheckoutIxrotiaCard ixrotiaCard) {
        this.ixrotiaCard = ixrotiaCard;
    }

    @Override
    protected boolean bindEntityClickListener(final BindingContext context,
                                              final View entityView,
                                              final View rootView,
                                              final ISirenEntity entity,
                                              final ISirenObject linkedData) {

        // The delegate builds the listener the button would normally get, with an empty map as its
        // extra argument.
        final View.OnClickListener internalClickListener = context.getDelegate().createClickListener(context, entityView, entity, linkedData, Collections.EMPTY_MAP);

        // The wrapper replaces the plain listener, so clicks keep their default action and gain
        // the retry reset. The method then returns true.
        setClickListener(entityView, new CardClickListener(ixrotiaCard, internalClickListener));
        return true;
    }

    /**
     * Runs the wrapped listener, then clears the card's retry time.
     */
    public static class CardClickListener implements View.OnClickListener {
        private CheckoutIxrotiaCard card;
        private View.OnClickListener listener;

        public CardClickListener(final CheckoutIxrotiaCard card, final View.OnClickListener listener) {
            this.card = card;
            this.listener = listener;
        }

        @Override
        public void onClick(final View view) {
            // The wrapped action runs first. If it throws, clearRetryTime is never reached.
            listener.onClick(view);
            card.clearRetryTime();
        }
    }
}
