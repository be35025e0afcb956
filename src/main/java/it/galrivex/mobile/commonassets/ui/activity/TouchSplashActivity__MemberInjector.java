/*
 * Fills each @Inject field of a TouchSplashActivity from a Toothpick scope, one getInstance call
 * per field, writing the package-private and protected fields directly.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import app.navigation2.SirenLinkHandler;
import app.http.ForegroundExecutor;
import tracking.PerformanceTracker;
import siren.KeyValueStore;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.security.QueueTokenManager;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.DialogFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TouchSplashActivity__MemberInjector implements MemberInjector<TouchSplashActivity> {
  @Override public void inject(TouchSplashActivity target, Scope scope) {
    target.sectionDispatcher = scope.getInstance(SirenLinkHandler.class);
    target.dialogBuilder = scope.getInstance(DialogFactory.class);
    target.sirenNavigator = scope.getInstance(SirenNavigator.class);
    // The only named lookup: the name string matches the Siren.Foreground qualifier on httpClient,
    // so the executor comes from the binding registered under that name.
    target.httpClient = scope.getInstance(ForegroundExecutor.class, "it.galrivex.mobile.commonassets.Siren.Foreground");
    target.appBuildConfig = scope.getInstance(AppBuildConfig.class);
    target.performanceTracker = scope.getInstance(PerformanceTracker.class);
    target.queueManager = scope.getInstance(QueueTokenManager.class);
    target.headersManager = scope.getInstance(KeyValueStore.class);
  }
}
