package app.siren.binding3;

import android.graphics.Typeface;

import it.galrivex.mobile.commonassets.model.ISirenEntity;

/**
 * Contract interface to access the attributes and properties linked to a single field of a form.
 */
public interface FieldResolver {

    /**
     * Returns a boxed Integer, so null is a possible result for callers to handle.
     */
    Integer resolveInt(String attribute);

    String resolveString(String attribute);

    String resolveText(String label);

    Integer resolveColor(String property);

    void bindEntity(ISirenEntity subject);

    Typeface getTypeface(String font);
}
