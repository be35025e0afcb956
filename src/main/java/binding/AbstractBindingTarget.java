/*
 * Only forwards the skipInitialConfiguration flag to NoOpNavigationListener, so every subclass
 * must pass it explicitly; it adds no behaviour of its own.
 */
package binding;

import app.siren.binding4.NoOpNavigationListener;

/**
 * Base of the components that hear about navigations: every callback is a no-op until a subclass
 * overrides it.
 */
public abstract class AbstractBindingTarget extends NoOpNavigationListener {

    protected AbstractBindingTarget(boolean skipInitialConfiguration) {
        super(skipInitialConfiguration);
    }
}
