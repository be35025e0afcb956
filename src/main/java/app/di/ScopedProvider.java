/*
 * Wraps a provider and caches its factory's first result, so later get calls return that object
 * without calling the factory again; a double-checked lock on volatile fields guards the first
 * creation.
 */
package app.di;

public final class ScopedProvider implements InjectableProvider {

    /**
     * Marks the 'not yet created' state, so a null from the factory is still cached as a real
     * result.
     */
    private static final Object uninitializedSentinel = new Object();

    private volatile InjectableProvider factory;
    private volatile Object instance = uninitializedSentinel;

    private ScopedProvider(InjectableProvider factory) {
        this.factory = factory;
    }

    public static InjectableProvider of(InjectableProvider factory) {
        // A null factory throws NullPointerException when it is wrapped, not on the first get.
        InjectionChecks.requireInstance(factory);
        // An already scoped provider is returned as it is, so wrapping twice adds no second cache.
        return factory instanceof ScopedProvider ? factory : new ScopedProvider(factory);
    }

    private static Object reconcileInstance(Object original, Object replacer) {
        // A recursive get on the same thread can fill instance while factory.get() runs; if the
        // outer call then gets a different object, it fails.
        if (original != uninitializedSentinel && original != replacer) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + original + " & " + replacer + ". This is likely due "
                    + "to a circular dependency.");
        }

        return replacer;
    }

    @Override
    public Object get() {
        // Unlocked fast path; the second read under the lock stops two threads from both running
        // the factory.
        Object local = instance;
        if (local == uninitializedSentinel) {
            synchronized (this) {
                local = instance;
                if (local == uninitializedSentinel) {
                    local = factory.get();
                    instance = reconcileInstance(instance, local);
                    // The factory is dropped once a result is stored, because it is never called
                    // again.
                    factory = null;
                }
            }
        }
        return local;
    }

}
