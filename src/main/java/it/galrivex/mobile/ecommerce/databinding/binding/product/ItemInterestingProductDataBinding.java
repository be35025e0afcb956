/*
 * Binds a product image button to a two-part click. The entity's first action runs first; then a
 * navigation to the entity's first link fetches the linked entity and inserts it into the
 * RecyclerView right after the clicked row. bindInterestingButton must run before any navigation,
 * because it sets the binding context and the use-cases executor that navigateToLink and
 * insertEntityIntoAdapter read. After an insert, the new entity's self link is kept in the binding
 * context under "ITEM_INTERESTING_PRODUCT_SAVED_LINK". When a button whose first link matches that
 * value is bound again, the navigation runs at once without a click.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import app.siren.binding4.ImageViewBinder;

import app.databinding2.BindingContext;

import app.siren.recycler.SirenListAdapter;

import app.actions.ClickDecorator;

import ecommerce.productview.TextChangeListenerHolder;

import android.view.View;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.SingleSelectionUtils;

import java.util.Collections;
import java.util.Map;

public class ItemInterestingProductDataBinding extends ImageViewBinder {

    /**
     * Climbs the parent chain from the view and returns the first ancestor that is an instance of
     * parentType. The climb stops at the first parent that is not a View, and then null is
     * returned.
     */
    private Object findParentOfType(View view, Class parentType) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parentType.isAssignableFrom(parent.getClass())) {
                return parent;
            } else {
                parent = parent.getParent();
            }
        }
        return null;
    }

    /**
     * Changes only a SirenListAdapter. For a clicked row at position 4: if position 5 holds an
     * entity named "itemInterestingProduct", it is removed first, and then the new entity goes in
     * at 5. Repeated clicks therefore replace the inserted row instead of stacking rows.
     */
    private void insertEntityIntoAdapter(RecyclerView listView, int position, ISirenEntity data) {
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter instanceof SirenListAdapter) {
            SirenListAdapter sirenAdapter = (SirenListAdapter) adapter;
            int rightPosition = position + 1;
            // replace an interesting product already shown right after this item
            if (sirenAdapter.getItems().size() > rightPosition && sirenAdapter.getItems().get(rightPosition) != null && ((ISirenEntity) sirenAdapter.getItems().get(rightPosition)).getNodeName().equals("itemInterestingProduct")) {
                sirenAdapter.getItems().remove(rightPosition);
                sirenAdapter.notifyItemRemoved(rightPosition);
            }
            sirenAdapter.getItems().add(rightPosition, data);
            SingleSelectionUtils.setSelected(dataBinder, data, true);
            sirenAdapter.notifyItemInserted(rightPosition);
            // decorate reads this value back when buttons are bound again.
            dataBinder.setValue("ITEM_INTERESTING_PRODUCT_SAVED_LINK", data.getSelfLink().getHref());
        }
    }

    private void navigateToLink(View view, ISirenLink link) {
        // The view's context must be a CommonBaseActivity; its refresh tag becomes the request
        // kind.
        CommonBaseActivity activity = (CommonBaseActivity) view.getContext();
        SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
                .navigableComponent(link)
                .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
                .kind(activity.getRefreshTag())
                .build();
        useCasesExecutor.executeAsync(request, new ISirenUseCasesExecutor.SirenCallback() {
            @Override
            public void onError(ISirenUseCasesExecutor.INavigationRequest request, Exception error) {
            }

            @Override
            public void onProgress(long previous, long current) {

            }

            @Override
            public void onSuccess(Object response) {
                ISirenUseCasesExecutor.SirenResponse navigationResponse = (ISirenUseCasesExecutor.SirenResponse) response;
                // The row is the nearest ancestor that implements TextChangeListenerHolder. The
                // insert needs that row to be a View, and its quantity is reset to "1" afterwards.
                TextChangeListenerHolder holder = (TextChangeListenerHolder) findParentOfType(view, TextChangeListenerHolder.class);
                if (holder instanceof View) {
                    refreshRecyclerItem((View) holder, (ISirenEntity) navigationResponse.getResponse());
                }
                if (holder != null) {
                    holder.setQuantity("1");
                }
            }
        });
    }

    private class InterestingProductListenerFactory implements ClickDecorator {
        @Override
        public View.OnClickListener decorate(BindingContext dataBinder, View view, ISirenObject entity, ISirenObject parentObject, Map params, View.OnClickListener defaultListener) {
            if(entity instanceof ISirenEntity) {
                ISirenEntity entity1 = ((ISirenEntity) entity);
                if (!entity1.getLinks().isEmpty()) {
                    ISirenLink link = entity1.getLinks().get(0);
                    String savedLink = dataBinder.formatText("ITEM_INTERESTING_PRODUCT_SAVED_LINK", true);
                    // A match navigates during binding, before any click, so a row bound again
                    // follows the link saved by the last insert.
                    if (savedLink != null && savedLink.equals(link.getHref())) {
                        navigateToLink(view, link);
                    }
                    return v -> InterestingProductListenerFactory.this.getOuter().navigateToLink(view, link);
                }
            }
            return null;
        }

        private ItemInterestingProductDataBinding getOuter() {
            return ItemInterestingProductDataBinding.this;
        }
    }

    /**
     * Runs the action listener before the navigation listener; a null listener is skipped.
     */
    private static class ChainedClickListener implements View.OnClickListener {

        private final View.OnClickListener firstListener;
        private final View.OnClickListener secondListener;

        public ChainedClickListener(View.OnClickListener firstListener, View.OnClickListener secondListener) {
            this.firstListener = firstListener;
            this.secondListener = secondListener;
        }

        @Override
        public void onClick(View v) {
            if (firstListener != null) {
                firstListener.onClick(v);
            }
            if (secondListener != null) {
                secondListener.onClick(v);
            }
        }
    }


    /**
     * Set by each bindInterestingButton call and shared by every button this binder handles, so a
     * navigation uses the context from the most recent bind.
     */
    private BindingContext dataBinder;
    private ISirenUseCasesExecutor useCasesExecutor;

    public ItemInterestingProductDataBinding() {
        super(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Always reports the button as bound. Only the entity's first action gets a listener, and it
     * is built through the binding context's delegate.
     */
    protected boolean bindInterestingButton(BindingContext dataBinder, ImageButton button, View secondaryView, ISirenEntity entity, ISirenObject relation) {
        useCasesExecutor = ServiceInjector.InjectorLocator.fromContext(dataBinder.getContext()).getInstance(ISirenUseCasesExecutor.class);
        this.dataBinder = dataBinder;
        View.OnClickListener otherListener = null;
        if (entity.getActions().size() > 0) {
            ISirenObject action = (ISirenObject) entity.getActions().get(0);
            otherListener = dataBinder.getDelegate().createListener(dataBinder, button, action, relation, Collections.emptyMap());
        }
        View.OnClickListener selfListener = new InterestingProductListenerFactory().decorate(dataBinder, button, entity, relation, Collections.emptyMap(), otherListener);
        setClickListener(button, new ChainedClickListener(otherListener, selfListener));
        return true;
    }

    /**
     * Acts only when v is a direct child of a RecyclerView; v's layout position sets the insertion
     * point.
     */
    protected void refreshRecyclerItem(View v, ISirenEntity data) {
        if (v.getParent() instanceof RecyclerView) {
            RecyclerView recyclerView = ((RecyclerView) v.getParent());
            insertEntityIntoAdapter(recyclerView, recyclerView.getChildLayoutPosition(v), data);
        }
    }

    /**
     * The base view must be an ImageButton, or this cast throws.
     */
    @Override
    protected boolean bindEntityClickListener(BindingContext dataBinder, View baseView, View secondaryView, ISirenEntity entity, ISirenObject parentRelation) {
        return bindInterestingButton(dataBinder, (ImageButton) baseView, secondaryView, entity, parentRelation);
    }
}
