/*
 * Runs a paged tutorial that the user steps through with a next button, and leaves through the
 * host activity's back handling after the last page. When accessibility is active, it inflates an
 * alternative layout with a visible image list and binds the "tutorialImagesList" expression to
 * that list instead of the pager. createContentView and createViewBindings each ask
 * AccessibilityHelper separately, so both must take the same branch for the bound view to exist.
 * setupBinder registers NextButtonClickFactory, whose listeners call advanceTutorial on the owning
 * fragment.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ClickActionFactory;
import app.databinding2.BindingContext;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.widget.AutoScrollViewPagerWithIndicator;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.Map;

@Navigation.Factory("genericTutorial")
public class GenericTutorialFragment extends EcommerceDataBindingFragment {

    AutoScrollViewPagerWithIndicator pager;
    CircleIndicator indicator;
    /**
     * Assigned only in the accessible branch of createContentView; it stays null otherwise.
     */
    private RecyclerView imagesList;

    /**
     * Moves to the next page with animation, or leaves when the current page is the last one.
     * Example: with 3 pages and index 2 showing, nextItem is 3, which equals the count, so
     * onBackPressed runs instead of paging.
     */
    private void advanceTutorial() {
        int nextItem = pager.getCurrentItem() + 1;
        if (nextItem == pager.getAdapter().getCount()) {
            getEcommerceActivity().onBackPressed();
        } else {
            pager.setCurrentItem(nextItem, true);
        }
    }

    @Override
    protected ElementQuery createViewBindings(View view) {
        Context context = getContext();
        boolean isAccessibilityActive = AccessibilityHelper.isAccessibilityActive(context);

        // In the non-accessible branch, the pager is bound to the image list expression; the root
        // view uses INVISIBLE as its fallback visibility and the list view uses GONE.
        if (!isAccessibilityActive) {
            return ViewElementsBuilderBase.create()
                .add(AbstractViewAnnotation.Builder.create()
                    .setOnlineExpression("this")
                    .setOnlineFallbackVisibility(View.INVISIBLE)
                    .setView(view)
                    .build()
                )
                .add(AbstractViewAnnotation.Builder.create()
                    .setOnlineExpression("tutorialImagesList")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(pager)
                    .build()
                )
                .build();
        }

        // Accessible branch: it has the same two bindings, but the list expression targets
        // imagesList, which createContentView set for this branch.
        return ViewElementsBuilderBase.create()
            .add(AbstractViewAnnotation.Builder.create()
                .setOnlineExpression("this")
                .setOnlineFallbackVisibility(View.INVISIBLE)
                .setView(view)
                .build()
            )
            .add(AbstractViewAnnotation.Builder.create()
                .setOnlineExpression("tutorialImagesList")
                .setOnlineFallbackVisibility(View.GONE)
                .setView(imagesList)
                .build()
            )
            .build();
    }

    @Override
    protected void setupBinder(BindingContext binder, View view) {
        super.setupBinder(binder, view);
        // The click factory is added after the base setup, so the binder can build listeners for
        // the tutorial's next button.
        binder.getDelegate().addActionFactory(new NextButtonClickFactory());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        Context context = getContext();
        boolean isAccessibilityActive = AccessibilityHelper.isAccessibilityActive(context);

        if (!isAccessibilityActive) {
            rootView = inflater.inflate(LayoutIds.fragment_generic_tutorial, container, false);
        }
        else {
            rootView = inflater.inflate(LayoutIds.fragment_generic_tutorial_accessible, container, false);
            imagesList = rootView.findViewById(ResourceIds.tutorial_images_list);
            imagesList.setVisibility(View.VISIBLE);
        }

        // Both layouts must contain the pager and the indicator, because they are looked up after
        // either inflate.
        pager = (AutoScrollViewPagerWithIndicator) rootView.findViewById(ResourceIds.tutorial_pager);
        indicator = (CircleIndicator) rootView.findViewById(ResourceIds.tutorial_indicator);

        pager.setIndicator(indicator);
        pager.setSlideBorderMode(0);
        // With cycling off, the pager stops at the last page, and advanceTutorial decides what
        // happens beyond it.
        pager.setCycle(false);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Produces click listeners only for the tutorial next button. For a null view, or a view with
     * any other id, it returns null and gives that view no listener from this factory.
     */
    public class NextButtonClickFactory implements ClickActionFactory {

        @Override
        public View.OnClickListener createOnClickListener(BindingContext binder, View view, ISirenObject action, ISirenObject source, Map actionInvocationContext) {
            if (view == null || view.getId() != ResourceIds.tutorial_next_button) {
                return null;
            }

            // The listener calls back into the fragment instance that owns this inner factory.
            return clickedView -> getTutorialFragment().advanceTutorial();
        }

        private GenericTutorialFragment getTutorialFragment() {
            return GenericTutorialFragment.this;
        }
    }

}
