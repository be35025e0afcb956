/*
 * Toothpick factory that builds a new DefaultSirenNavigator each time it is asked. Every
 * annotation query returns false, so the navigator is neither scoped, singleton nor releasable.
 * createInstance resolves the three constructor dependencies from the given scope and passes them
 * in constructor order.
 */
package it.galrivex.mobile.commonassets.navigation;

import app.navigation2.SirenLinkHandler;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultSirenNavigator__Factory implements Factory<DefaultSirenNavigator> {
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope rootScope) {
    return rootScope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public DefaultSirenNavigator createInstance(Scope scope) {
    Scope scope0 = getTargetScope(scope);
    // Lookups use the scope from getTargetScope, which is the same scope that was passed in.
    ISirenUseCasesExecutor iSirenUseCasesExecutor = scope0.getInstance(ISirenUseCasesExecutor.class);
    SirenNavigator.NavigationResolver navigationResolver = scope0.getInstance(SirenNavigator.NavigationResolver.class);
    SirenLinkHandler sirenLinkHandler = scope0.getInstance(SirenLinkHandler.class);
    return new DefaultSirenNavigator(iSirenUseCasesExecutor, navigationResolver, sirenLinkHandler);
  }
}
