/*
 * Binds the quantity box of a product card to the quantity action of its quantityContainer. Each
 * change is written into the action's quantity field and into the fields collected from the bound
 * object. Navigation through the action is delayed by one second and restarted on every further
 * change, so it runs once after typing stops. The delayed navigation is kept as a view tag so
 * later calls can cancel or repost it, and a TextWatcher per quantity text view, tracked in
 * quantityWatchers, also copies raw edits into the fields.
 */
package app.ui.bind;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.databinding2.BindingContext;
import app.productcard.ProductCardView;
import app.resources.ResourceIds;
import ecommerce.productview.TextChangeListenerHolder;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemProductDataBinding;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class QuantityBinding extends ItemProductDataBinding
{

    /**
     * Keyed by the quantity text view, so a rebind can remove the watcher it added earlier; weak
     * keys let entries go once the view is no longer referenced elsewhere.
     */
    private final Map<Object, TextWatcher> quantityWatchers = new WeakHashMap<>();

    /**
     * Only targets that are Views can hold the runnable; others get no delayed navigation.
     */
    private void tagRunnable(TextChangeListenerHolder target, Runnable onTextChanged) {
        if (target instanceof View) {
            ((View) target).setTag(ResourceIds.runnableTag, onTextChanged);
        }
    }

    private void clearTaggedRunnable(TextChangeListenerHolder target) {
        if (target instanceof View) {
            View targetAsView = (View) target;
            Object tag = targetAsView.getTag(ResourceIds.runnableTag);
            if (tag instanceof Runnable) {
                targetAsView.setTag(ResourceIds.runnableTag, null);
            }
        }
    }
    /**
     * Builds the request from the context's parameters for the action, with no navigation strategy
     * and the activity's foreground tag as kind.
     */
    private void navigateToAction(BindingContext context,
            ISirenAction action) {
        Map<String, Object> params = context.getParams(action);
        SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create().navigableComponent(action)
                .strategy(INavigableEntity.Strategy.NONE).kind(context.getContext().getForegroundTag()).parameters(params).build();
        context.getContext().getSirenNavigator().navigate(request);

    }

    private void postTaggedRunnable(TextChangeListenerHolder target) {
        if (target instanceof View) {
            View targetAsView = (View) target;
            Object tag = targetAsView.getTag(ResourceIds.runnableTag);
            if (tag instanceof Runnable) {
                // The runnable runs 1000 ms after posting unless cancelTaggedRunnable removes it
                // first.
                targetAsView.postDelayed((Runnable) targetAsView.getTag(ResourceIds.runnableTag), 1000);
            }
        }
    }

    private void cancelTaggedRunnable(TextChangeListenerHolder target) {
        if (target instanceof View) {
            View targetAsView = (View) target;
            Object tag = targetAsView.getTag(ResourceIds.runnableTag);
            if (tag instanceof Runnable) {
                targetAsView.removeCallbacks((Runnable) targetAsView.getTag(ResourceIds.runnableTag));
            }
        }
    }

    /**
     * Writes the value into every collected field and then into firstOrNull, which covers the
     * quantity field even when the collection does not contain it.
     */
    private void applyQuantityToFields(BindingContext bindingHandler, ISirenActionField firstOrNull, List<ISirenActionField> allfields, String newValue) {
        for (ISirenActionField field : allfields) {
            bindingHandler.setFieldValue(field, newValue);
        }
        bindingHandler.setFieldValue(firstOrNull, newValue);
    }

    @Override protected void bindQuantityField(final BindingContext bindingHandler, final TextChangeListenerHolder target, ISirenObject value) {

        final ISirenEntity cntQuantity = value.getChildrenByName("quantityContainer", ISirenEntity.class);
        if (cntQuantity != null) {
            ISirenEntity textQuantity = cntQuantity.getChildrenByName("quantity", ISirenEntity.class);

            final ISirenAction quantityAction = CollectionUtils.getFirstOrNull(cntQuantity.getActions());
            if (quantityAction != null) {
                final ISirenActionField firstOrNull = quantityAction.getChildrenByName("quantity", ISirenActionField.class);
                if (firstOrNull != null) {
                    if (textQuantity != null) {
                        // A missing or empty text falls back to a quantity of 1.
                        String quantity = textQuantity.getPropertiesAsMap().get("text");
                        if (StringUtils.isNullOrEmpty(quantity)) {
                            quantity = "1";
                        }

                        final List<ISirenActionField> allfields = collectActionFields(value);

                        applyQuantityToFields(bindingHandler, firstOrNull, allfields, quantity);
                        // The listener is removed and the old tag cleared before the new runnable
                        // is tagged and the initial quantity set, so any change notification
                        // raised by setQuantity reaches no listener and schedules no navigation.
                        target.setOnTextChangeListener(null);
                        clearTaggedRunnable(target);
                        tagRunnable(target, ()-> navigateToAction(bindingHandler, quantityAction));
                        target.setQuantity(quantity);
                        // restart the delayed navigation on every change
                        target.setOnTextChangeListener(newValue -> {
                            // Example: changes at 0 ms and 400 ms each cancel and repost, so the
                            // action navigates once, at 1400 ms, with the last value already in
                            // the fields.
                            cancelTaggedRunnable(target);
                            applyQuantityToFields(bindingHandler, firstOrNull, allfields, newValue);
                            postTaggedRunnable(target);
                        });
                        // Removing the watcher stored for this text view keeps repeated binds from
                        // stacking watchers on it; these casts need the target to be a
                        // ProductCardView.
                        TextWatcher previousWatcher = quantityWatchers.remove(((ProductCardView)target).getQuantityTxt());
                        if (previousWatcher != null) {
                            ((ProductCardView)target).getQuantityTxt().removeTextChangedListener(previousWatcher);
                        }
                        TextWatcher quantityWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Reads the whole current text of the view on each edit and only
                                // updates fields; it never navigates.
                                applyQuantityToFields(bindingHandler, firstOrNull, allfields, ((ProductCardView)target).getQuantityTxt().getText().toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        };
                        quantityWatchers.put(((ProductCardView)target).getQuantityTxt(), quantityWatcher);
                        ((ProductCardView)target).getQuantityTxt().addTextChangedListener(quantityWatcher);

                    }


                }
            }
        }

    }



}
