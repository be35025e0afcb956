/*
 * The toast is posted through runOnUiThread, so it appears on the activity's main thread whichever
 * thread reports the result. A null activity or result, or a null or empty error list, shows
 * nothing, and focus changes are ignored.
 */
package feedback;

import android.widget.Toast;

import app.callbacks.Callback;
import app.validation.Validator;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.List;

/**
 * The callback a binding context uses for the fields that have no callback of their own: it shows the first
 * validation error to the user.
 */
public class DefaultCallback implements Callback {

    private final CommonBaseActivity activity;

    public DefaultCallback(CommonBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidationResult(Validator.ValidationResult validationResult) {
        List<String> errors = validationResult != null ? validationResult.getErrors() : null;
        if (activity != null && errors != null && !errors.isEmpty()) {
            activity.runOnUiThread(() -> Toast.makeText(activity, errors.get(0), Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void onStateChanged(boolean state) {
    }
}
