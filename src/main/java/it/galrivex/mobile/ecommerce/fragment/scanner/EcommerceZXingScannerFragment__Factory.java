package it.galrivex.mobile.ecommerce.fragment.scanner;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceZXingScannerFragment__Factory implements Factory<EcommerceZXingScannerFragment> {
  private MemberInjector<EcommerceZXingScannerFragment> memberInjector = new EcommerceZXingScannerFragment__MemberInjector();

  @Override
  public EcommerceZXingScannerFragment createInstance(final Scope scope) {
    final Scope targetScope = this.getTargetScope(scope);
    final EcommerceZXingScannerFragment target = new EcommerceZXingScannerFragment();
    memberInjector.inject(target, targetScope);
    return target;
  }

  @Override
  public Scope getTargetScope(final Scope scope) {
    return scope;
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
