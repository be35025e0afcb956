/*
 * Injects the interceptor list into a SirenUseCasesExecutorProvider by looking up a raw List under
 * the name of the SirenInterceptors qualifier.
 */
package it.galrivex.mobile.ecommerce.di;

import java.util.List;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceApplicationScopeModule$SirenUseCasesExecutorProvider__MemberInjector implements MemberInjector<EcommerceApplicationScopeModule.SirenUseCasesExecutorProvider> {
  @Override
  @SuppressWarnings({"unchecked","rawtypes"})
  public void inject(EcommerceApplicationScopeModule.SirenUseCasesExecutorProvider target,
      Scope scope) {
     // The raw List lookup is why this method suppresses unchecked warnings.
     target.ecommerceSirenInterceptors = scope.getInstance(List.class, "it.galrivex.mobile.ecommerce.di.SirenInterceptors");
  }
}
