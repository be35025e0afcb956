/*
 * Builds SirenDataBindingContextProvider for Toothpick by pulling its six dependencies from the
 * requesting scope and passing them, in constructor order, to the provider. The value provider is
 * looked up under a name, so it must be bound with the same qualifier; the click listener provider
 * comes from the application-level module. All flags report false, so Toothpick keeps no instance
 * on behalf of this factory.
 */
package it.galrivex.mobile.ecommerce.di;

import app.databinding2.ValueProvider;

import app.siren.binding3.FieldResolver;
import app.siren.resolve.ChildResolver;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import image.target.ImageLoader;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceActivityScopeModule$SirenDataBindingContextProvider__Factory implements Factory<EcommerceActivityScopeModule.SirenDataBindingContextProvider> {
  @Override
  public EcommerceActivityScopeModule.SirenDataBindingContextProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CommonBaseActivity activity = targetScope.getInstance(CommonBaseActivity.class);
    ChildResolver bindingStore = targetScope.getInstance(ChildResolver.class);
    ImageLoader resourceProvider = targetScope.getInstance(ImageLoader.class);
    FieldResolver navigator = targetScope.getInstance(FieldResolver.class);
    // The string is the qualifier name of Siren.UiElementsSet; a plain unnamed ValueProvider
    // binding would not match it.
    ValueProvider uiElementsSet = targetScope.getInstance(ValueProvider.class, "it.galrivex.mobile.commonassets.Siren.UiElementsSet");
    // This type belongs to the application module, so it resolves from a parent of the activity
    // scope.
    EcommerceApplicationScopeModule.ClickListenerHandlerProvider clickListenerHandlerProvider = targetScope.getInstance(EcommerceApplicationScopeModule.ClickListenerHandlerProvider.class);

    return new EcommerceActivityScopeModule.SirenDataBindingContextProvider(activity, bindingStore, resourceProvider, navigator, uiElementsSet, clickListenerHandlerProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Lookups start at the caller's scope, so activity bindings are visible here.
    return scope;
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
