/*
 * Extends the text-input binding so that a field can fire a model action or link once its text
 * reaches the configured maximum length. The child named "fireWhenFilled" is turned into a click
 * listener through the context's ClickActionRegistry. That listener is handed to the
 * FormattingTextWatcher, which calls it from onTextChanged.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.actions.ClickActionRegistry;
import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FillTriggerEditTextBinding extends TextInputBinding {

    protected View.OnClickListener createFillWhenFilledListener(BindingContext context, EditText editText, ISirenObject siren, ISirenObject parent) {
        ClickActionRegistry registry = context.getDelegate();

        // An action child takes precedence over a link child with the same name. When neither
        // exists the result is null, and the watcher then fires nothing.
        ISirenAction action = siren.getChildrenByName("fireWhenFilled", ISirenAction.class);

        if (action != null) {
            return registry.decorateOnClickListener(context, editText, action, parent, Collections.EMPTY_MAP, null);
        }

        ISirenLink link = siren.getChildrenByName("fireWhenFilled", ISirenLink.class);

        if (link != null) {
            return registry.decorateOnClickListener(context, editText, link, parent, Collections.EMPTY_MAP, null);
        }

        return null;
    }

    @Override
    protected TextWatcher createTextWatcher(final BindingContext context, final List valueKeys, final EditText editText, ISirenObject siren, final Map extras) {
        // The text watcher includes all the format operations.
        final TextWatcher textWatcher = super.createTextWatcher(context, valueKeys, editText, siren, extras);

        if (textWatcher instanceof FormattingTextWatcher) {
            final FormattingTextWatcher formattingTextWatcher = (FormattingTextWatcher) textWatcher;

            // extras must be non-null here; the parent given to the registry is whatever is stored
            // under "parentObject", which may be null.
            formattingTextWatcher.setClickAction(createFillWhenFilledListener(context, editText, siren, (ISirenObject) extras.get("parentObject")));
        }

        return textWatcher;
    }
}
