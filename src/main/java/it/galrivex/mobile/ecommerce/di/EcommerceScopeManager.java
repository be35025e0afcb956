/*
 * Creates and manages the Toothpick scopes for the application and serves injection from the
 * application scope. A long-lived root scope holds the unreleasable module; a child scope keyed by
 * the application object holds the application module. shutdown replaces that child with a fresh
 * one, so later inject and getInstance calls see new application-level instances while the root
 * scope survives.
 */
package it.galrivex.mobile.ecommerce.di;

import android.app.Application;

import it.galrivex.mobile.commonassets.ServiceInjector;

import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.configuration.Configuration;

public class EcommerceScopeManager implements ServiceInjector {
    private final Application application;
    private final Scope rootScope;

    private Scope appScope;

    public EcommerceScopeManager(Application application) {
        // Configuration is set before any scope opens, so all scopes use production mode.
        configureToothpick();

        this.application = application;

        rootScope = Toothpick.openScope("unrealeasableScope");
        rootScope.installModules(
                new EcommerceUnrealeasableApplicationScopeModule(application)
        );

        // Opening both names makes the application-keyed scope a child of the root one, so root
        // bindings stay visible.
        appScope = Toothpick.openScopes("unrealeasableScope", application);
        appScope.installModules(
                new EcommerceApplicationScopeModule()
        );
    }

    private void configureToothpick() {
        Configuration config = Configuration.forProduction();

        Toothpick.setConfiguration(config);
    }

    @Override
    public void shutdown() {
        if (appScope != null) {
            // Closing the application-keyed scope drops its instances; the root scope is
            // untouched.
            Toothpick.closeScope(application);
        }

        // The scope is reopened at once, so the manager is usable again right after shutdown.
        appScope = Toothpick.openScopes("unrealeasableScope", application);
        appScope.installModules(
                new EcommerceApplicationScopeModule()
        );
    }

    @Override
    public void inject(Object instance) {
        Toothpick.inject(instance, appScope);
    }

    @Override
    public Object getInstance(Class type) {
        return appScope.getInstance(type);
    }
}
