/*
 * Supplies default attribute values for a view annotation, plus a family of builder entry points.
 * Only the online expression and the view are abstract. The offline expression, offline fallback
 * visibility and offline run flag each return their online counterpart, so overriding an online
 * getter also changes the offline value unless the offline getter is overridden too. The nested
 * builders add alias setters over ImmutableViewAnnotation.ViewAnnotationBuilder, whose build
 * produces the immutable form.
 */
package app.elements;

import android.view.View;

import java.util.Collections;
import java.util.Map;

/**
 * Abstract implementation of a {@link ViewAnnotation}, which defines the structure of
 * a View with relative annotation.
 */
public abstract class AbstractViewAnnotation implements ViewAnnotation {
    @Override
    public int getOnlineFallbackVisibility() { return View.VISIBLE; }

    @Override
    public abstract String getOnlineExpression();

    @Override
    public String getOfflineExpression() { return getOnlineExpression(); }

    /**
     * Online configuration runs by default. ImmutableViewAnnotation's lazy defaults call these
     * methods through super, so changing them changes what a built annotation gets when the
     * matching setter is skipped.
     */
    @Override
    public boolean isRunOnlineConfiguration() { return true; }

    @Override
    public int getOfflineFallbackVisibility() { return getOnlineFallbackVisibility(); }

    @Override
    public boolean isRunOfflineConfiguration() { return isRunOnlineConfiguration(); }

    @Override
    public Map getData() { return Collections.emptyMap(); }

    @Override
    public abstract View getView();

    /**
     * Returns a fresh builder. An expression and setView are required before build, which
     * otherwise throws IllegalStateException.
     */
    public static AbstractViewAnnotationBuilder builder() {
        return AbstractViewAnnotationBuilder.builder();
    }

    /**
     * Its setters only forward. This type must be in the hierarchy, because
     * ViewAnnotationBuilder's constructor rejects any instance that is not an
     * AbstractViewAnnotationBuilder.
     */
    public static class AbstractViewAnnotationBuilder extends ImmutableViewAnnotation.ViewAnnotationBuilder {
        public static AbstractViewAnnotationBuilder builder() {
            return new AbstractViewAnnotationBuilder();
        }

        public static AbstractViewAnnotationBuilder newBuilder() {
            return builder();
        }

        /** The Siren Path expression of the annotated view. */
        public final AbstractViewAnnotationBuilder path(String expression) {
            // path, name, expression and key all set only the online expression. The offline
            // expression is then derived from it at build time unless setOfflineExpression is also
            // called.
            return setOnlineExpression(expression);
        }

        public final AbstractViewAnnotationBuilder name(String expression) {
            return setOnlineExpression(expression);
        }

        public final AbstractViewAnnotationBuilder expression(String expression) {
            return setOnlineExpression(expression);
        }

        public final AbstractViewAnnotationBuilder key(String expression) {
            return setOnlineExpression(expression);
        }

        /** The visibility of the view when the expression selects nothing. */
        public final AbstractViewAnnotationBuilder visibility(int visibility) {
            // visibility and defaultVisibility set only the online fallback; the offline fallback
            // follows it unless set separately.
            return setOnlineFallbackVisibility(visibility);
        }

        public final AbstractViewAnnotationBuilder defaultVisibility(int visibility) {
            return setOnlineFallbackVisibility(visibility);
        }

        public final AbstractViewAnnotationBuilder view(View view) {
            return setView(view);
        }

        /** Extra data (rendering hints such as "fitImageWidth") handed to the binding of the view. */
        public final AbstractViewAnnotationBuilder attributes(Map data) {
            // attributes, properties, uiHints and parameters all merge into data already put
            // rather than replacing it, and each key and value must be non-null.
            return putAllData(data);
        }

        public final AbstractViewAnnotationBuilder properties(Map data) {
            return putAllData(data);
        }

        public final AbstractViewAnnotationBuilder uiHints(Map data) {
            return putAllData(data);
        }

        public final AbstractViewAnnotationBuilder parameters(Map data) {
            return putAllData(data);
        }

        public final AbstractViewAnnotationBuilder attribute(String key, Object value) {
            return putData(key, value);
        }

        public final AbstractViewAnnotationBuilder addData(String key, Object value) {
            return putData(key, value);
        }
    }

    /**
     * Builder and AbstractViewAnnotationBuilderBase add only static factories. Their inherited
     * setters return AbstractViewAnnotationBuilder, so a chain loses the subclass type after the
     * first call.
     */
    public static class Builder extends AbstractViewAnnotationBuilder {
        public static Builder builder() {
            return new Builder();
        }

        public static Builder create() {
            return builder();
        }

        public static Builder newBuilder() {
            return builder();
        }
    }

    public static class AbstractViewAnnotationBuilderBase extends Builder {
        public static AbstractViewAnnotationBuilderBase builder() {
            return new AbstractViewAnnotationBuilderBase();
        }
    }
}
