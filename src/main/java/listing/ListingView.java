/*
 * Holder of an empty binding group class that callers can instantiate by name.
 */
package listing;

import app.databinding2.BindingGroup;

/**
 * Holds the listing binding group that ViewBinderRegistry adds. Lists are RecyclerViews, which
 * BindingAdapterRegistry already binds by class, and no view or binder in the project names a
 * listing of its own, so the group holds no binding.
 */
public class ListingView {

    /**
     * A public no-argument constructor lets the group be created without any arguments; it adds no
     * bindings.
     */
    public static class Bindings extends BindingGroup {
        public Bindings() {
        }
    }
}
