/*
 * Reads an input view's value by the first type that matches: EditText text, Spinner selection,
 * CompoundButton checked state as "true" or "false", or the EditText inside a TextInputLayout or
 * EditTextProvider. Any other view, or a Spinner with nothing selected, gives null.
 */
package app.databinding2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import app.contract.EditTextProvider;

import com.google.android.material.textfield.TextInputLayout;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;

public class ViewValueReader implements ViewValueExtractor {

    @Override
    public String readValue(View v) {
        // Checked first, so any EditText subclass is read here before the later branches.
        if (v instanceof EditText) {
            return ((EditText) v).getText().toString();
        }
        else if (v instanceof Spinner) {
            Object item = ((Spinner) v).getSelectedItem();
            if (item != null) {
                // A selected Siren entity yields its "id" property instead of toString().
                if (item instanceof ISirenEntity) {
                    return SirenModelUtil.getProperty("id", (ISirenEntity) item);
                }
                return item.toString();
            }
        }
        else if (v instanceof CompoundButton) {
            return Boolean.toString(((CompoundButton) v).isChecked());
        }
        else if (v instanceof TextInputLayout) {
            return ((TextInputLayout) v).getEditText().getText().toString();
        }
        else if (v instanceof EditTextProvider) {
            return ((EditTextProvider) v).getEditText().getText().toString();
        }
        return null;
    }

}
