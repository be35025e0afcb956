package it.galrivex.mobile.commonassets;

import android.content.Context;

import logging.Logger;

/**
 * Access point for dependency injection, found through a Context.
 */
public interface ServiceInjector {
	Object getInstance(Class type);
	void inject(Object instance);
	void shutdown();

	class InjectorLocator {
		/**
		 * Tries the context's service, then the application context's service, and then the
		 * SirenApplication injector directly. Throws IllegalStateException if none of these works.
		 */
		public static ServiceInjector fromContext(Context ctx) {
			Object injector = ctx.getSystemService("INJECTOR_SERVICE");
			Logger.log("1 Context: %s - Service: %s", ctx, injector);
			if (injector == null || !(injector instanceof ServiceInjector)) {
				injector = ctx.getApplicationContext().getSystemService("INJECTOR_SERVICE");
				Logger.log("2 Context: %s - Service: %s", ctx, injector);
			}

			if (!(injector instanceof ServiceInjector)) {
				Logger.tag("send-now").log( "SPLASH_TEST - service is not injector: %s", injector);
				try {
					SirenApplication app = (SirenApplication) ctx.getApplicationContext();
					injector = app.getInjector();
					return (ServiceInjector) injector;
				} catch (Exception e) {
					e.printStackTrace();
					throw new IllegalStateException("OMG. No Injector Found :O");
				}
			}

			return (ServiceInjector) injector;
		}
	}
}
