/*
 * Resolves a toolbar title from the texts stored under the object's first text key and under that
 * key plus "_title", and falls back to the base title. Example with key "name": a "name_title" of
 * "Orders" and a "name" of "All" give "Orders". A non-empty "name_title" with an empty "name"
 * returns that empty or null text, and an empty "name_title" gives the base title.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import app.databinding2.BindingContext;
import app.siren.binding4.EditTextRenderer;

import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.List;

public class ToolbarTitleBinding extends EditTextRenderer {
    @Override
    protected String resolveTitle(AbstractSirenObjectWithProperties obj2, BindingContext context) {
        List<String> keys = SirenFieldUtils.getTextIdKeys(obj2);

        String textKey = CollectionUtils.getFirstOrNull(keys);

        String title = super.getBaseTitle(obj2, context);

        String textValue = context.formatText(textKey, true);

        String titleTextValue = context.formatText(textKey + "_title", true);

        if (!StringUtils.isNullOrEmpty(titleTextValue)) {
            if (StringUtils.isNullOrEmpty(textValue)) {
                return textValue;
            }

            if (!StringUtils.isNullOrEmpty(textKey)) {
                titleTextValue = context.formatText(textKey + "_title", true);

                if (titleTextValue != null) {
                    return titleTextValue;
                }
            }
        }

        return title;
    }
}
