/*
 * Sets up app-wide services when the process starts. onCreate installs the security provider and
 * registers two log interceptors; the second one is backed by the LogManager taken from the
 * injector. It then registers an activity lifecycle tracker. createInjector supplies the
 * EcommerceScopeManager used as the dependency scope, and getSystemService exposes the tracker
 * under a custom service name.
 */
package it.galrivex.mobile.ecommerce;

import app.resources.ActivityLifecycleLogger;

import android.util.Log;

import com.google.android.gms.security.ProviderInstaller;

import it.galrivex.mobile.commonassets.SirenApplication;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.galrivex.logging.LogInterceptor;
import it.galrivex.mobile.ecommerce.di.EcommerceScopeManager;

import logging.Logger;

import logmanager.LogManager;

public class EcommerceApplication extends SirenApplication {

    private LogManager logger;
    private ActivityLifecycleLogger applicationTracker;

    /**
     * Any exception is caught and logged, so startup continues without the updated provider.
     */
    private void installSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (Exception ex) {
            Log.e("SecurityException", "Google Play Services not available.");
        }
    }

    @Override
    protected ServiceInjector createInjector() {
        return new EcommerceScopeManager(this);
    }

    @Override
    public Object getSystemService(String name) {
        // The name is matched case-insensitively, and the result is null if asked for before
        // onCreate has created the tracker.
        if ("APPLICATION_TRACKER_SERVICE".equalsIgnoreCase(name)) {
            return applicationTracker;
        }
        return super.getSystemService(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        installSecurityProvider();
        Logger.addInterceptor(new Logger.DefaultInterceptor());
        // The injector is read only after super.onCreate has run.
        logger = getInjector().getInstance(LogManager.class);
        Logger.addInterceptor(new LogInterceptor(logger));
        applicationTracker = new ActivityLifecycleLogger();
        this.registerActivityLifecycleCallbacks(applicationTracker);
    }
}
