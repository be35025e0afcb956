/*
 * Resolves through the styles in two steps: a colour resource id, turned into a colour by the
 * context, or else the styles' own int reading of the value. resolve and parseColor are aliases of
 * resolveColor.
 */
package app.databinding2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.siren.binding3.FieldResolver;

import it.galrivex.mobile.commonassets.util.StringUtils;

/**
 * Resolves the colour values of the Siren properties through the styles of a binding context: a named colour of
 * the styles ("^primary"), a bound style property ("$accent") or a colour literal ("#ff0000").
 */
public class ColorResolver {

    private final FieldResolver styles;
    private final Context context;

    public ColorResolver(FieldResolver styles, Context context) {
        this.styles = styles;
        this.context = context;
    }

    /**
     * @return The colour, or null when the value is empty or not a colour.
     */
    public Integer resolveColor(String value) {
        // Without styles nothing resolves, not even a literal.
        if (StringUtils.isNullOrEmpty(value) || styles == null) {
            return null;
        }
        Integer colorId = styles.resolveColor(value);
        // Without a context, a resource id that was found is ignored and the int reading is used
        // instead.
        if (colorId != null && context != null) {
            return ContextCompat.getColor(context, colorId);
        }
        return styles.resolveInt(value);
    }

    public Integer resolve(String value) {
        return resolveColor(value);
    }

    public Integer parseColor(String value) {
        return resolveColor(value);
    }

    /**
     * @return The text of the bound style property named by the value, or the value itself.
     */
    public String resolveValue(String value) {
        String text = styles != null && value != null ? styles.resolveText(value) : null;
        // A value the styles don't know comes back as given, and null stays null.
        return text != null ? text : value;
    }
}
