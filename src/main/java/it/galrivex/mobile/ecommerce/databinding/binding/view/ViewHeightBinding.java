/*
 * Binds a view, then sets its minimum height to a fraction of the root view's current width. The
 * fraction comes from the entity's "height" property, read in thousandths, or else from its "size"
 * property, and defaults to 0.22. Finally the view's own annotations are bound to the same object,
 * so the target must implement ViewElementsSource.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;

import app.siren.binding4.SirenViewBinder;
import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;
import app.elements.ViewElementsSource;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.Map;

public class ViewHeightBinding extends SirenViewBinder {

    /**
     * Used as the fallback fraction and as the scale in parseSizeRatio.
     */
    private static final double DEFAULT_RATIO = 0.22;

    @Override
    public void bindValue(BindingContext context, Object value, View root, Object dataObject, Map args) throws BindingException {
        View view = (View) value;
        bindSirenObject(context, view, root, (ISirenObject) dataObject, args);

    }

    @Override
    public void bindSirenObject(BindingContext context, View target, View root, ISirenObject dataObject, Map args) throws BindingException {
        super.bindSirenObject(context, target, root, dataObject, args);
        if (dataObject instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity) dataObject;
            double ratio = this.getHeightRatio(entity);
            // minimum height is a fraction of the root's width
            if(root != null)
                target.setMinimumHeight((int)(root.getWidth() * ratio));
        }
        context.bindCollection(((ViewElementsSource) target).getViewElements().getAnnotations(), root, dataObject);
    }

    /**
     * height is checked before size. A height that fails to parse still returns -1/1000 rather
     * than falling back to size or the default.
     */
    private double getHeightRatio(ISirenEntity entity) {
        Map<String, String> properties = entity.getPropertiesAsMap();
        String height = properties.get("height");
        String size = properties.get("size");

        if (height != null) {
            return this.parseHeightRatio(height);
        }
        else if (size != null) {
            final Double result = this.parseSizeRatio(size);
            if (result != null) {
                return result;
            }
        }

        return DEFAULT_RATIO;
    }


    /**
     * Example: height "250" gives 0.25, so a root 1080 px wide yields a minimum height of 270 px.
     */
    private double parseHeightRatio(String height) {
        return ParseUtils.parseDouble(height, -1) / 1000;
    }


    /**
     * Examples: size 0 gives 0.8, size 10 gives 1.0, size 20 gives 20 × 0.22 / 10 = 0.44, and size
     * 5 gives 5 × 0.22 = 1.1. Negative or unparseable sizes give 0.22.
     */
    private Double parseSizeRatio(String size) {
        double doubleSize = ParseUtils.parseDouble(size, -1);
        if (doubleSize == 0)
            return 0.8;
        else if (doubleSize == 10)
            return 1d;
        else if (doubleSize > 10)
            return doubleSize * DEFAULT_RATIO / 10;
        else if (doubleSize > 0)
            return doubleSize * DEFAULT_RATIO;
        else
            return DEFAULT_RATIO;
    }
}
