/*
 * Extends the inherited button background binding with a tint: after the parent has applied the
 * background, the bgColor parameter is resolved to a colour integer and laid over a
 * GradientDrawable background as a SRC colour filter, which replaces the drawable's own colours.
 */
package app.siren.binding4;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

/**
 * Binding for {@link Button} that tints a gradient background with the {@code bgColor} parameter.
 */
public class ButtonBinder extends ButtonBinding {
    @Override
    protected void applyBackground(BindingContext handler, View view, Map params) {
        applyBackgroundColor(handler, (Button) view, params);
    }

    protected void applyBackgroundColor(BindingContext handler, Button button, Map params) {
        // The parent runs first so the filter lands on the background it has just set.
        super.applyBackground(handler, button, params);
        String bgColor = (String) params.get("bgColor");
        if (!StringUtils.isNullOrEmpty(bgColor)) {
            Integer color = handler.getFieldResolver().resolveInt(bgColor);
            if (color != null) {
                Drawable background = button.getBackground();
                if (background instanceof GradientDrawable) {
                    // mutate() keeps the filter off drawable state shared with other views built
                    // from the same resource.
                    background.mutate();
                    background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC));
                }
            }
        }
    }

}
