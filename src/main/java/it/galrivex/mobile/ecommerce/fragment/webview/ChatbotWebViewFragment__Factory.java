/*
 * Builds ChatbotWebViewFragment instances for Toothpick. createInstance creates a new fragment and
 * runs the member injector on it with the scope from getTargetScope, which always returns the
 * scope it was given unchanged.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ChatbotWebViewFragment__Factory implements Factory<ChatbotWebViewFragment> {
  private MemberInjector<ChatbotWebViewFragment> memberInjector = new ChatbotWebViewFragment__MemberInjector();

  @Override
  public ChatbotWebViewFragment createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    ChatbotWebViewFragment target = new ChatbotWebViewFragment();
    this.memberInjector.inject(target, targetScope);
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All annotation flags return false, so no scope, singleton or release handling applies, and
   * every createInstance call produces a separate fragment.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
