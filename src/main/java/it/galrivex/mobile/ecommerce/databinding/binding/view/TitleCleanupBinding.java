package it.galrivex.mobile.ecommerce.databinding.binding.view;

import app.databinding2.BindingContext;
import app.siren.binding4.EditTextRenderer;

import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.List;

/**
 * A binding that, when the base title is empty, falls back to the text stored under the
 * text key plus '_title'.
 */
public class TitleCleanupBinding extends EditTextRenderer{
    @Override
    protected String resolveTitle(AbstractSirenObjectWithProperties obj, BindingContext context) {
        List<String> keys = SirenFieldUtils.getTextIdKeys(obj);

        String textKey = CollectionUtils.getFirstOrNull(keys);

        String title = super.getBaseTitle(obj, context);

        String textValue = context.formatText(textKey, true);

        // The fallback is used only when the base title is empty. If the "_title" text is also
        // empty, the plain text value is returned, and it may be null.
        if (StringUtils.isNullOrEmpty(title)) {
            String titleTextValue = context.formatText(textKey + "_title", true);

            if (StringUtils.isNullOrEmpty(titleTextValue)) {
                return textValue;
            }
            else if (!StringUtils.isNullOrEmpty(textKey)) {
                // Removes the bindings of the title, the text and the plain key before reading the title again.
                context.removeBinding(textKey + "_title");
                context.removeBinding(textKey + "_text");
                context.removeBinding(textKey);

                // Read again only after the three bindings are removed; a null result falls
                // through to the empty base title.
                titleTextValue = context.formatText(textKey + "_title", true);

                if (titleTextValue != null) {
                    return titleTextValue;
                }
            }
        }

        return title;
    }
}
