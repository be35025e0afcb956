/*
 * Static precondition helpers that fail fast: each throws instead of letting a missing component,
 * a null instance or a null provider result pass through.
 */
package app.di;

public abstract class InjectionChecks {

    public static void requireSet(Object component, Class<?> componentType) {
        if (component == null) {
            throw new IllegalStateException(componentType.getCanonicalName() + " must be set");
        }
    }

    public static Object requireInstance(Object instance) {
        // Calling getClass dereferences the argument, so a null instance throws
        // NullPointerException here rather than later.
        instance.getClass();
        return instance;
    }

    public static Object checkNotNullReturn(Object object) {
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

}
