/*
 * Builds a RequestReviewInfoHandler for Toothpick. It looks up the activity and the encrypted
 * preferences manager in the scope and passes them to the @Inject constructor. Because
 * getTargetScope returns the scope it is given, every lookup goes to the caller's scope, and each
 * createInstance call makes a new handler.
 */
package it.galrivex.mobile.ecommerce.core;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;

import toothpick.Factory;
import toothpick.Scope;

public final class RequestReviewInfoHandler__Factory implements Factory<RequestReviewInfoHandler> {
  @Override
  @SuppressWarnings("unchecked")
  public RequestReviewInfoHandler createInstance(Scope scope) {
    Scope targetScope = (Scope) getTargetScope(scope);
    // Both dependencies must be resolvable in the target scope; the order matches the constructor
    // parameters.
    CommonBaseActivity param1 = (CommonBaseActivity) targetScope.getInstance(CommonBaseActivity.class);
    EncryptedSharedPreferencesManager param2 = (EncryptedSharedPreferencesManager) targetScope.getInstance(EncryptedSharedPreferencesManager.class);
    return new RequestReviewInfoHandler(param1, param2);
  }

  /**
   * These five flags all report false, so no singleton, releasable or scope annotation ties the
   * handler to a scope.
   */
  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
