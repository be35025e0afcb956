/*
 * Fills the bottom indicator strip of a SnappingCarouselView with one dot per carousel page. Each
 * of the three overridden entry points casts its arguments and calls bindCarouselIndicators. That
 * method first runs the parent's group rendering and then reads the Siren entity to decide among
 * three outcomes. It leaves the strip untouched when an update configuration is present. It hides
 * the strip when indicators are not requested. Otherwise it rebuilds the dots from the
 * "carouselCollectionList" child.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import app.resources.DrawableResources;

import android.view.View;
import android.view.ViewGroup;

import app.siren.binding4.ViewGroupRenderer;
import app.databinding2.BindingContext;
import app.carousel.SnappingCarouselView;
import app.siren.binding3.BindingException;
import app.ui.views.CircleIndicatorView;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;

import java.util.List;
import java.util.Map;

/**
 * Binder that add the indicator buttons relative to the screens found inside the carousel
 */
public class CarouselIndicatorBinder extends ViewGroupRenderer {

    /**
     * Returns a CircleIndicatorView with the indicator background
     *
     * @param bindingContext the binding context
     * @return A CircleIndicatorView with the indicator background
     */
    private View createIndicatorDot(BindingContext bindingContext) {
        // The dot is built with the binding context's context and gets a fixed drawable as its
        // background, unlike the plain dots in the image carousel binder.
        CircleIndicatorView indicator = new CircleIndicatorView(bindingContext.getContext());
        indicator.setBackgroundResourceId(DrawableResources.drawableLowerR);
        return indicator;
    }

    @Override
    public void bindValue(BindingContext bindingContext, Object currentValue, View parent, Object element, Map context) throws BindingException {
        // The cast throws ClassCastException unless the bound view is a SnappingCarouselView and
        // the element is an ISirenObject.
        bindCarouselIndicators(bindingContext, (SnappingCarouselView) currentValue, parent, (ISirenObject) element, context);
    }

    @Override
    public void renderGroupChildren(BindingContext bindingContext, ViewGroup currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        bindCarouselIndicators(bindingContext, (SnappingCarouselView) currentValue, parent, element, context);
    }

    /**
     * Adds one dot per carousel page to the bottom indicator of the carousel.
     *
     * @param element Object containing a carousel entity
     */
    public void bindCarouselIndicators(BindingContext bindingContext, SnappingCarouselView currentValue, View parent, ISirenObject element, Map context) throws BindingException {

        // The call goes to the parent's implementation on purpose, because this class overrides
        // renderGroupChildren to come back here, and calling the override would recurse without
        // end.
        super.renderGroupChildren(bindingContext, currentValue, parent, element, context);

        SirenEntity el = (SirenEntity) element;

        // When an "updateConfiguration" child exists, the children have already been rendered, but
        // the existing dots and the strip's visibility are left as they were.
        if (el.getChildByName("updateConfiguration") != null)
            return;

        Map properties = el.getPropertiesAsMap();

        // A missing "showIndicators" property, or "false" in any letter case, hides the strip. Any
        // other string, such as "true", goes on to rebuild the dots. The property must be a
        // String, or the cast throws.
        String showIndicator = (String) properties.get("showIndicators");
        if (showIndicator == null || showIndicator.equalsIgnoreCase("false")) {
            currentValue.getBottomIndicator().setVisibility(View.GONE);
            return;
        }

        SirenEntity carouselList = (SirenEntity) el.getChildByName("carouselCollectionList");

        // The old dots are removed before the list is checked. A missing or empty page list
        // therefore leaves an empty strip with nothing selected, and repeated binds never pile up
        // dots.
        currentValue.getBottomIndicator().removeAllViews();
        if (carouselList != null && !carouselList.getEmbeddedEntities().isEmpty()) {
            List<ISirenEntity> pages = carouselList.getEmbeddedEntities();
            // One dot is added per embedded entity, so a list of 3 pages yields 3 dots, and the
            // first one is then selected.
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i);
                currentValue.getBottomIndicator().addView(createIndicatorDot(bindingContext));
            }
            // select the first indicator
            currentValue.selectIndicator(0);
        }
    }

    /**
     * Binding as a plain Siren object takes the same path, so all entry points behave alike.
     */
    @Override
    public void bindSirenObject(BindingContext bindingContext, View currentValue, View parent, ISirenObject element, Map context) throws BindingException {
        bindCarouselIndicators(bindingContext, (SnappingCarouselView) currentValue, parent, element, context);
    }
}
