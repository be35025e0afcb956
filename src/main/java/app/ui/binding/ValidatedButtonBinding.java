/*
 * Button binding that validates a form before leaving it. Each bind entry point funnels into
 * bindWithProperties, which runs the inherited button binding and then installs a click listener
 * wrapped by the context delegate. On click the listener reads a comma-separated field list from
 * the data and asks the form context whether it has values for those fields. If it does, it marks
 * the form as a gift, copies the form's parameters to the parent context when they changed and
 * navigates back; if not, it sets the parent's gift label to false.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.siren.binding3.ActionRequests;
import app.siren.binding3.BindingException;
import app.siren.binding4.ButtonBinding;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class ValidatedButtonBinding extends ButtonBinding {

    @Override
    public void bindValue(BindingContext bindingContext, Object view, View sourceView, Object data, Map externalBindingData) throws BindingException {
        // The casts assume view is a Button and data is an ISirenObject.
        bindWithProperties(bindingContext, (Button) view, sourceView, (ISirenObject) data, externalBindingData);

    }

    @Override
    public void bindTextView(BindingContext bindingContext, TextView view, View sourceView, ISirenObject data, Map externalBindingData) throws BindingException {
        // The TextView passed in must be a Button, or the cast fails.
        bindWithProperties(bindingContext, (Button) view, sourceView, data, externalBindingData);

    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View view, View sourceView, ISirenObject data, Map externalBindingData) throws BindingException {
        bindWithProperties(bindingContext, (Button) view, sourceView, data, externalBindingData);
    }

    @Override
    public void bindWithProperties(BindingContext bindingContext, Button view, View sourceView, ISirenObject data, Map externalBindingData) throws BindingException {
        super.bindWithProperties(bindingContext, view, sourceView, data, externalBindingData);
        // parentObject is read from externalBindingData; when it is absent, null is passed to the
        // wrapper.
        bindClickListener(bindingContext, view, data, (ISirenObject) externalBindingData.get("parentObject"));
    }

    protected void bindClickListener(BindingContext bindingContext, Button buttonView, ISirenObject data, ISirenObject parentObject) {
        ValidatingClickListener listener = new ValidatingClickListener(bindingContext, data);
        View.OnClickListener finalListener = bindingContext.getDelegate().wrapClickListener(bindingContext, buttonView, data, parentObject, Collections.emptyMap(), listener);
        setClickListener(buttonView, finalListener);
    }

    /**
     * Holds the form context and the button's data, so the check runs against the current values
     * at each click.
     */
    protected static class ValidatingClickListener implements View.OnClickListener {

        private BindingContext form;
        private ISirenObject object;

        public ValidatingClickListener(BindingContext bindingContext, ISirenObject data) {
            this.form = bindingContext;
            this.object = data;
        }

        @Override
        public void onClick(View v) {
            // With no fieldsToValidate child, the click does nothing.
            ISirenProperty fieldsToValidate = object.getChildrenByName("fieldsToValidate", ISirenProperty.class);

            if (fieldsToValidate != null) {
                // Example: the value "name,cap" gives the field names name and cap; no whitespace
                // is trimmed around them.
                String[] fields = fieldsToValidate.getValue().split(",");
                boolean hasValidValues = form.hasAny(fields);
                // The parent context holds the original values and is where a failed check is
                // reported.
                BindingContext giftItemDataBinding = form.getParent();

                if (hasValidValues) {
                    form.setLabel("gift", String.valueOf(true));

                    // Copying only on change leaves the parent untouched when nothing was edited.
                    if (fieldsDiffer(giftItemDataBinding, form)) {
                        ActionRequests.copyParameters(form, giftItemDataBinding);
                    }

                    // Back navigation runs only after a successful check.
                    form.getContext().onBackPressed();

                } else {
                    giftItemDataBinding.setLabel("gift", String.valueOf(false));
                }
            }
        }

        /**
         * Walks the keys of form and compares each key's text in both contexts. A change counts
         * only when the form value is non-null: parent "a" against form "b" differs, and parent
         * null against form "b" differs, but parent "a" against form null does not.
         */
        private static boolean fieldsDiffer(BindingContext giftItemDataBinding, BindingContext form) {
            Set<Map.Entry<String, String>> entries = form.getKeys();
            for (Map.Entry<String, String> entry : entries) {
                String originalValue = giftItemDataBinding.formatText(entry.getKey(), false);
                String modifiedValue = form.formatText(entry.getKey(), false);
                if (originalValue != null) {
                    if (modifiedValue != null && !originalValue.equals(modifiedValue)) {
                        return true;
                    }
                } else if (modifiedValue != null) {
                    return true;
                }
            }

            return false;
        }

    }

}
