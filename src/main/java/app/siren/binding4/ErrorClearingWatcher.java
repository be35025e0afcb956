/*
 * Clears validation errors while the user types. On every text change it sets the TextInputLayout
 * error to an empty string and blanks each TextView that the binding context annotates with the
 * expression "this.errorMessage".
 */
package app.siren.binding4;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import app.databinding2.BindingContext;
import app.elements.ViewAnnotation;

import java.util.Collection;

public class ErrorClearingWatcher implements TextWatcher {
    private final BindingContext binding;
    private final TextInputLayout layout;
    private final String messageKey;

    public ErrorClearingWatcher(BindingContext binding, TextInputLayout underlyingLayout) {
        this(binding, underlyingLayout, "this.errorMessage");
    }

    /**
     * The public constructor fixes the expression, so callers can't choose another one.
     */
    private ErrorClearingWatcher(BindingContext binding, TextInputLayout layout, String messageKey) {
        this.binding = binding;
        this.layout = layout;
        this.messageKey = messageKey;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        layout.setError("");

        Collection<? extends ViewAnnotation> annotations = binding.getAnnotations().findByExpressionAndType(messageKey, TextView.class);
        for(ViewAnnotation annotation : annotations) {
            View view = annotation.getView();
            // The instanceof check keeps the cast below from failing if a result is not a
            // TextView.
            if(view instanceof TextView) {
                TextView textView = (TextView)view;
                // Only text that is not already empty is reset, which avoids extra setText calls
                // on each keystroke.
                if(textView.getText().length() > 0) {
                    textView.setText("");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
