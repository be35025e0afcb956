/*
 * Reads the ViewAnnotation that ViewAnnotationParser extracts from a view and returns its online
 * expression, or null when none is parsed.
 */
package it.galrivex.mobile.commonassets.util;

import android.view.View;

import app.elements.ViewAnnotation;

public class ViewUtils {

    public static String getViewTagValue(View view) {
        ViewAnnotation annotation = getViewTag(view);
        return (annotation != null) ? annotation.getOnlineExpression() : null;
    }

    public static ViewAnnotation getViewTag(View view) {
        return ViewAnnotation.ViewAnnotationParser.parse(view);
    }
}
