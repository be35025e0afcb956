/*
 * Drives the checkout cart screen. On a selection change it navigates to its own href once, and
 * only if no entity is loaded yet; later changes go back instead. Each loaded entity is tracked as
 * a click and passed to the product quantity storage. The fields of the next-step button's filter
 * action are copied into the parent binding context. Between resume and pause one listener is
 * subscribed to two alert channels. The bindings add a trash control to each cancelable item and a
 * gift button that hides while the parent context's gift value is true.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.ui.binding.GiftTrashBinding;
import app.siren.binding3.BindingException;
import app.location.ActionResultListener;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding4.ButtonBinding;
import app.siren.binding4.ViewTags;
import tracking.EcommerceTracker;
import app.widget.guide.CancelableItemView;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.net.business.ImmutableSimpleNavigationRequest;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

@Navigation.Factory(catchAllConfigurations = true,
        value = "checkoutCart",
        strategy = "BYPASS_CACHE",
        parentDatabindingEnabled = true
)
public class RestyledCheckoutCartFragment extends EcommerceDataBindingFragment implements EcommerceActivity.SelectionListener {

    /**
     * Stays true until handleCheckoutNavigation first navigates; once it is cleared, further
     * selection changes go back instead of navigating again.
     */
    private boolean nextStepPending = true;
    /**
     * Set in onResumed and cleared in onPaused; unsubscribing needs this same instance so that
     * both channel subscriptions are removed.
     */
    private ActionResultListener alertListener;

    @Inject
    ProductQuantitiesInfoStorage productQuantitiesInfoStorage;

    @Override
    protected boolean isCurrentEntity(ISirenObject entity) {
        return false;
    }

    private void handleCheckoutNavigation(){
        final ISirenEntity representation = getSirenEntity();
        final CommonBaseActivity activity = getCommonActivity();
        // Navigation needs three things: no entity yet, an activity, and a pending step. Example:
        // with entity null, an activity and pending true, the code falls through to navigate; with
        // pending false and an activity, it calls onBackPressed instead.
        if(representation != null || activity == null || !nextStepPending){
            if(!nextStepPending && activity != null){
                activity.onBackPressed();
            }
            return;
        }
        // The request points at this fragment's own href, uses its navigation strategy and carries
        // the activity's foreground tag as its kind.
        final ImmutableSimpleNavigationRequest.Builder navigation = SimpleNavigationRequest.Builder
                .create()
                .navigableComponent(ISirenLink.Builder.builder()
                        .href(getHref())
                        .build())
                .strategy(getNavigationStrategy())
                .kind(activity.getForegroundTag());
        activity.getSirenNavigator().navigate(navigation.build());
        // Cleared only after navigate returns, so a second selection change goes back rather than
        // requesting the page twice.
        nextStepPending = false;
    }

    private void trackCartEvent(ISirenEntity e){
        // The tracker is looked up from the context's injector on every call rather than kept in a
        // field.
        final EcommerceTracker tracker = ServiceInjector.InjectorLocator.fromContext(getContext()).getInstance(EcommerceTracker.class);
        final Map<String, String> args = new HashMap<>();
        args.put("ecommerce-tracker-action-key", "click");
        tracker.track(e, args);
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        // The singleton map is immutable and passes the parent id to the trash binding under
        // FRAGMENT_PARENT_ID.
        final Map<String, String> parameters = Collections.singletonMap("FRAGMENT_PARENT_ID", getParentId());
        return new CheckoutCartComponent(parameters);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing attachToRoot as false leaves it to the caller to add the view to the container.
        return inflater.inflate(LayoutIds.checkoutCartLayout, container, false);
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigable, ISirenEntity entity) {
        super.onEntityLoaded(navigable, entity);
        trackCartEvent(entity);
        productQuantitiesInfoStorage.updateFromEntity(getContext(), entity, false, false);
        disableToolbarScroll();
    }

    @Override
    public void onResumed() {
        super.onResumed();
        final CommonBaseActivity activity = getCommonActivity();
        if (activity != null) {
            // The chained assignment stores the new listener before the second subscription, which
            // reuses the same instance.
            activity.subscribeToChannel("addedProductToCart", null, alertListener = new ActionResultListener(this));
            activity.subscribeToChannel("genericAlert", null, alertListener);
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();
        final CommonBaseActivity activity = getCommonActivity();
        if (activity != null) {
            activity.unsubscribeFromChannel("addedProductToCart", null, alertListener);
            activity.unsubscribeFromChannel("genericAlert", null, alertListener);
        }
        // Dropped here so that the next resume creates a new listener.
        alertListener = null;
    }

    @Override
    public void onSelectionChanged(Set selectedItems) {
        handleCheckoutNavigation();
    }

    @Override
    protected void onNavigableEntity(INavigableEntity navigable, ISirenEntity entity) {
        super.onNavigableEntity(navigable, entity);
        // Each lookup is optional: if the button, its doFilter action, the binder or the binder's
        // parent is missing, nothing is added.
        final ISirenEntity buttonNextStep = entity.getChildrenByName("buttonNextStep", ISirenEntity.class);
        if(buttonNextStep != null){
            final ISirenAction doFilter = buttonNextStep.getChildrenByName("doFilter", ISirenAction.class);
            final BindingContext binding = getBinder();
            if(binding != null) {
                final BindingContext parent = binding.getParent();
                if(parent != null && doFilter != null){
                    // Only fields missing from the parent context are added, so values already
                    // there are kept.
                    SirenFieldUtils.addActionFieldsIfAbsent(parent, doFilter);
                }
            }
        }
    }

    static class CheckoutCartComponent extends BindingGroup {

        CheckoutCartComponent(Map<String, String> parameters) {

            // The trash binding applies to views of class CancelableItemView; the gift button
            // binding targets the view with giftButtonId.
            createBinding(new GiftTrashBinding(parameters)).withViewClass(CancelableItemView.class);
            createBinding(new GiftButtonBinder()).withId(ResourceIds.giftButtonId);
        }
    }

    /**
     * Every bind entry point leads into bindWithProperties and casts the target to Button, so
     * binding a view that is not a Button throws ClassCastException.
     */
    private static class GiftButtonBinder extends ButtonBinding {

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void bindValue(BindingContext context, Object element, View view, Object data, Map<String, Object> parameters) throws BindingException {
            bindWithProperties(context, (Button) element, view, (ISirenObject) data, parameters);
        }

        @Override
        public void bindTextView(BindingContext context, TextView view, View elem, ISirenObject data, Map<String, Object> parameters) throws BindingException {
            bindWithProperties(context, (Button) view, elem, data, parameters);
        }

        @Override
        public void bindSirenObject(BindingContext context, View element, View view, ISirenObject data, Map<String, Object> parameters) throws BindingException {
            bindWithProperties(context, (Button) element, view, data, parameters);
        }

        @Override
        public void bindWithProperties(final BindingContext context, final Button element, View view, ISirenObject data, Map<String, Object> parameters) throws BindingException {
            super.bindWithProperties(context, element, view, data, parameters);
            final BindingContext parent = context.getParent();
            // The button stays visible when there is no parent context. Example: gift text that
            // parses as true hides the button with GONE; text that parses as false, or falls back
            // to the default false, leaves it VISIBLE.
            boolean visible = true;
            if (parent != null) {
                String giftData = parent.formatText("gift", false);
                boolean productGift = ParseUtils.parseBoolean(giftData, false);
                // Registered on each bind so that later gift actions on the parent toggle the
                // button without a rebind.
                bindGiftListener(element, parent);
                visible = !productGift;
            }
            if(visible) {
                element.setVisibility(View.VISIBLE);
            } else {
                element.setVisibility(View.GONE);
            }
        }

        void bindGiftListener(final Button element, BindingContext parent) {
            // Same rule as the initial bind: a gift input that parses as true hides the button,
            // and anything else shows it.
            final BindingContext.ActionListener actionListener = (context, action, input) -> {
                boolean productGift = ParseUtils.parseBoolean(input, false);
                if(!productGift) {
                    element.setVisibility(View.VISIBLE);
                } else {
                    element.setVisibility(View.GONE);
                }
            };
            parent.addListener("gift", actionListener);
            // The same listener is also attached to the button itself under the gift event name.
            ViewTags.addEventListener(element, "gift", actionListener);
        }
    }
}
