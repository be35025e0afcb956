/*
 * Watcher that remembers a form field's last text and compares it after each edit. A real change
 * made while the field has focus sets every listed dependent property to an empty string and then
 * runs the optional action. Changes made without focus only update the remembered text.
 */
package location;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.util.Action;

/**
 * Watches one field of a chained address form (region, province, town, ...). When the user changes
 * it, the values of the fields that follow it no longer apply: they are cleared in the binding
 * context and the action runs (for example to bind the form again).
 */
public class LocationTextWatcher implements TextWatcher {
    private final EditText editText;
    private final Action action;
    private final BindingContext binder;
    private final String[] dependentFields;
    /**
     * Seeded from the field at construction, so the first callback compares against the value
     * already shown.
     */
    private String lastText;

    public LocationTextWatcher(EditText editText, Action action, BindingContext binder, String[] dependentFields) {
        this.editText = editText;
        this.action = action;
        this.binder = binder;
        this.dependentFields = dependentFields;
        this.lastText = editText.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Example: "Rome" to "Rom" is a change; setting "Rome" over "Rome" is not, so the
        // dependent fields keep their values.
        boolean changed = !text.equals(lastText);
        // Updated even without focus, so a value set while binding becomes the new baseline and a
        // later user edit is compared against it.
        lastText = text;
        // Only an edit made by the user resets the following fields, not a value set while binding.
        if (changed && editText.hasFocus()) {
            // Cleared in array order, all before the action runs, so the action sees the dependent
            // fields already emptied.
            for (String field : dependentFields) {
                binder.setProperty(field, "", false);
            }
            // The action is optional; null only skips it.
            if (action != null) {
                action.apply();
            }
        }
    }
}
