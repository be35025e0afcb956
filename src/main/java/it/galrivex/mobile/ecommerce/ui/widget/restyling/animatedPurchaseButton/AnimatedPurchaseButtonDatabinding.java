/*
 * Binds a Siren entity to an AnimatedPurchaseButton view. bindItem chooses the entity, which may
 * be a sibling picked by family index, and binds the button, image, label and quantity controls
 * through the binding context. It then applies the lock and disable properties, wires the clicks
 * and sets the button state and label visibility. Quantity edits, whether typed or made with plus
 * and minus, go through updateQuantity. It writes the change, relative to the bound quantity, into
 * the quantity action field and restarts a 1500 ms runnable kept in a view tag; when that runnable
 * fires, the quantity action is sent and tracked. ProductQuantitiesInfoStorage holds the product
 * ids waiting for a purchase result, which a purchase tap adds and, in mode 0, a transition end
 * removes.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton;

import app.siren.binding4.SirenViewBinder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import image.target.ImageViewTarget;
import logging.Logger;
import app.siren.ui.SirenEntityNavigator;
import ecommerce.productview.TextChangeListenerHolder;
import app.resources.ResourceIds;
import app.location.FocusAwareListener;
import app.location.TextChangeListener;
import tracking.EcommerceTracker;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.FileNameResolver;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemProductDataBinding;
import it.galrivex.mobile.ecommerce.databinding.handler.clicklistener.TrackingClickListenerWrapper;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;
import it.galrivex.mobile.ecommerce.util.productset.PurchaseButtonRefreshWrapper;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The factory makes a new instance on each call. Both fields are reassigned on every bindItem, and
 * the listeners created here read them when they run, so they see whichever storage and tracker
 * were resolved last.
 */
public class AnimatedPurchaseButtonDatabinding<V extends AnimatedPurchaseButton> extends SirenViewBinder {

    /**
     * Holds pending product ids and per-product quantities. The member injector fills it, and
     * bindItem replaces it with the instance from the context's injector before any use here.
     */
    @Inject
    ProductQuantitiesInfoStorage productSetSwitchInfoStorage;
    /**
     * The member injector does not set this field. bindItem assigns it before its only readers can
     * run: the purchase click listener and the delayed runnable.
     */
    EcommerceTracker analyticsTracker;

    /**
     * The runnable is kept in the host view's tag under pendingRunnableTag. removeCallbacks drops
     * it from the view's queue but leaves the tag, so the next schedule can post it again. Hosts
     * that are not Views are ignored.
     */
    private void cancelDelayedRunnable(TextChangeListenerHolder animatedHost) {
        if (animatedHost instanceof View) {
            View hostView = ((View) animatedHost);
            Object tag = hostView.getTag(ResourceIds.pendingRunnableTag);
            if (tag instanceof Runnable) {
                hostView.removeCallbacks((Runnable) tag);
            }
        }
    }

    /**
     * Stores the signed change as the field value, not the new total. For example, previous 2 and
     * new 5 give "3", while previous 3 and new 1 give "-2". When either side is -42, the parse
     * fallback used by updateQuantity, the field keeps its old value.
     */
    private void setQuantityDifference(BindingContext context, ISirenActionField quantityField, int previousValue, int value) {
        if (value != -42 && previousValue != -42) {
            int difference = value - previousValue;
            String stringValue = String.valueOf(difference);
            context.setFieldValue(quantityField, stringValue);
        }
    }

