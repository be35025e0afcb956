/*
 * Shows a checkout popup that lists alternative products and offers a yes action and a discard
 * action. When the navigable entity arrives, onNavigableEntity does two things: it resolves the
 * "noButton.deny" action into discardAction, and it builds a YesButtonListener that holds a
 * request for "yesButton.accept". Both actions send their request through the use-case executor
 * with a DiscardCallback and post a loading message. On success the callback clears the message
 * and goes back. Between onResume and onPause the fragment is the activity's page listener, so a
 * refresh runs the discard path. The discarding flag then makes shouldRefresh report false until
 * an error resets it.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.activity.CacheAwareActivity;
import app.siren.binding3.ActionParameters;
import app.siren.binding3.ActionRequests;
import app.siren.resolve.ChildResolver;
import lookup.EntityLookupException;
import logging.Logger;
import tracking.EcommerceTracker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Checkout popup suggesting alternative products.
 */
@Navigation.Factory(value = "alternateProducts", parentDatabindingEnabled = true)
public class CheckoutAlternativeProductsFragment extends EcommerceDataBindingFragment implements CacheAwareActivity.PageListener
{
    /**
     * Set by onRefresh and cleared only by DiscardCallback.onError, so once a discard starts,
     * shouldRefresh returns false unless that request fails.
     */
    private boolean discarding = false;

    @Inject
    RecyclerViewAnimator recyclerViewAnimator;

    @Inject
    ISirenUseCasesExecutor sirenUseCasesExecutor;

    @Inject
    ChildResolver spathExecuter;

    FrameLayout animationContainer;

    RecyclerView productsList;

    Button yesButton;

    /**
     * Resolved from "noButton.deny" in onNavigableEntity; it stays null if the first lookup
     * throws, and then onRefresh only goes back.
     */
    private ISirenObject discardAction;

    /**
     * Main-looper handler created in onCreate and shared with recyclerViewAnimator both for the
     * scroll animation and for cancelling it in onPause.
     */
    private Handler handler;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldRefresh()
    {
        return !discarding;
    }

    /**
     * Send a tracking for yes button click.
     * 
     * @param entity the root entity holding the yes button
     */
    private void trackYesClick( ISirenEntity entity )
    {
        ServiceInjector.InjectorLocator locator = ServiceInjector.InjectorLocator.fromContext(getContext());
        EcommerceTracker tracker = locator.getInstance(EcommerceTracker.class);
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("ecommerce-tracker-action-key", "click");
        // Tracks the embedded "yesButton" child of the root entity, tagging the event with the
        // action key set to "click".
        tracker.track(SirenModelUtil.getEmbeddedEntity("yesButton", entity), customData );
    }

    @Override
    public void onRefresh()
    {
        // Set before any request is sent, so shouldRefresh returns false from here on unless
        // DiscardCallback.onError resets it.
        discarding = true;
        // With no deny action resolved, the popup closes like a plain back press, with no server
        // call.
        if (discardAction == null)
        {
            getEcommerceActivity().onBackPressed();
        }
        else if (discardAction instanceof ISirenAction)
        {
            // Parameters come from the binding context and the action; the request uses
            // Strategy.NONE and the foreground tag, the same shape the yes button builds.
            ActionParameters params = ActionRequests.buildRequest(getBindingContext(), (ISirenAction)discardAction);
            SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
                .navigableComponent((ISirenAction) discardAction)
                .strategy(INavigableEntity.Strategy.NONE)
                .kind(getBindingContext().getContext().getForegroundTag())
                .parameters(params.getParameters())
                .build();
            // The request's own parameters are passed again as the second argument;
            // DiscardCallback clears the loading message and goes back on success.
            sirenUseCasesExecutor.execute(request, request.getParameters(), null, new DiscardCallback() );

            // The host activity may be gone by now, so the loading message is posted only when it
            // still exists.
            if (getEcommerceActivity() != null)
            {
                getEcommerceActivity().postLoadingMessage(true, false);
            }
        }
    }

