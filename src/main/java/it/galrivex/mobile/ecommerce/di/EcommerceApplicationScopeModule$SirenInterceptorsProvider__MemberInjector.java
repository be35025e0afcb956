/*
 * Fills the three package-visible handler fields of SirenInterceptorsProvider from a scope, each
 * looked up by its type.
 */
package it.galrivex.mobile.ecommerce.di;

import app.client.MenuSirenSaver;

import siren.NamedChildPersister;
import siren.SirenEntityProcessor;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceApplicationScopeModule$SirenInterceptorsProvider__MemberInjector implements MemberInjector<EcommerceApplicationScopeModule.SirenInterceptorsProvider> {
  @Override
  @SuppressWarnings({"unchecked","rawtypes"})
  public void inject(EcommerceApplicationScopeModule.SirenInterceptorsProvider target, Scope scope) {
     // Each lookup goes to a provider binding in the module, so these calls can build the saver,
     // the constants persister and the root processor on first use.
     target.ecommerceSirenInterceptor = scope.getInstance(MenuSirenSaver.class);
     target.constantsSirenEntityInterceptor = scope.getInstance(NamedChildPersister.class);
     target.rootSirenEntityInterceptor = scope.getInstance(SirenEntityProcessor.class);
  }
}