    /**
     * Sends a click event with the final quantity string, attributed to the item's purchaseButton
     * child.
     */
    private void trackQuantityClick(ISirenEntity entity, String value) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("ecommerce-tracker-action-key", "click");
        attributes.put("quantity", value);
        Logger.debug("Analytics quantity: %s", value);
        analyticsTracker.trackEvent(entity.getChildByName("purchaseButton"), attributes);
    }

    /**
     * schedulePendingRunnable and cancelDelayedRunnable both look the runnable up from this tag,
     * so they act only after this has run.
     */
    private void setPendingRunnable(TextChangeListenerHolder animatedHost, Runnable runnable) {
        if (animatedHost instanceof View) {
            View hostView = ((View) animatedHost);
            hostView.setTag(ResourceIds.pendingRunnableTag, runnable);
        }
    }

    /**
     * Views that FileNameResolver reports as already loaded are skipped. Otherwise the image URL
     * is taken from the entity for the current label text, resolved against the context and loaded
     * into the view under this binding's key.
     */
    private void loadPurchaseButtonImage(BindingContext pContext, String pPurchaseButtonText, ImageView pImageView, ISirenEntity pEntity) {
        if (!FileNameResolver.isAlreadyLoaded(pImageView)) {
            String imageUrlFromEntity = PurchaseButtonRefreshWrapper.getImageUrl(pEntity, pPurchaseButtonText);
            String imageUrl = FileNameResolver.resolveUrl(pContext, imageUrlFromEntity);
            pContext.getContext()
                    .getImageLoader()
                    .load(
                            imageUrl,
                            getBindingKey(pContext)
                    )
                    .into(new ImageViewTarget(pImageView));
        }
    }

    /**
     * Sends the action as a cache-updating navigation tagged with the activity's refresh tag.
     * Nothing is sent when the context or the action is null, or when the context yields no
     * parameters for the action.
     */
    private void performNavigation(BindingContext pBindingContext, ISirenAction action, ISirenEntity entity) {
        if (pBindingContext == null || action == null) {
            return;
        }

        Map actionParams = pBindingContext.getActionParams(action, false);
        if (actionParams != null) {
            CommonBaseActivity activity = pBindingContext.getContext();
            SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
                    .withAction(action)
                    .withStrategy(INavigableEntity.Strategy.UPDATE_CACHE)
                    .withTag(activity.getRefreshTag())
                    .withParams(actionParams)
                    .build();
            activity.getSirenNavigator().navigate(request);

        }
    }

    /**
     * Navigates to the embedded entity from the given view with no extra parameters. A null
     * entity, which getFakeNavigationEntity returns when there is nothing to follow, does nothing.
     */
    private void executeAction(BindingContext bindingContext, ISirenEntity actionEntity, View triggeringView) {
        if (bindingContext != null && actionEntity != null) {
            SirenEntityNavigator navigator = new SirenEntityNavigator(bindingContext.getContext(), actionEntity);
            navigator.navigate(
                    triggeringView,
                    Collections.emptyMap()
            );
        }
    }

    /**
     * Returns the first action of the purchaseButton child, or null when it has none. The child
     * itself must exist, because it is cast and dereferenced directly.
     */
    private ISirenAction getPurchaseButtonAction(ISirenObject item) {
        return CollectionUtils.getFirstOrNull(
                ((ISirenEntity) item.getChildByName("purchaseButton"))
                        .getActions()
        );
    }

    /**
     * Returns the first embedded entity of the fakeNavigation child, or null when that child is
     * missing or has no embedded entities.
     */
    private ISirenEntity getFakeNavigationEntity(ISirenObject item) {
        ISirenEntity fakeNavigationEntity = (ISirenEntity) item.getChildByName("fakeNavigation");
        if (fakeNavigationEntity != null && fakeNavigationEntity.getEmbeddedEntities().size() > 0) {
            return fakeNavigationEntity.getEmbeddedEntities()
                    .get(0);
        }

        return null;
    }

    /**
     * Same lookup as getPurchaseButtonAction, on the quantityContainer child. Callers dereference
     * the result, so the container must carry at least one action.
     */
    private ISirenAction getQuantityAction(ISirenObject item) {
        return CollectionUtils.getFirstOrNull(
                ((ISirenEntity) item.getChildByName("quantityContainer"))
                        .getActions()
        );
    }

    /**
     * Visibility is set before the lookup, so the view gets pVisibility even when the parent
     * entity or the named child is absent. A BindingException is printed and swallowed: the view
     * stays unbound but keeps that visibility, and the sibling views are still bound.
     */
    private void bindChildView(
            BindingContext pBindingContext,
            View pChildView,
            ViewGroup pParentView,
            ISirenEntity pParentEntity,
            String pChildEntityName,
            int pVisibility
    ) {
        pChildView.setVisibility(pVisibility);
        if (pParentEntity != null) {
            ISirenEntity childEntity = (ISirenEntity) pParentEntity.getChildByName(pChildEntityName);
            if (childEntity != null) {
                try {
                    pBindingContext.bindPair(pChildView, pParentView, childEntity, pParentEntity);
                } catch (BindingException pE) {
                    pE.printStackTrace();
                }
            }
        }
    }

    /**
     * disabled matches "true" in any letter case, while locked must be exactly "true". A missing
     * or unparseable animationPeriod becomes -42. A lock, from the property or from
     * shouldLockButton, sets mode 2 and closes the button without animation, and the mode switch
     * in bindItem then sees that mode.
     */
    private void applyButtonProperties(ISirenObject item, AnimatedPurchaseButton button) {
        ISirenEntity entity = (ISirenEntity) item;
        String animated = entity.getPropertiesAsMap().get("animated");
        String animationPeriod = entity.getPropertiesAsMap().get("animationPeriod");
        String expandedPeriod = entity.getPropertiesAsMap().get("expandedPeriod");
        String locked = entity.getPropertiesAsMap().get("locked");
        String disabled = entity.getPropertiesAsMap().get("disabled");

        boolean disabledButton = "true".equalsIgnoreCase(disabled);
        button.setAnimationPeriod(ParseUtils.parseLong(animationPeriod, -42L));
        button.setEnabled(!disabledButton);
        if ((locked != null && locked.equals("true")) || shouldLockButton(button)) {
            button.setMode(2);
            button.close(false);
        }
    }

    /**
     * True when accessibility services are active and the button is not in mode 1.
     */
    private boolean shouldLockButton(AnimatedPurchaseButton button) {
        return AccessibilityHelper.isAccessibilityActive(button.getContext()) && 1 != button.getMode();
    }

    /**
     * Nothing is bound when the entity has no purchaseButton child.
     */
    private void bindPurchaseButton(BindingContext bindingContext, ISirenEntity entity, AnimatedPurchaseButton button) {
        ISirenEntity purchaseButtonEntity = (ISirenEntity) entity.getChildByName("purchaseButton");
        if (purchaseButtonEntity != null) {
            // The button starts INVISIBLE and the image VISIBLE. The label starts GONE, and
            // bindItem sets its final visibility at the end.
            bindChildView(
                    bindingContext,
                    button.getButton(),
                    button,
                    entity,
                    "purchaseButton",
                    View.INVISIBLE
            );

            bindChildView(
                    bindingContext,
                    button.getPurchaseButtonImg(),
                    button.getButton(),
                    purchaseButtonEntity,
                    "img",
                    View.VISIBLE
            );

            // In mode 3 the label is not bound, so it keeps its previous text; only its visibility
            // is reset.
            if (button.getMode() != 3) {
                bindChildView(
                        bindingContext,
                        button.getPurchaseButtonLabel(),
                        button.getButton(),
                        purchaseButtonEntity,
                        "label",
                        View.GONE
                );
            } else {
                button.getPurchaseButtonLabel().setVisibility(View.GONE);
            }
            // The label text is read as the cart count, and becomes 0 when missing or not numeric;
            // the label child must exist. For example, "1" selects the singular description, "4"
            // the plural one, and "" or "abc" the generic add-to-cart text.
            int cartItems = ParseUtils.parseInt(((ISirenEntity) entity.getChildByName("purchaseButton").getChildByName("label")).getPropertiesAsMap().get("text"), 0);
            if (cartItems > 0) {
                if (cartItems == 1) {
                    button.getButton().setContentDescription(MessageFormat.format("{0} prodotto nel carrello, vuoi aggiungerne un altro?", cartItems));
                } else {
                    button.getButton().setContentDescription(MessageFormat.format("{0} prodotti nel carrello, vuoi aggiungerne un altro?", cartItems));
                }
            } else {
                button.getButton().setContentDescription("Aggiungi un prodotto al carrello");
            }
        }
    }

    /**
     * Binds the quantity container and its quantity, minus and plus children, all starting
     * INVISIBLE, and routes every edit through updateQuantity. Nothing happens when the entity has
     * no quantityContainer, and then this bind sets no runnable tag.
     */
    private void bindQuantityControls(String pProductId, BindingContext pBindingContext, ISirenEntity pEntity, AnimatedPurchaseButton pPurchaseButton) {
        ISirenEntity quantityEntity = (ISirenEntity) pEntity.getChildByName("quantityContainer");
        if (quantityEntity != null) {
            bindChildView(
                    pBindingContext,
                    pPurchaseButton.getQuantityView(),
                    pPurchaseButton,
                    pEntity,
                    "quantityContainer",
                    View.INVISIBLE
            );

            bindChildView(
                    pBindingContext,
                    pPurchaseButton.getQuantityLabel(),
                    pPurchaseButton.getQuantityView(),
                    quantityEntity,
                    "quantity",
                    View.INVISIBLE
            );

            bindChildView(
                    pBindingContext,
                    pPurchaseButton.getQuantityMinus(),
                    pPurchaseButton.getQuantityView(),
                    quantityEntity,
                    "minusButton",
                    View.INVISIBLE
            );

            bindChildView(
                    pBindingContext,
                    pPurchaseButton.getQuantityPlus(),
                    pPurchaseButton.getQuantityView(),
                    quantityEntity,
                    "plusButton",
                    View.INVISIBLE
            );
            // Shared by typed edits and by the plus and minus handlers, which detach it and then
            // reattach it.
            TextChangeListener listener = new FocusAwareListener() {

                @Override
                public void onTextChanged(String pText) {
                    // Cancelling first means no send fires in the middle of an edit.
                    // updateQuantity reschedules only when the new text passes its checks, so
                    // clearing the field to empty leaves nothing queued.
                    cancelDelayedRunnable(pPurchaseButton);
                    updateQuantity(pBindingContext, pEntity, pPurchaseButton, pText);
                    pPurchaseButton.closeIfAnimated();
                }

                @Override
                public void onFocusChanged(boolean pHasFocus) {
                    Logger.debug("APB - onFocusChanged_ %s", pHasFocus);
                    // Only products still waiting for a purchase result pause the button's timing
                    // while the quantity has focus, and resume it when focus leaves.
                    if (productSetSwitchInfoStorage.containsPendingId(pProductId)) {
                        if (pHasFocus) {
                            pPurchaseButton.stopTiming();
                        } else {
                            pPurchaseButton.restartTiming();
                        }
                    }
                }

            };
            pPurchaseButton.getQuantityPlus().setOnClickListener(pView -> {
                // The listener is removed around incrementQuantity, so any text-change callback it
                // triggers cannot run updateQuantity a second time. The label text read afterwards
                // is the new value.
                pPurchaseButton.setOnTextChangeListener(null);
                pPurchaseButton.incrementQuantity();
                updateQuantity(pBindingContext, pEntity, pPurchaseButton, pPurchaseButton.getQuantityLabel().getText().toString());
                pPurchaseButton.setOnTextChangeListener(listener);
            });
            pPurchaseButton.getQuantityMinus().setOnClickListener(pView -> {
                pPurchaseButton.setOnTextChangeListener(null);
                // updateQuantity runs only when decrementQuantity reports a change.
                if (pPurchaseButton.decrementQuantity()) {
                    updateQuantity(pBindingContext, pEntity, pPurchaseButton, pPurchaseButton.getQuantityLabel().getText().toString());
                }
                pPurchaseButton.setOnTextChangeListener(listener);
            });

            // Sends the quantity change once the delayed runnable fires
            setPendingRunnable(pPurchaseButton, () -> {
                // Runs 1500 ms after the last accepted edit. It resolves the value of the quantity
                // action's first field, sends the quantity action as a navigation and tracks that
                // value.
                ISirenActionField quantityField = getQuantityAction(pEntity).getFields().get(0);
                String finalValue = pBindingContext.resolveFieldValue(quantityField, false);
                performNavigation(pBindingContext, getQuantityAction(pEntity), pEntity);
                trackQuantityClick(pEntity, finalValue);
            });
            // Attached last, so that the click handlers and the runnable tag are already in place
            // when the first text change arrives.
            pPurchaseButton.setOnTextChangeListener(listener);

        }

    }

    /**
     * The previous quantity comes from the bound model, never from earlier edits. In modes 0 and 2
     * it is the purchase button label text, and in mode 1 the quantity child's text when
     * non-empty; it defaults to "1" when these are absent. For example, with label "2", typing 5
     * then 7 stores "3" then "5". Each edit restarts the 1500 ms delay, so a single send carries
     * "5".
     */
    private void updateQuantity(
            BindingContext context,
            ISirenObject item,
            AnimatedPurchaseButton button,
            String quantity
    ) {
        String pastValue = "1";
        ISirenActionField quantityField = null;
        if (button.getMode() == 0 || button.getMode() == 2) {
            ISirenEntity purchaseButtonEntity = (ISirenEntity) item.getChildByName("purchaseButton");

            quantityField = getQuantityAction(item).getChildrenByName("quantity", ISirenActionField.class);
            if (purchaseButtonEntity != null) {
                AbstractSirenObjectWithProperties buttonLabel = (AbstractSirenObjectWithProperties) purchaseButtonEntity.getChildByName("label");
                if (buttonLabel != null && quantityField != null && !StringUtils.isNullOrEmpty(pastValue)) {
                    pastValue = buttonLabel.getPropertiesAsMap().get("text");
                }
            }
        } else if (button.getMode() == 1) {
            ISirenEntity quantityControlsEntity = item.getChildrenByName("quantityContainer", ISirenEntity.class);
            if (quantityControlsEntity != null) {
                ISirenEntity quantityEntity = quantityControlsEntity.getChildrenByName("quantity", ISirenEntity.class);
                ISirenAction quantityAction = CollectionUtils.getFirstOrNull(
                        quantityControlsEntity.getActions()
                );

                if (quantityAction != null) {
                    quantityField = quantityAction.getChildrenByName("quantity", ISirenActionField.class);

                    if (quantityField != null && quantityEntity != null
                            && !StringUtils.isNullOrEmpty(quantityEntity.getPropertiesAsMap().get("text"))) {
                        pastValue = quantityEntity.getPropertiesAsMap().get("text");
                    }
                }

            }
        }

        int pastQuantity = ParseUtils.parseInt(pastValue, -42);
        int currentQuantity = ParseUtils.parseInt(quantity, -42);
        // Negative or unparseable input (-42) is ignored, and so is 1 over a previous 1. Otherwise
        // the queued send is cancelled, the difference is stored and the send is posted again.
        if (currentQuantity >= 0 && !(currentQuantity == 1 && pastQuantity == 1)) {
            cancelDelayedRunnable(button);
            setQuantityDifference(
                    context,
                    quantityField,
                    pastQuantity,
                    currentQuantity
            );

            schedulePendingRunnable(button);
        }
    }

    /**
     * When this view carries no tagged runnable, nothing is scheduled.
     */
    private void schedulePendingRunnable(TextChangeListenerHolder animatedHost) {
        if (animatedHost instanceof View) {
            View hostView = (View) animatedHost;
            Object tag = hostView.getTag(ResourceIds.pendingRunnableTag);
            if (tag instanceof Runnable) {
                hostView.postDelayed((Runnable) tag, 1500);
            }
        }
    }

    /**
     * Both entry points cast the control and pass everything to bindItem, which subclasses
     * override.
     */
    @Override
    public void bindValue(BindingContext context, Object control, View element, Object value, Map options) {
        bindItem(context, (AnimatedPurchaseButton) control, element, (ISirenObject) value, options);
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View control, View element, ISirenObject sirenObject, Map options) {
        bindItem(bindingContext, (AnimatedPurchaseButton) control, element, sirenObject, options);
    }

    /**
     * Order matters here. bindQuantityControls checks the mode before any lock is applied.
     * applyButtonProperties may switch to mode 2, so it must run before the mode switch below.
     */
    public void bindItem(BindingContext bindingContext, AnimatedPurchaseButton button, View bindingView, ISirenObject item, Map options) {
        // Both collaborators are resolved from the activity's injector on every bind, replacing
        // what the member injector set.
        productSetSwitchInfoStorage = InjectorLocator.fromContext(bindingContext.getContext())
                .getInstance(ProductQuantitiesInfoStorage.class);
        analyticsTracker = InjectorLocator.fromContext(bindingContext.getContext()).getInstance(EcommerceTracker.class);
        ISirenEntity entity = (ISirenEntity) item;
        // Defaults to the parent entity's id; it is replaced below when a family child is chosen.
        String productId = ((ISirenEntity) item.getParent()).getPropertiesAsMap().get("id");

        ISirenEntity buttonsCollectionEntity = item.getParent().getChildrenByName("children", ISirenEntity.class);


        if (buttonsCollectionEntity != null) {
            // The formatted family key selects the wrapped child that supplies the entity and the
            // product id, and defaults to 0. For example, "2" with three wrapped entries uses the
            // third entry's animatedPurchaseButton child and id, while "5" keeps the item and the
            // parent's id.
            int index = ParseUtils.parseInt(bindingContext.formatText(ItemProductDataBinding.getFamilyKey(bindingContext, item.getParent()), true), 0);

            List wrappedButtons = buttonsCollectionEntity.getEmbeddedEntities();
            if (index < wrappedButtons.size()) {
                entity = (ISirenEntity) ((ISirenEntity) wrappedButtons.get(index)).getChildByName("animatedPurchaseButton");
                productId = ((ISirenEntity) wrappedButtons.get(index)).getPropertiesAsMap().get("id");
            }
        }


        bindPurchaseButton(bindingContext, entity, button);
        if (button.getMode() != 3) {
            bindQuantityControls(productId, bindingContext, entity, button);
        }
        applyButtonProperties(entity, button);
        ISirenEntity purchaseButtonEntity = (ISirenEntity) entity.getChildByName("purchaseButton");
        // The purchaseButton child, its label and the label's text must all be present.
        String qty = ((ISirenEntity) purchaseButtonEntity.getChildByName("label")).getPropertiesAsMap().get("text").toString();
        // Clears the listener from an earlier bind; only mode 0 installs a new one below.
        button.setTransitionListener(null);

        // Effectively final copies, needed because entity and productId are reassigned above and
        // the lambda cannot capture them.
        String pendingProductId = productId;
        ISirenEntity boundEntity = entity;
        // A purchase tap marks the product pending, follows the fakeNavigation entity if there is
        // one, sends the purchase action, and then runs a tracking-decorated listener once for the
        // same click.
        button.getButton().setOnClickListener((v) -> {
            productSetSwitchInfoStorage.addPendingId(pendingProductId);
            executeAction(bindingContext, getFakeNavigationEntity(boundEntity.getChildByName("purchaseButton")), button.getButton());
            performNavigation(bindingContext, getPurchaseButtonAction(boundEntity), boundEntity);
            View.OnClickListener trackingDecorated = new TrackingClickListenerWrapper(analyticsTracker)
                    .decorate(bindingContext, button.getButton(), boundEntity.getChildByName("purchaseButton"), boundEntity, Collections.emptyMap(), null);
            if (trackingDecorated != null) {
                trackingDecorated.onClick(v);
            }
        });

        // Modes other than 0, 1 and 2 leave the button state as bound.
        switch (button.getMode()) {
            case 0:
                Log.d("purchaseFix", "productid: " + productId +" - mach: " + productSetSwitchInfoStorage.containsPendingId(productId) + " - quantity: " + qty);
                // A pending product with an empty quantity is reset and closed. With a quantity,
                // it expands again if it was already expanded, and opens otherwise. A product that
                // is not pending is closed without animation.
                if (productId != null && productSetSwitchInfoStorage.containsPendingId(productId)) {
                    if (StringUtils.isNullOrEmpty(qty)) {
                        button.resetState();
                        button.closeIfAnimated();
                    } else {
                        Logger.debug("APB - Free expand");
                        if (button.isExpandedState()) {
                            Logger.debug("APB - Is expanded");
                            button.setQuantityAndExpand(qty);
                        } else {
                            button.setQuantityAndOpen(qty);
                        }

                    }
                } else {
                    Logger.debug("APB - Free closed - %s", productId);
                    button.close(false);
                }
                // When a transition ends, the pending mark is cleared and the image is reloaded
                // for the label text now shown, using the original item's purchaseButton child.
                button.setTransitionListener(new TransitionListener() {
                    @Override
                    public void onTransitionStart() {

                    }

                    @Override
                    public void onTransitionEnd() {
                        productSetSwitchInfoStorage.removePendingId(pendingProductId);
                        loadPurchaseButtonImage(bindingContext, button.getPurchaseButtonLabel().getText().toString(), button.getPurchaseButtonImg(), (ISirenEntity) item.getChildByName("purchaseButton"));
                    }
                });
                break;
            case 1:
                button.expand();
                break;
            case 2:
                button.closeIfAnimated();
                break;
        }

        // Sets the final label visibility, overriding what binding set. The label is shown when
        // the storage holds a non-blank quantity for the product, otherwise when the item's raw
        // trolleyQuantity is non-blank, and is GONE in all other cases.
        ProductQuantitiesInfoStorage.ProductQuantityInfo productInfo = productSetSwitchInfoStorage.getProduct(productId);
        int visible = View.GONE;
        if (productInfo != null && !productInfo.getQuantity().isBlank()) {
            visible = View.VISIBLE;
        } else {
            String trolleyQt = (String) ((ISirenEntity) item).getPropertiesAsRawMap().get("trolleyQuantity");
            visible = trolleyQt != null && !trolleyQt.isBlank() ? View.VISIBLE : View.GONE;
        }
        button.getPurchaseButtonLabel().setVisibility(visible);

    }

    /**
     * Callbacks around the button's transitions; this binder acts only on onTransitionEnd, and
     * only in mode 0.
     */
    public interface TransitionListener {
        public void onTransitionStart();

        public void onTransitionEnd();
    }

}
