/*
 * Non-instantiable holder of runtime-retained annotations for view classes. Factory or Factories
 * gives the element names a view is created for, and DatabindWith names the class that binds an
 * element's data to it. All target types and can be read through reflection at runtime.
 */
package it.galrivex.mobile.databinding.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the views that the binding creates for a Siren element.
 */
public final class UI {

    /**
     * Private, because the class only namespaces its nested annotations.
     */
    private UI() {
    }

    /**
     * The view is created for the elements named {@link #value()}.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Factory {

        /**
         * A single element name.
         */
        String value();
    }

    /**
     * The view is created for each of the element names in {@link #value()}.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Factories {

        /**
         * Several element names for one view class, in place of repeating Factory.
         */
        String[] value();
    }

    /**
     * The binding class that binds the data of the element to the view.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface DatabindWith {

        /**
         * A class literal, so the binding class must be known when the view class is compiled.
         */
        Class<?> value();
    }
}
