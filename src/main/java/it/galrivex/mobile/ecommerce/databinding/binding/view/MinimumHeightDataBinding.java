/*
 * Sets a view's minimum height to a fraction of the bound element's width and then binds the
 * view's own elements to the same object. The fraction comes from the Siren entity's "height" or
 * "size" property.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;

import androidx.annotation.NonNull;

import app.siren.binding4.SirenViewBinder;
import app.databinding2.BindingContext;
import app.elements.ViewElementsSource;
import app.siren.binding3.BindingException;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.Map;

public class MinimumHeightDataBinding extends SirenViewBinder {

    /**
     * A "height" property takes precedence over "size"; with neither, the ratio is 0.22.
     */
    private double getMinimumHeightRatio(ISirenEntity parent) {
        Double result = null;
        Map<String, String> properties = parent.getPropertiesAsMap();
        String heightProp = properties.get("height");
        String sizeProp = properties.get("size");
        if (heightProp != null) {
            result = parseHeightRatio(heightProp);
        } else if (sizeProp != null) {
            result = parseSizeRatio(sizeProp);
        }
        if (result == null) {
            result = 0.22;
        }
        return result;
    }

    /**
     * Reads height in thousandths of the width: "250" gives 0.25, and the -1 fallback passed to
     * ParseUtils would give -0.001.
     */
    private double parseHeightRatio(String heightProp){
        double height = ParseUtils.parseDouble(heightProp, -1);
        return height / 1000;
    }

    /**
     * Maps size to a ratio: 0 gives 0.8, 10 gives 1.0, 20 gives 0.44 through size × 0.022, 2 gives
     * 0.44 through size × 0.22, and a negative result, including the -1 fallback, gives 0.22.
     */
    private Double parseSizeRatio(String sizeProp){
        double size = ParseUtils.parseDouble(sizeProp, -1);
        if (size == 0) {
            return 0.8;
        } else if (size == 10) {
            return Double.valueOf(1);
        } else if (size > 10) {
            return (size * 0.22) / 10d;
        } else if (size > 0) {
            return size * 0.22;
        } else {
            return 0.22;
        }
    }

    @Override
    public void bindValue(@NonNull BindingContext context, @NonNull Object view, @NonNull View element, @NonNull Object object, Map rootElements) throws BindingException {
        bindSirenObject(context, (View) view, element, (ISirenObject) object, rootElements);
    }

    @Override
    public void bindSirenObject(@NonNull BindingContext context, @NonNull View view, View element, @NonNull ISirenObject sirenObject, Map rootElements) throws BindingException {
        super.bindSirenObject(context, view, element, sirenObject, rootElements);
        if (sirenObject instanceof ISirenEntity) {
            double ratio = getMinimumHeightRatio((ISirenEntity) sirenObject);
            if (element != null) {
                // The product is truncated toward zero: width 1080 with ratio 0.22 gives 237, and
                // a view not yet laid out has width 0 and gets 0.
                view.setMinimumHeight((int) (element.getWidth() * ratio));
            }
        }
        // This runs even for non-entity objects or a null element, and it needs the view to
        // implement ViewElementsSource.
        context.bindCollection(((ViewElementsSource) view).getViewElements().asList(), element, sirenObject);
    }
}
