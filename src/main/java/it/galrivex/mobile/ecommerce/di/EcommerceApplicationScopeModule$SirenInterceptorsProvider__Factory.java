/*
 * Creates the provider of the handler list in two steps: a no-argument construction, then field
 * injection through the matching member injector, which fills the three handler fields from the
 * requesting scope.
 */
package it.galrivex.mobile.ecommerce.di;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class EcommerceApplicationScopeModule$SirenInterceptorsProvider__Factory implements Factory<EcommerceApplicationScopeModule.SirenInterceptorsProvider> {
  /**
   * One injector per factory, reused for every instance it creates.
   */
  private MemberInjector<EcommerceApplicationScopeModule.SirenInterceptorsProvider> memberInjector = new EcommerceApplicationScopeModule$SirenInterceptorsProvider__MemberInjector();

  @Override
  public EcommerceApplicationScopeModule.SirenInterceptorsProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    EcommerceApplicationScopeModule.SirenInterceptorsProvider provider = new EcommerceApplicationScopeModule.SirenInterceptorsProvider();
    // Injection must come before the provider is returned; get() reads the three fields, and an
    // uninjected provider would add nulls to the list.
    memberInjector.inject(provider, targetScope);
    return provider;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
