/*
 * Shows the product filter screen: a product list plus filter controls such as checkboxes, price
 * range, spinners and a reset button, each tied to its binding in FiltersBindings. Registered
 * under "filters" with parent data binding enabled. Once the view exists, it copies action-request
 * parameters from the parent binding context. When an entity arrives, it tracks the list and pads
 * the list's bottom by the filters container's height once that height is known.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.siren.actions.ButtonActionBinder;
import app.ui.components.HeaderSpinnerLayout;
import app.filters.binding.FilterResetBinding;
import app.filters.binding.ProductCountBinding;
import app.filters.FilterCheckboxView;
import app.filters.PriceRangeView;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding3.ActionRequests;
import app.siren.binding6.PriceFilterBinder;
import app.siren.binding6.SpinnerBinder;
import app.ui.views.SelectableCardView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.product.RecyclerViewProductBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

@Navigation.Factory(value = "filters", parentDatabindingEnabled = true)
public class FiltersFragment extends EcommerceDataBindingFragment {

    private ViewGroup filtersContainer;

    private RecyclerView recyclerView;

    /**
     * Sets only the bottom padding and sets left, top and right to 0.
     */
    private void setBottomPadding(int padding, RecyclerView recyclerView) {
        recyclerView.setPadding(0, 0, 0, padding);
    }

    @SuppressWarnings("unused")
    static class FiltersBindings extends BindingGroup {
        /**
         * The RecyclerView, named handler here, is given to the ButtonActionBinder behind the
         * reset-button binding registered by name.
         */
        FiltersBindings(RecyclerView handler) {

            ButtonActionBinder buttonActionBinder = new ButtonActionBinder(handler);
            createBinding(buttonActionBinder).withName("this.filters.resetButton");

            createBinding(new RecyclerViewProductBinding()).forViewId(ResourceIds.filters_list);

            createBinding(new FilterResetBinding()).forViewId(ResourceIds.filters_reset);

            // The same ProductCountBinding class is bound separately to SelectableCardView and to
            // FilterCheckboxView, each with its own instance.
            createBinding(new ProductCountBinding()).forClass(SelectableCardView.class);

            createBinding(new ProductCountBinding()).forClass(FilterCheckboxView.class);

            createBinding(new PriceFilterBinder()).forClass(PriceRangeView.class);

            createBinding(new SpinnerBinder()).forClass(HeaderSpinnerLayout.class);
        }
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        // Passes whatever recyclerView holds at call time, so the list must already have been
        // found by createContentView.
        return new FiltersBindings(recyclerView);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_filters, container, false);

        recyclerView = view.findViewById(ResourceIds.filters_list);
        // May be null if the layout lacks the container; onNavigableEntity checks for that.
        filtersContainer = view.findViewById(ResourceIds.filters_container);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both this fragment's binding context and its parent may be null; parameters are copied
        // only when both exist.
        BindingContext myContext = getBindingContext();
        if (myContext != null) {
            BindingContext parentContext = myContext.getParent();
            if (parentContext != null) {
                ActionRequests.copyParameters(parentContext, myContext);
            }
        }
    }

    @Override
    protected void onNavigableEntity(INavigableEntity cacheEntity, ISirenEntity sirenEntity) {
        super.onNavigableEntity(cacheEntity, sirenEntity);
        // The list is tracked on every entity delivery.
        attachRecyclerTracking(recyclerView);
        if (filtersContainer != null) {
            // A new listener is added on each entity delivery; each one removes itself after its
            // first useful layout.
            filtersContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    // Waits until the container has real height and a bottom bar exists. Example:
                    // a 240 px container gives the list 240 px of bottom padding, so the last
                    // items can scroll clear of the container.
                    if (v.getHeight() > 0 && getBottombar() != null) {
                        v.removeOnLayoutChangeListener(this);
                        setBottomPadding(v.getHeight(), recyclerView);
                    }
                }
            });
        }
    }

}
