/*
 * Injects everything GenericWebViewFragment needs through that class's injector, then the
 * basic-auth credentials that createWebViewClient passes to the ecommerce client.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import it.galrivex.mobile.ecommerce.EcommerceBasicAuthCredentials;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MissionsWebViewFragment__MemberInjector implements MemberInjector<MissionsWebViewFragment> {
  private MemberInjector<GenericWebViewFragment> superMemberInjector = new GenericWebViewFragment__MemberInjector();

  @Override public void inject(MissionsWebViewFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.credentials = scope.getInstance(EcommerceBasicAuthCredentials.class);
  }
}
