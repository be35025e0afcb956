/*
 * Fills the bottom indicator strip of a SnapCarouselView with one dot per image. Each of the three
 * overridden entry points casts its arguments and calls bindImageIndicators. That method runs the
 * parent's group rendering, clears the strip, adds a dot for each entity embedded in the
 * "listImages" child and selects the first dot. There are no visibility or configuration checks.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;
import android.view.ViewGroup;

import app.siren.binding4.ViewGroupRenderer;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.view.SnapCarouselView;
import app.ui.views.CircleIndicatorView;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;

import java.util.List;
import java.util.Map;

/**
 * Binder that add the indicator buttons relative to the screens found inside the carousel
 */
public class ImageCarouselIndicatorBinder extends ViewGroupRenderer {

    /**
     * Returns a new CircleIndicatorView
     *
     * @param bindingContext the binding context
     * @return A new CircleIndicatorView
     */
    private View createIndicatorDot(BindingContext bindingContext) {
        // The dot keeps the view's own default look; no background resource is set.
        CircleIndicatorView indicator = new CircleIndicatorView(bindingContext.getContext());
        return indicator;
    }

    @Override
    public void bindValue(BindingContext bindingContext, Object currentValue, View parent, Object element, Map context) throws BindingException {
        // The cast throws ClassCastException unless the view is a SnapCarouselView.
        bindImageIndicators(bindingContext, (SnapCarouselView) currentValue, parent, (ISirenObject) element, context);
    }

    @Override
    public void renderGroupChildren(BindingContext bindingContext, ViewGroup currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        bindImageIndicators(bindingContext, (SnapCarouselView) currentValue, parent, element, context);
    }

    public void bindImageIndicators(BindingContext bindingContext, SnapCarouselView currentValue, View parent, ISirenObject element, Map context) throws BindingException {

        // The parent's implementation is called explicitly, since the overridden
        // renderGroupChildren would route back here without end.
        super.renderGroupChildren(bindingContext, currentValue, parent, element, context);

        SirenEntity el = (SirenEntity) element;
        // A "listImages" child must be present, because getEmbeddedEntities is called on it
        // without a null check.
        SirenEntity carouselList = (SirenEntity) el.getChildByName("listImages");

        // The existing dots are cleared first, so rebinding replaces them instead of adding more.
        // A list of 4 images yields 4 dots, and the first is then selected even when the list is
        // empty.
        currentValue.getBottomIndicator().removeAllViews();
        List<ISirenEntity> pages = carouselList.getEmbeddedEntities();
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i);
            currentValue.getBottomIndicator().addView(createIndicatorDot(bindingContext));
        }
        // select the first indicator
        currentValue.selectIndicator(0);
    }

    /**
     * Binding as a plain Siren object follows the same path.
     */
    @Override
    public void bindSirenObject(BindingContext bindingContext, View currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        bindImageIndicators(bindingContext, (SnapCarouselView) currentValue, parent, element, context);
    }
}
