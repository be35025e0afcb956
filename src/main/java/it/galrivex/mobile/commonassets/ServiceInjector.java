/*
 * Contract for an injector that hands out instances, injects fields into existing objects and
 * shuts down. It also holds InjectorLocator, which finds the injector through a Context and passes
 * every call on to it. fromContext asks the given context for the "INJECTOR_SERVICE" system
 * service, then the application context, and finally casts the application to SirenApplication and
 * reads its injector. It throws IllegalStateException if that cast or call fails.
 */
package it.galrivex.mobile.commonassets;

import android.content.Context;

import logging.Logger;

public interface ServiceInjector {
	<T> T getInstance(Class<T> type);
	void inject(Object instance);
	void shutdown();

	/**
	 * The injector found through a Context; it hands every call on to that injector.
	 */
	class InjectorLocator implements ServiceInjector {
		private final ServiceInjector injector;

		/**
		 * Private, so instances come only from fromContext.
		 */
		private InjectorLocator(ServiceInjector injector) {
			this.injector = injector;
		}

		@Override
		public <T> T getInstance(Class<T> type) {
			return injector.getInstance(type);
		}

		@Override
		public void inject(Object instance) {
			injector.inject(instance);
		}

		@Override
		public void shutdown() {
			injector.shutdown();
		}

		public static InjectorLocator fromContext(Context ctx) {
			Object injector = ctx.getSystemService("INJECTOR_SERVICE");
			Logger.log("1 Context: %s - Service: %s", ctx, injector);
			if (injector == null || !(injector instanceof ServiceInjector)) {
				injector = ctx.getApplicationContext().getSystemService("INJECTOR_SERVICE");
				Logger.log("2 Context: %s - Service: %s", ctx, injector);
			}

			// Reached when neither context returns a ServiceInjector for the name.
			if (!(injector instanceof ServiceInjector)) {
				Logger.tag("send-now").log( "SPLASH_TEST - service is not injector: %s", injector);
				try {
					SirenApplication app = (SirenApplication) ctx.getApplicationContext();
					injector = app.getInjector();
					return new InjectorLocator((ServiceInjector) injector);
				} catch (Exception e) {
					e.printStackTrace();
					throw new IllegalStateException("OMG. No Injector Found :O");
				}
			}

			return new InjectorLocator((ServiceInjector) injector);
		}
	}
}
