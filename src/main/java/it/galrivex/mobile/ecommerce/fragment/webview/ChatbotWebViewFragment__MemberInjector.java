/*
 * Injects a ChatbotWebViewFragment from a Toothpick scope. The GenericWebViewFragment injector
 * fills the inherited fields first, then the header store, basic-auth credentials and build config
 * are looked up and assigned.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.ecommerce.EcommerceBasicAuthCredentials;

import siren.KeyValueStore;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ChatbotWebViewFragment__MemberInjector implements MemberInjector<ChatbotWebViewFragment> {
  private MemberInjector<GenericWebViewFragment> superMemberInjector = new GenericWebViewFragment__MemberInjector();

  @Override
  public void inject(ChatbotWebViewFragment target, Scope scope) {
    // Base-class fields come first, and the same scope serves both levels.
    this.superMemberInjector.inject(target, scope);
    target.headersManager = scope.getInstance(KeyValueStore.class);
    target.credentials = scope.getInstance(EcommerceBasicAuthCredentials.class);
    target.appBuildConfig = scope.getInstance(AppBuildConfig.class);
  }
}
