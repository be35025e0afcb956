/*
 * Binds a Button as a text view, and for entities it also loads an icon from the "url" property,
 * tinted by "iconColor". All three entry points cast the view to Button and go through
 * bindWithProperties. The bindProperties override clears the transformation method before the
 * parent binds the properties.
 */
package app.siren.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;

import image.target.ButtonTarget;
import image.target.ImageRequestBuilder;

import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

public class ButtonBinding extends TextViewBinding {

    @Override
    public void bindValue(BindingContext ctx, Object view, View elements, Object value, Map<String, Object> definition) throws BindingException {
        bindWithProperties(ctx, (Button) view, elements, (ISirenObject) value, definition);
    }

    @Override
    public void bindTextView(BindingContext ctx, TextView view, View elements, ISirenObject sirenObject, Map<String, Object> definition) throws BindingException {
        Button button = (Button) view;
        bindWithProperties(ctx, button, elements, sirenObject, definition);
    }

    @Override
    public void bindSirenObject(BindingContext ctx, View view, View elements, ISirenObject sirenObject, Map<String, Object> definition) throws BindingException {
        Button button = (Button) view;
        bindWithProperties(ctx, button, elements, sirenObject, definition);
    }

    @Override
    protected void bindProperties(BindingContext ctx, TextView textView, AbstractSirenObjectWithProperties entity) {
        applyButtonProperties(ctx, (Button) textView, entity);
    }

    public void bindWithProperties(BindingContext ctx, Button button, View elements, ISirenObject item, Map<String, Object> definition) throws BindingException {
        // This calls super.bindTextView rather than bindTextView, because this class overrides
        // bindTextView to call bindWithProperties, and that would recurse without end.
        super.bindTextView(ctx, button, elements, item, definition);
        // Items that are not SirenEntity get the text binding only, with no icon.
        if (item instanceof SirenEntity) {
            SirenEntity entity = (SirenEntity) item;
            applyIcon(ctx, button, entity.getPropertiesAsMap());
        }
    }

    protected void applyButtonProperties(BindingContext ctx, Button button, AbstractSirenObjectWithProperties entity) {
        // Removes any text transformation, such as all-caps, so the text appears as given.
        button.setTransformationMethod(null);
        // This must call super, because bindProperties here leads back to this method.
        super.bindProperties(ctx, button, entity);
    }

    private void applyIcon(BindingContext ctx, Button button, Map<String, String> properties) {
        String iconUrl = properties.get("url");
        String colorExpression = properties.get("iconColor");

        if (!StringUtils.isNullOrEmpty(iconUrl)) {
            ImageRequestBuilder builder = ctx.getContext().getImageLoader().load(iconUrl, getBindingKey(ctx));

            // -1 is handed to ButtonTarget when no "iconColor" is given.
            Integer color = -1;
            if (!StringUtils.isNullOrEmpty(colorExpression)) {
                color = ctx.getFieldResolver().resolveInt(colorExpression);
            }

            // The icon padding of 8 dp is converted through DeviceUtils.dpToPx for the button's
            // context.
            builder.into(new ButtonTarget(button, color, DeviceUtils.dpToPx(8.0F, button.getContext())));
        }
    }
}
