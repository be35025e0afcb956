/*
 * Non-instantiable holder of two runtime-retained annotations for fragment classes. Factory ties a
 * fragment to an entity class with a loading strategy and subscription options, and Factories
 * groups several of them on one fragment. RUNTIME retention keeps them readable through reflection
 * when the app runs.
 */
package it.galrivex.mobile.databinding.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the fragments that the navigation creates for a Siren entity class.
 */
public final class Navigation {

    /**
     * Private, because the class only namespaces its nested annotations.
     */
    private Navigation() {
    }

    /**
     * The fragment shows the entities whose first Siren class is {@link #value()}.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Factory {

        /** The Siren class (node name) shown by the fragment. */
        String value();

        /** Name of the {@code INavigableEntity.Strategy} used to load the entity. */
        String strategy() default "CONDITIONAL_UPDATE_CACHE";

        /** Subscribe to the entity class without a link key, so any entity of that class is received. */
        boolean catchAllConfigurations() default false;

        /** Generate a parent id for the bindings of the fragment. */
        boolean parentDatabindingEnabled() default false;
    }

    /**
     * Several {@link Factory} declarations on one fragment.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Factories {

        /**
         * Each entry is read like a single Factory, including its defaults, so one fragment can
         * serve several entity classes.
         */
        Factory[] value();
    }
}
