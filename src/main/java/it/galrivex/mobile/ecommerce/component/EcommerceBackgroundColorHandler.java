/*
 * Recolors the screen when an entity is clicked. onEntityClick first sets the window status bar
 * color from the entity's systemStatusColor property, then recolors the clicked view from its
 * bgColor property. Each step reads a property string from the entity's map and turns it into a
 * color through the binding context's color resolver. A step does nothing when its property is
 * missing or empty, when the resolver gives no color, or when the resolver throws
 * IllegalArgumentException.
 */
package it.galrivex.mobile.ecommerce.component;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.databinding2.BindingContext;
import app.elements.ColorSetter;

import it.galrivex.mobile.commonassets.model.ISirenEntity;

import javax.inject.Inject;

public class EcommerceBackgroundColorHandler implements EntityClickHandler {

    @Inject
    public EcommerceBackgroundColorHandler() {}

    /**
     * Null, missing and empty values are skipped. An IllegalArgumentException from the resolver is
     * printed and swallowed, and the view keeps its current look.
     */
    private void applyBackgroundColor(BindingContext ctx, View view, ISirenEntity entity) {
        if (entity.getPropertiesAsMap() != null &&
                entity.getPropertiesAsMap().containsKey("bgColor") &&
                entity.getPropertiesAsMap().get("bgColor") != null &&
                !entity.getPropertiesAsMap().get("bgColor").equalsIgnoreCase("")) {
            try {
                Integer color = ctx.getColorResolver().resolveColor(entity.getPropertiesAsMap().get("bgColor"));
                if (color != null) {
                    Drawable drawable = view.getBackground();
                    if (drawable != null) {
                        // The background is mutated before it is recolored so that the change does
                        // not reach other views that share the same drawable state.
                        drawable.mutate();
                    }

                    applyColor(view, color);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The view type picks the recolor path. A ColorSetter view sets its own color. With no
     * background, the color becomes a plain background. A GradientDrawable keeps its shape and
     * only changes its fill. Any other drawable gets a SRC color filter, which paints it with the
     * given color in place of its own pixels.
     */
    private void applyColor(View view, int color) {
        if (view instanceof ColorSetter) {
            ((ColorSetter)view).setColor(color);
        } else {
            Drawable shape = view.getBackground();

            if (shape == null) {
                view.setBackgroundColor(color);
            } else if (shape instanceof GradientDrawable) {
                ((GradientDrawable)shape).setColor(color);
            } else {
                shape.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC));
            }
        }
    }

    private void applySystemStatusColor(BindingContext ctx, ISirenEntity entity) {
        if (entity.getPropertiesAsMap() != null &&
                entity.getPropertiesAsMap().containsKey("systemStatusColor") &&
                entity.getPropertiesAsMap().get("systemStatusColor") != null &&
                !entity.getPropertiesAsMap().get("systemStatusColor").equalsIgnoreCase("")) {
            try {
                Integer color = ctx.getColorResolver().resolveColor(entity.getPropertiesAsMap().get("systemStatusColor"));
                if (color != null) {
                    Window window = ctx.getContext().getWindow();
                    // The draws-system-bar-backgrounds flag is needed for setStatusBarColor to
                    // take effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(color);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEntityClick(BindingContext bindingContext, View view, ISirenEntity entity) {
        // The two steps are independent, so if one color cannot be resolved the other is still
        // applied.
        applySystemStatusColor(bindingContext, entity);
        applyBackgroundColor(bindingContext, view, entity);
    }
}
