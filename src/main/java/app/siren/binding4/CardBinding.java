/*
 * Binds a MaterialCardView. It first runs the generic siren binding, then removes the background
 * when the "transparent" property is true. The applyBackground override sends background handling
 * to applyCardProperties, which applies the parent background and then a card background color
 * resolved from "bgColor".
 */
package app.siren.binding4;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

public class CardBinding extends SirenViewBinder {

    private final String selectedBackgroundKey = "selectedBgColor";

    @Override
    public void bindValue(BindingContext ctx, Object view, View elements, Object value, Map definition) throws BindingException {
        MaterialCardView materialCardView = (MaterialCardView) view;
        ISirenObject item = (ISirenObject) value;

        bindMaterialCard(ctx, materialCardView, elements, item, definition);
    }

    public void bindMaterialCard(BindingContext ctx, MaterialCardView materialCardView, View elements, ISirenObject item, Map definition) throws BindingException {
        // This calls super, because bindSirenObject here calls bindMaterialCard, and calling it
        // directly would recurse.
        super.bindSirenObject(ctx, materialCardView, elements, item, definition);
        // An item that is not a SirenEntity throws ClassCastException here; renderWithObject turns
        // that into a BindingException.
        applyTransparency(materialCardView, (SirenEntity) item);
    }

    protected void applyCardProperties(BindingContext ctx, MaterialCardView card, Map properties) {
        // This calls super, because applyBackground here leads back to this method.
        super.applyBackground(ctx, card, properties);

        String bgColor = (String) properties.get("bgColor");

        if (StringUtils.isNullOrEmpty(bgColor) == false) {
            Integer color = ctx.getFieldResolver().resolveInt(bgColor);

            // If the color can't be resolved, the background set by the parent stays.
            if (color != null) {
                card.setCardBackgroundColor(color);
            }
        }
    }

    private void applyTransparency(View view, SirenEntity sirenEntity) {
        Map<String, String> properties = sirenEntity.getPropertiesAsMap();
        String transparentProperty = properties.get("transparent");

        // parseBoolean ignores case, so "TRUE" clears the background but "yes" does not. This runs
        // after the parent binding, so it removes any background the parent set.
        if (StringUtils.isNullOrEmpty(transparentProperty) == false && Boolean.parseBoolean(transparentProperty) == true) {
            view.setBackground(null);
        }
    }

    @Override
    public void bindSirenObject(BindingContext ctx, View view, View elements, ISirenObject sirenObject, Map definition) throws BindingException {
        bindMaterialCard(ctx, (MaterialCardView) view, elements, sirenObject, definition);
    }

    @Override
    protected void applyBackground(BindingContext ctx, View view, Map properties) {
        applyCardProperties(ctx, (MaterialCardView) view, properties);
    }
}
