/*
 * Keeps an EditText's text grouped with a separator and copies the unformatted value into the
 * binding context under every given key. onTextChanged fires the optional click action once the
 * text length reaches the format's maximum, then rewrites the text with separators.
 * afterTextChanged strips the separators again before storing the value.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.databinding2.BindingContext;

import java.util.List;

public class FormattingTextWatcher implements TextWatcher {
    private final BindingContext bindingContext;

    private final EditText editText;

    private final TextInputBinding.TextFormat format;

    private final List keys;

    /**
     * Optional and set after construction, as FillTriggerEditTextBinding does; null means nothing
     * fires when the field is full.
     */
    private View.OnClickListener clickAction;

    public FormattingTextWatcher(BindingContext bindingContext, List<String> keys, EditText editText, TextInputBinding.TextFormat format) {
        this.bindingContext = bindingContext;
        this.keys = keys;

        this.editText = editText;
        this.format = format;
    }

    /**
     * Only called when the format has a separator, because String.replace throws on a null target.
     * Example with groups of 4 and separator " ": "1234 567" first becomes "1234567", then a
     * separator is put before the 5th character (5 % 4 == 1), giving "1234 567" again.
     */
    private String formatText(String text) {
        // Removes the current formatting (if any).
        text = text.replace(format.getSeparator(), "");

        // Adds the formatting to the text.
        StringBuilder buffer = new StringBuilder();

        int length = 0;

        char[] characters = text.toCharArray();

        for (char currentChar : characters) {
            length++;

            // A separator goes before each group of characters after the first one.
            if (length != 1 && length % format.getSeparatorLength() == 1) {
                buffer.append(format.getSeparator());
            }

            buffer.append(currentChar);
        }

        return buffer.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (format != null) {
            String value = editable.toString();

            // Removes any format.
            if (format.getSeparator() != null) {
                value = value.replace(format.getSeparator(), "");
            }

            // Stores the value on the binding context under every key.
            for (String key : (List<String>)keys) {
                bindingContext.setProperty(key, value, false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing.
    }

    public void setClickAction(View.OnClickListener value) {
        clickAction = value;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (format != null) {
            if (format.getMaxLength() != null &&
                clickAction != null) {
                // The length counted includes any separators already in the text, not only the
                // typed characters.
                if (editText.length() >= format.getMaxLength()) {
                    clickAction.onClick(editText);
                }
            }

            if (format.getSeparator() != null &&
                format.getSeparatorLength() != null) {
                String value = editText.getText().toString();

                // Detaching the watcher keeps the replace call below from re-entering
                // onTextChanged and formatting endlessly; it is attached again right after.
                editText.removeTextChangedListener(this);

                // Formats the text value.
                editText.getText().replace(0, editText.getText().length(), formatText(value));

                editText.addTextChangedListener(this);
            }
        }
    }
}
