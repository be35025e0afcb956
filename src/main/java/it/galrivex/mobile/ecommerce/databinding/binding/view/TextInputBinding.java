/*
 * Renders an EditText from a Siren object and builds the watcher that formats and stores its text.
 * The three bind entry points all lead to renderObject. createTextWatcher reads "maxLength",
 * "separatorLength" and "separatorCharacter" from property children and "keyboardType" from the
 * entity's property map, and puts them in a TextFormat. Building the TextFormat also installs
 * input filters on the EditText: a length limit widened to make room for separators, and a filter
 * for the characters the keyboard type allows. The FormattingTextWatcher that is returned uses the
 * same TextFormat for grouping and for length checks.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;
import app.siren.binding4.EditTextRenderer;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.List;
import java.util.Map;

public class TextInputBinding extends EditTextRenderer {
    /**
     * Returns null only when the property is missing, which later code treats as not configured; a
     * present property goes through ParseUtils.parseInt with 0 as its second argument.
     */
    private Integer readIntProperty(ISirenObject obj, String name) {
        ISirenProperty prop = obj.getChildByName(name, ISirenProperty.class);

        if (prop != null) {
            return ParseUtils.parseInt(prop.getValue(), 0);
        }

        return null;
    }

    /**
     * Reads from the string property map, so only entities can carry a keyboard type; for any
     * other object no character restriction is set.
     */
    private String readPropertyFromMap(ISirenObject obj, String name) {
        if (obj instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity) obj;

            return entity.getPropertiesAsMap().get(name);
        }

        return null;
    }

    private String readPropertyValue(ISirenObject obj, String name) {
        ISirenProperty prop = obj.getChildByName(name, ISirenProperty.class);

        if (prop != null) {
            return prop.getValue();
        }

        return null;
    }

    @Override
    public void bindValue(BindingContext context, Object value, View containerView, Object entity, Map extras) throws BindingException {
        EditText editText = (EditText)value;

        renderObject(context, editText, containerView, (ISirenObject)entity, extras);
    }

    @Override
    public void bindTextView(BindingContext context, TextView editText, View container, ISirenObject supportObj, Map extras) throws BindingException {
        renderObject(context, (EditText)editText, container, supportObj, extras);
    }

    @Override
    protected TextWatcher createTextWatcher(BindingContext context, List valueKeys, final EditText editText, ISirenObject siren, Map extras) {
        TextFormat format = new TextFormat(editText,
                                           readIntProperty(siren, "maxLength"),
                                           readIntProperty(siren, "separatorLength"),
                                           readPropertyValue(siren, "separatorCharacter"),
                                           readPropertyFromMap(siren, "keyboardType"));

        return new FormattingTextWatcher(context, valueKeys, editText, format);
    }

    @Override
    public void bindSirenObject(BindingContext context, View targetView, View containerView, ISirenObject obj, Map extras) throws BindingException  {
        renderObject(context, (EditText)targetView, containerView, obj, extras);
    }

    @Override
    public void renderObject(BindingContext context, EditText editText, View container, ISirenObject supportObj, Map extras) throws BindingException {
        super.renderObject(context, editText, container, supportObj, extras);
    }

    /**
     * Holds the length and grouping settings shared by the input filters and by
     * FormattingTextWatcher.
     */
    public static class TextFormat {
        private Integer maxLength;

        private String separator;

        private Integer separatorLength;

        /**
         *
         * @param editText the text input view to be formatted.
         * @param maxLength max length of content
         * @param separatorLength how often the separator is shown.
         * @param separator the separator character
         * @param keyboardTypeName implies the type of allowed characters (numeric, alphanumeric, etc)
         */
        TextFormat(EditText editText, Integer maxLength, Integer separatorLength, String separator, String keyboardTypeName) {
            this.maxLength = maxLength;
            this.separatorLength = separatorLength;
            // The stored separator can be null even when one was configured, and a null separator
            // turns off grouping in the watcher.
            this.separator = computeSeparator(maxLength, separatorLength, separator);

            // Order matters here. applyLengthFilter replaces every filter on the view, so it must
            // run before applyCharacterFilter appends its own, or the character filter would be
            // lost.
            applyLengthFilter(editText, maxLength, separatorLength);

            applyCharacterFilter(editText, keyboardTypeName, this.separator);
        }

        private String computeSeparator(Integer maxLength, Integer separatorLength, String separator) {
            // Grouping is kept only when both lengths are set, the group length is positive and it
            // divides the maximum. For example, maxLength 16 with groups of 4 keeps the separator,
            // while maxLength 10 with groups of 4 (remainder 2) drops it.
            if (maxLength != null && separatorLength != null) {
                if (separatorLength > 0) {
                    int count = maxLength % separatorLength;

                    if (count == 0) {
                        return separator;
                    }
                }
            }

            return null;
        }

        private void applyCharacterFilter(EditText editText, String keyboardTypeName, String separator) {
            InputFilter[] originalFilters = editText.getFilters();

            // A new array one slot longer is built and the current filters are copied into it, so
            // the new filter is added after them.
            InputFilter[] newFilters = new InputFilter[originalFilters.length + 1];

            // Copies original filters.
            System.arraycopy(originalFilters, 0, newFilters, 0, originalFilters.length);

            newFilters[originalFilters.length] = new AllowedCharacterFilter(keyboardTypeName, separator);

            editText.setFilters(newFilters);
        }

        private void applyLengthFilter(EditText editText, Integer maxLength, Integer separatorLength) {
            // A missing or non-positive maxLength leaves the view's filters untouched; otherwise
            // any earlier filters are replaced by this single length filter.
            if (editText != null && maxLength != null && maxLength > 0) {
                int extraLength = 0;

                if (separatorLength != null && separatorLength > 0 && maxLength % separatorLength == 0) {
                    // Extra room for the separators inserted in the text.
                    extraLength = maxLength / separatorLength - 1;
                }

                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength + extraLength) });
            }
        }

        public Integer getMaxLength() {
            return maxLength;
        }

        public String getSeparator() {
            return separator;
        }

        public Integer getSeparatorLength() {
            return separatorLength;
        }

        /**
         * An input filter that only allows the characters of the given keyboard type, plus the separator, if any.
         * Unknown keyboard types allow any character.
         */
        private class AllowedCharacterFilter implements InputFilter {
            private String allowedChars;

            public AllowedCharacterFilter(String keyboardTypeName, String separator){
                // Unknown or missing keyboard types give null, which turns the filter off. The
                // separator is added only to a known character set, so the separators the watcher
                // writes are not rejected.
                allowedChars = allowedCharsFor(keyboardTypeName);

                if (allowedChars != null && StringUtils.isNullOrEmpty(separator) == false) {
                    allowedChars += separator;
                }
            }

            private String allowedCharsFor(String keyboardTypeName) {
                if (keyboardTypeName == null) {
                    return null;
                }

                switch (keyboardTypeName){
                    case "number":
                    case "phone":
                        return "0123456789";

                    case "text":
                        String lowerCase = "qwertyuiopasdfghjklzxcvbnm";

                        String upperCase = lowerCase.toUpperCase();

                        // Only unaccented ASCII letters and digits are allowed: spaces,
                        // punctuation and accented letters are rejected.
                        return lowerCase + upperCase + "0123456789";
                }

                return null;
            }

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
                // A single disallowed character rejects the whole inserted chunk, so pasting "12a"
                // into a number field inserts nothing. Deletions have an empty source range and
                // are always accepted, and returning null keeps the input unchanged.
                for (int i = start; i < end; i++) {
                    if (allowedChars != null) {
                        // Manages only the known keyboard types.
                        if(allowedChars.indexOf(source.charAt(i)) < 0) {
                            return "";
                        }
                    }
                }

                return null;
            }
        }

    }
}
