/*
 * Only hosts the Builder; the private constructor keeps the outer class from being instantiated.
 * build passes the collected fields to ImmutableViewAnnotation.create, so the result is an
 * AbstractViewAnnotation, not a TypedViewElement.
 */
package app.elements;

import android.view.View;

/**
 * An annotated element found by its type (e.g. "list"): the type is the expression that queries
 * select it with.
 */
public final class TypedViewElement {

    private TypedViewElement() {
    }

    public static class Builder {
        private String type;
        /**
         * Stays 0, which is View.VISIBLE, when visibility is never called.
         */
        private int visibility;
        private View view;

        public static Builder create() {
            return new Builder();
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /** The visibility the view takes when the type selects nothing. */
        public Builder visibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public AbstractViewAnnotation build() {
            return ImmutableViewAnnotation.create(type, visibility, view);
        }
    }
}
