/*
 * Lets a caller obtain an EditText from any implementing object.
 */
package app.contract;

import android.widget.EditText;

public interface EditTextProvider {
    EditText getEditText();
}
