/*
 * Supplies a screen layout with a header, search bar, content area and a footer holding primary
 * and secondary buttons, into which subclasses place their own list through createListView and
 * getRecyclerView. When shouldAnimate returns true, the injected RecyclerViewAnimator drives the
 * footer from list scrolling on a main-thread Handler; it is cancelled on pause and resets the
 * footer on resume. Once the navigable entity arrives, setupListScrolling hands the header,
 * footer, list and search bar to a ScrollAdjuster pre-draw listener. Its applyPadding either
 * reserves room below the content for the footer or, when animating, leaves the content at full
 * height.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.padding.PaddingAdjuster;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;
import it.galrivex.mobile.ecommerce.util.animation.RecyclerViewAnimator;

import javax.inject.Inject;

public abstract class GenericListWithFooterButtonFragment extends EcommerceDataBindingFragment {
    private LinearLayout footerContainer;
    private Button primaryButton;
    private ItemSearch searchBar;
    private View headerView;
    private Button secondaryButton;
    private FrameLayout contentContainer;

    /**
     * Created in onCreate and passed to the animator in createContentView, so it relies on
     * onCreate having run before the view is built.
     */
    private Handler mainHandler;

    @Inject
    RecyclerViewAnimator recyclerViewAnimator;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(LayoutIds.layout_generic_list_with_footer_button_fragment, container, false);

        footerContainer = layout.findViewById(ResourceIds.footerContainerId);
        primaryButton = layout.findViewById(ResourceIds.primaryButtonId);
        secondaryButton = layout.findViewById(ResourceIds.secondaryButtonId);
        contentContainer = layout.findViewById(ResourceIds.contentContainerId);
        headerView = layout.findViewById(ResourceIds.headerViewId);
        searchBar = layout.findViewById(ResourceIds.searchBarId);

        // The subclass list is added to contentContainer before animateOnScroll runs, so
        // getRecyclerView must already return it at this point.
        View content = createListView(inflater, container);
        contentContainer.addView(content);
        if (shouldAnimate()) {
            recyclerViewAnimator.animateOnScroll(getRecyclerView(), footerContainer, mainHandler);
        }

        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any footer animation still pending on mainHandler when the screen leaves the
        // foreground.
        recyclerViewAnimator.cancelAnimation(footerContainer, mainHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerViewAnimator.resetView(footerContainer);
    }

    public abstract View createListView(LayoutInflater inflater, ViewGroup container);

    @Override
    protected void onNavigableEntity(INavigableEntity navigableEntity, ISirenEntity currentEntity) {
        super.onNavigableEntity(navigableEntity, currentEntity);
        setupListScrolling();
    }

    /**
     * Subclasses override this to turn off the scroll animation; it is read both in
     * createContentView and in setupListScrolling.
     */
    public boolean shouldAnimate() {
        return true;
    }

    public abstract RecyclerView getRecyclerView();

    public Button getPrimaryButton() {
        return primaryButton;
    }

    public ItemSearch getSearchBar() {
        return searchBar;
    }

    public View getHeaderView() {
        return headerView;
    }

    public Button getSecondaryButton() {
        return secondaryButton;
    }

    /**
     * Each call registers another ScrollAdjuster; getSearchBar and getRecyclerView are used
     * without a null check in the final step, so both must exist by the time the entity arrives.
     */
    protected void setupListScrolling() {
        final boolean animate = shouldAnimate();
        if (getRecyclerView() != null && footerContainer != null) {
            // Reserved below the list and added to the footer height for the content margin when
            // not animating.
            final int bottomPadding = getResources().getDimensionPixelSize(DimenResources.listBottomPadding);

            // Aggiungi un OnPreDrawListener per gestire il calcolo dei padding
            ScrollAdjuster adjuster = new ScrollAdjuster(this, animate, bottomPadding);
            footerContainer.getViewTreeObserver().addOnPreDrawListener(adjuster);
        }
        if (!getSearchBar().isShown()) {
            getRecyclerView().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Keeps its own references to the container, footer and list taken at construction, so it
     * works on the views that existed when setupListScrolling ran.
     */
    private static class ScrollAdjuster extends PaddingAdjuster {
        private final boolean animate;
        private final int footerPadding;
        private final FrameLayout contentContainer;
        private final LinearLayout footerContainer;
        private final RecyclerView recyclerView;

        ScrollAdjuster(GenericListWithFooterButtonFragment fragment, boolean animate, int footerPadding) {
            super(fragment.headerView, fragment.footerContainer, fragment.getRecyclerView(), fragment.searchBar);
            this.contentContainer = fragment.contentContainer;
            this.footerContainer = fragment.footerContainer;
            this.recyclerView = fragment.getRecyclerView();
            this.animate = animate;
            this.footerPadding = footerPadding;
        }

        @Override
        protected void applyPadding(int start, int top, int end, int bottom) {
            super.applyPadding(start, top, end, bottom);
            // Aggiungi padding extra per l'altezza del footer solo se non stiamo animando
            ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Without animation, the footer stays fixed and the content ends above it, for
                // example a 120 px footer with 16 px padding gives a 136 px bottom margin. With
                // animation, the margin is 0 and the list runs under the footer. Layout params
                // that are not MarginLayoutParams are left untouched.
                if (!animate) {
                    recyclerView.setPadding(start, top, end, footerPadding);
                    contentParams.bottomMargin = footerContainer.getHeight() + footerPadding;
                } else {
                    contentParams.bottomMargin = 0;
                }
            }
        }
    }
}
