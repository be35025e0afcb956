/*
 * Binds a two-button ProductViewToggle that switches the page of the product set adapter held by a
 * RecyclerView. Binding builds four drawable resource URIs, restores the page saved in a
 * ProductSetFragment to set the button images and selection, and attaches one click listener per
 * button. A click sets the adapter position, refreshes it, reloads the images and saves the page
 * into every ProductSetFragment, so the next bind shows the same page.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import app.resources.DrawableResources;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.siren.binding4.SirenViewBinder;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import image.target.ImageLoader;
import image.target.ImageViewTarget;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.databinding.binding.product.StickyHeaderProductSetBinding;
import it.galrivex.mobile.ecommerce.fragment.auth.ProductSetFragment;
import app.filters.ProductViewToggle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class ViewToggleDataBinding extends SirenViewBinder {

    private String selectedUrl, unselectedUrl, selectedAltUrl, unselectedAltUrl;
    /**
     * Shared by binds and clicks: a click sets it false, so the next bind inside a RecyclerView
     * skips the images and listeners once and then sets it back to true.
     */
    private boolean firstRun = true;

    /**
     * An inner class, so updatePage can clear the outer firstRun and call updateToggleImages with
     * the outer URL fields.
     */
    private class ToggleClickListener implements View.OnClickListener {

        /**
         * A weak reference, so the listener on a button does not by itself keep the RecyclerView
         * from being garbage collected; once the reference is cleared, a click does nothing.
         */
        private WeakReference<RecyclerView> viewRef;
        private final int position;
        private final ImageLoader imageLoader;
        private final String pageKey;
        private final BindingContext context;
        private final View firstButton, secondButton;

        ToggleClickListener(BindingContext context, int position, ImageLoader imageLoader, String pageKey, RecyclerView v, View firstButton, View secondButton) {
            this.viewRef = new WeakReference<>(v);
            this.imageLoader = imageLoader;
            this.pageKey = pageKey;
            this.position = position;
            this.firstButton = firstButton;
            this.secondButton = secondButton;
            this.context = context;
        }

        /**
         * The adapter is repositioned and notified before the button images are reloaded and the
         * page is saved.
         */
        void updatePage(int page, ImageLoader imageLoader, String pageKey, StickyHeaderProductSetBinding.SetItemHolder pager, View firstButton, View secondButton) {
            pager.setPosition(page);
            pager.notifyDataSetChanged();
            updateToggleImages(context, imageLoader, pageKey, firstButton, secondButton, page);
            firstRun = false;
        }

        @Override
        public void onClick(View view) {
            RecyclerView recyclerView = viewRef.get();
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // Clicks are ignored when the adapter is any other type.
                if (adapter instanceof StickyHeaderProductSetBinding.SetItemHolder) {
                    updatePage(position, imageLoader, pageKey, (StickyHeaderProductSetBinding.SetItemHolder) adapter, firstButton, secondButton);
                }
            }
        }
    }

    /**
     * Returns the saved position of the first ProductSetFragment among the fragment manager's
     * fragments, or 0 when there is none.
     */
    private int getProductSetPage(BindingContext context) {
        List<Fragment> list = context.getContext().getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment instanceof ProductSetFragment) {
                return ((ProductSetFragment) fragment).getSavedPosition();
            }
        }
        return 0;
    }

    /**
     * Writes to every ProductSetFragment, not just the first, so all of them agree on the page.
     */
    private void setProductSetPage(BindingContext context, int value) {
        List<Fragment> list = context.getContext().getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment instanceof ProductSetFragment) {
                ((ProductSetFragment) fragment).setSavedPosition(value);
            }
        }
    }

    @Override
    public void bindValue(@NonNull BindingContext context, @NonNull Object view, @NonNull View element, @NonNull Object object, Map rootElements) throws BindingException {
        bindToggle(context, (ProductViewToggle) view, element, (ISirenObject) object, rootElements);
    }

    public void bindToggle(@NonNull BindingContext context, @NonNull ProductViewToggle view, @NonNull View rootView, @NonNull ISirenObject object, Map rootElements) throws BindingException {
        super.bindSirenObject(context, view, rootView, object, rootElements);
        final String packageName = view.getContext().getPackageName();
        this.selectedUrl = "android.resource://" + packageName + "/drawable/" + DrawableResources.toggleSelected;
        this.unselectedUrl = "android.resource://" + packageName + "/drawable/" + DrawableResources.toggleUnselected;
        this.unselectedAltUrl = "android.resource://" + packageName + "/drawable/" + DrawableResources.toggleAltUnselected;
        this.selectedAltUrl = "android.resource://" + packageName + "/drawable/" + DrawableResources.toggleAltSelected;

        final ImageLoader imageLoader = context.getImageLoader();
        final String pageKey = context.getName();
        // Outside a RecyclerView only the base binding and the URL fields are set, and no
        // listeners are attached.
        if (rootView instanceof RecyclerView) {
            if (firstRun) {
                updateToggleImages(context, imageLoader, pageKey, view.getSecondButton(), view.getFirstButton(), getProductSetPage(context));
                // Both listeners receive the toggle's buttons in swapped order, second then first,
                // so inside updateToggleImages "firstButton" is the toggle's second button.
                // Clicking the first button passes position 1, which selects the toggle's first
                // button with the selected alt image. Clicking the second button passes 0, which
                // selects the second button.
                view.getFirstButton().setOnClickListener(new ToggleClickListener(context, 1, imageLoader, pageKey, (RecyclerView) rootView, view.getSecondButton(), view.getFirstButton()));
                view.getSecondButton().setOnClickListener(new ToggleClickListener(context, 0, imageLoader, pageKey, (RecyclerView) rootView, view.getSecondButton(), view.getFirstButton()));
            }
            firstRun = true;
        }
    }

    /**
     * Hook for subclasses; the base version accepts every click.
     */
    protected boolean shouldHandleClick(BindingContext context, ProductViewToggle view, View element, ISirenEntity parent, ISirenObject sirenObject) {
        return true;
    }

    /**
     * Does nothing, not even saving the page, unless both buttons are ImageViews; any position
     * above 0 counts as the alt side.
     */
    public void updateToggleImages(BindingContext context, ImageLoader imageLoader, String pageKey, View firstButton, View secondButton, int position) {
        if (firstButton instanceof ImageView && secondButton instanceof ImageView) {
            ImageViewTarget loader1 = new ImageViewTarget((ImageView) firstButton);
            ImageViewTarget loader2 = new ImageViewTarget((ImageView) secondButton);
            setProductSetPage(context, position);
            if (position > 0) {
                imageLoader.load(selectedAltUrl, pageKey).into(loader2);
                imageLoader.load(unselectedUrl, pageKey).into(loader1);
                secondButton.setSelected(true);
                firstButton.setSelected(false);
            } else {
                imageLoader.load(unselectedAltUrl, pageKey).into(loader2);
                imageLoader.load(selectedUrl, pageKey).into(loader1);
                secondButton.setSelected(false);
                firstButton.setSelected(true);
            }
        }
    }

    @Override
    public void bindSirenObject(@NonNull BindingContext context, @NonNull View view, @NonNull View element, @NonNull ISirenObject sirenObject, Map rootElements) throws BindingException {
        bindToggle(context, (ProductViewToggle) view, element, sirenObject, rootElements);
    }

    /**
     * Returns shouldHandleClick, which is true unless a subclass overrides it; the cast needs a
     * ProductViewToggle.
     */
    @Override
    protected boolean bindEntityClickListener(BindingContext context, View view, View element, ISirenEntity entity, ISirenObject sirenObject) {
        return shouldHandleClick(context, (ProductViewToggle) view, element, entity, sirenObject);
    }
}
