/*
 * Looks up EventBus and ListenerRegistry in the given scope and stores them in the listener
 * service's package-visible injected fields.
 */
package it.galrivex.mobile.ecommerce.gcm;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class GalrivexFcmListenerService__MemberInjector implements MemberInjector<GalrivexFcmListenerService> {
  @Override public void inject(GalrivexFcmListenerService target, Scope scope) {
    target.eventBus = scope.getInstance(it.galrivex.mobile.commonassets.util.EventBus.class);
    target.notificationBuilder = scope.getInstance(it.galrivex.mobile.commonassets.util.ListenerRegistry.class);
  }
}
