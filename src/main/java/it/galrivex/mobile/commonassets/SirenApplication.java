/*
 * Base application that owns the lazily created injector and publishes it as the
 * "INJECTOR_SERVICE" system service, which InjectorLocator looks up. It also tracks the most
 * recently created InjectableActivity and registers a memory-callback handler. onCreate runs
 * AppInitializer and then registers the handler and the activity lifecycle callbacks; onTerminate
 * shuts the injector down and unregisters the handler. The handler resolves its fields only on its
 * first memory callback, so it takes nothing from the injector at startup.
 */
package it.galrivex.mobile.commonassets;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import image.target.ImageLoader;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.util.AppInitializer;

import javax.inject.Inject;

public abstract class SirenApplication extends Application {
	private InjectableActivity currentActivity;

	public Context getActivityContext() {
		// Null until an InjectableActivity is created, and again once that one is destroyed. Only Activity instances are ever
		// stored, so the cast holds.
		return (Context) currentActivity;
	}

	private NetworkManagerHandler networkHandler;
	private ServiceInjector injector;

	/**
	 * Built once by the subclass through createInjector on first use, then reused for every later
	 * call.
	 */
	protected final ServiceInjector getInjector() {
		if (injector == null) {
			injector = createInjector();
		}
		return injector;
	}

	@Override
	public Object getSystemService(String name) {
		if ("INJECTOR_SERVICE".equals(name)) {
			return getInjector();
		}
		return super.getSystemService(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.init(this);
		registerComponentCallbacks(networkHandler = new NetworkManagerHandler(this));
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				if (activity instanceof InjectableActivity) {
					currentActivity = (InjectableActivity) activity;
				}
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Compared by identity, so destroying an older activity leaves a newer current one
				// in place.
				if (activity == currentActivity) {
					currentActivity = null;
				}

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}
		});
	}

	@Override
	public void onTerminate() {
		// getInjector creates the injector here if none exists yet, only to shut it down.
		getInjector().shutdown();
		unregisterComponentCallbacks(networkHandler);
		super.onTerminate();
	}



	protected abstract ServiceInjector createInjector();

	protected final static class NetworkManagerHandler implements ComponentCallbacks2 {

		@Inject
		ISirenUseCasesExecutor useCaseExecutor;
		@Inject
		ImageLoader imageLoader;
		@Inject
		SharedPreferences sharedPref;
		private final SirenApplication application;

		public NetworkManagerHandler(SirenApplication application) {
			this.application = application;
		}

		/**
		 * useCaseExecutor serves as the marker for all three fields: once it is set, injection is
		 * skipped.
		 */
		private void injectIfNeeded() {
			if (null == useCaseExecutor) {
				application.getInjector().inject(this);
			}
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {

		}

		@Override
		public void onLowMemory() {
			injectIfNeeded();
			imageLoader.clear();
		}

		@Override
		public void onTrimMemory(int level) {
			injectIfNeeded();
			// Every trim, whatever the level, removes this preference key, calls cancelAll on the
			// use-case executor and clears the image cache.
			sharedPref.edit().remove("pushNotificationReminderWatched").apply();
			useCaseExecutor.cancelAll();
			imageLoader.clear();
		}
	}

	public interface InjectableActivity {}
}