    @Override
    public View createContentView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState )
    {
        View root = inflater.inflate( LayoutIds.fragment_checkout_alternative_products, parent, false );

        animationContainer = root.findViewById( ResourceIds.animation_container );
        productsList = root.findViewById( ResourceIds.products_list );
        yesButton = root.findViewById( ResourceIds.yes_button );

        // Relies on handler having been set in onCreate, which the fragment lifecycle runs before
        // its view is created.
        recyclerViewAnimator.animateOnScroll(productsList, animationContainer, handler);

        return root;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so work the animator posts through it runs on the UI thread.
        handler = new Handler( Looper.getMainLooper() );
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregisters the page listener so refreshes stop reaching this fragment while it is
        // paused; onResume registers it again.
        getEcommerceActivity().setListener(null);
        // Uses the same handler given to animateOnScroll, so the animator can cancel the work it
        // posted there.
        recyclerViewAnimator.cancelAnimation( animationContainer, handler );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getEcommerceActivity().setListener(this);
        recyclerViewAnimator.resetView( animationContainer );
    }

    @Override
    protected void onNavigableEntity( INavigableEntity entity, ISirenEntity root )
    {
        super.onNavigableEntity(entity, root);
        try
        {
            // The path names the "noButton" child and its "deny" action; onRefresh sends it only
            // if the result is an ISirenAction.
            discardAction = spathExecuter.resolve(root, "noButton.deny");
        }
        catch (EntityLookupException e)
        {
            // A failed lookup is only logged; discardAction keeps its previous value, which is
            // null on the first load.
            Logger.d( "Malformed spath expression: %s", e.getMessage() );
        }
        // A fresh listener is built for each delivered entity, so the yes request always matches
        // the latest root.
        yesButton.setOnClickListener( new YesButtonListener( root ) );

        attachRecyclerTracking( productsList );
    }

    /**
     * Builds its navigation request once, at construction, from the root's "yesButton.accept"
     * action; request stays null if the lookup throws or the result is not an ISirenAction.
     */
    private final class YesButtonListener implements View.OnClickListener
    {
        private SimpleNavigationRequest request;
        private ISirenEntity entity;

        YesButtonListener( @NonNull ISirenEntity entity )
        {
            loadYesAction( entity );
        }

        private void loadYesAction( @NonNull ISirenEntity entity )
        {
            ISirenObject target;
            try
            {
                this.entity = entity;
                target = spathExecuter.resolve(entity, "yesButton.accept");
                if (target instanceof ISirenAction)
                {
                    ActionParameters params = ActionRequests.buildRequest(getBindingContext(), (ISirenAction)target);
                    request = SimpleNavigationRequest.Builder.create()
                            .navigableComponent((ISirenAction) target)
                            .strategy(INavigableEntity.Strategy.NONE)
                            .kind(getBindingContext().getContext().getForegroundTag())
                            .parameters(params.getParameters())
                            .build();
                }
            }
            catch ( EntityLookupException e )
            {
                Logger.d("Malformed spath exception: %s", e.getMessage());
            }
        }

        @Override
        public void onClick( View v )
        {
            // Tracking runs before the null check, so a click is tracked even when there is no
            // action to send.
            trackYesClick(entity);
            if (request == null)
            {
                return;
            }
            // Also uses DiscardCallback, so a successful accept closes the popup the same way a
            // discard does.
            sirenUseCasesExecutor.execute(request, request.getParameters(), null, new DiscardCallback() );

            if (getEcommerceActivity() != null)
            {
                getEcommerceActivity().postLoadingMessage(true, false);
            }
        }
    }

    /**
     * Callback that clears the page loading message and, on success, closes the page.
     */
    private final class DiscardCallback implements ISirenUseCasesExecutor.SirenCallback
    {

        @Override
        public void onProgress( long bytesLoaded, long totalBytes )
        {
            // Ignored
        }

        /**
         * Clears the pending dialog and resets discarding so a later refresh can try the discard
         * again; the popup stays open.
         */
        @Override
        public void onError( ISirenUseCasesExecutor.INavigationRequest navigationRequest, Exception e )
        {
            if (getEcommerceActivity() != null)
            {
                getEcommerceActivity().clearPendingDialog();
            }

            discarding = false;
            Logger.d( "Error calling action to discard alternative products: %s", e.getMessage() );
        }

        @Override
        public void onSuccess( Object result )
        {
            // The cast assumes the executor hands a SirenResponse to onSuccess.
            onDiscarded((ISirenUseCasesExecutor.SirenResponse) result);
        }

        /**
         * Clears the pending dialog and then goes back; the response contents are never read, and
         * nothing happens if the activity is gone.
         */
        public void onDiscarded( ISirenUseCasesExecutor.SirenResponse result )
        {
            if (getEcommerceActivity() != null)
            {
                getEcommerceActivity().clearPendingDialog();
                getEcommerceActivity().onBackPressed();
            }
        }
    }
}
