/*
 * Fills EcommerceActivity's injected fields from a Toothpick scope. inject first runs the
 * CommonBaseActivity injector so inherited fields are set. It then assigns each of the activity's
 * own fields by looking up its type in the same scope; only the HTTP client is also looked up by a
 * name qualifier. The fields are assigned directly, so they must stay visible from this package.
 */
package it.galrivex.mobile.ecommerce.activity;

import tracking.PerformanceTracker;

import android.content.SharedPreferences;

import app.http.ForegroundExecutor;
import app.siren.binding3.FieldResolver;
import app.siren.resolve.ChildResolver;
import image.target.ImageLoader;
import siren.KeyValueStore;
import app.lifecycle.LifecycleListener;

import it.galrivex.mobile.appuni.ui.fragment.BrowserActionLinkUpdatableComponent;
import it.galrivex.mobile.commonassets.galrivex.ui.fragment.GenericErrorUpdatableComponent;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity__MemberInjector;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.ToastBuilder;
import it.galrivex.mobile.ecommerce.component.NeedToUpdateUpdateHandler;
import it.galrivex.mobile.ecommerce.component.StartupResolver;
import it.galrivex.mobile.ecommerce.component.TooltipUpdateHandler;
import it.galrivex.mobile.ecommerce.component.UpdatesHandlerUpdatableComponent;
import it.galrivex.mobile.ecommerce.core.EcommerceEmbeddedSirenInterceptor;
import it.galrivex.mobile.ecommerce.core.EcommerceUnauthorizedComponent;
import it.galrivex.mobile.ecommerce.core.RequestReviewInfoHandler;
import it.galrivex.mobile.ecommerce.dialog.ModalCustomUpdatableComponent;
import it.galrivex.mobile.ecommerce.gcm.EcommerceGcmInitializer;
import it.galrivex.mobile.ecommerce.gcm.PushNotificationUpdatableComponent;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class EcommerceActivity__MemberInjector implements MemberInjector<EcommerceActivity> {
  /**
   * Declared without a type argument, which is why the class suppresses unchecked warnings.
   */
  private MemberInjector superMemberInjector = new CommonBaseActivity__MemberInjector();

  @Override
  public void inject(EcommerceActivity target, Scope scope) {
    // Runs before the subclass assignments, so inherited fields are set first, following the class
    // hierarchy.
    this.superMemberInjector.inject(target, scope);
    // Each lookup asks the scope for the binding of the named class. The cast only narrows the
    // returned object to the field's declared type.
    target.modalCustomUpdatableComponent = (ModalCustomUpdatableComponent) scope.getInstance(it.galrivex.mobile.ecommerce.dialog.ModalCustomUpdatableComponent.class);
    target.generalErrorComponent = (GenericErrorUpdatableComponent) scope.getInstance(it.galrivex.mobile.commonassets.galrivex.ui.fragment.GenericErrorUpdatableComponent.class);
    target.browserActionLinkUpdatableComponent = (BrowserActionLinkUpdatableComponent) scope.getInstance(BrowserActionLinkUpdatableComponent.class);
    target.needToUpdateUpdateHandler = (NeedToUpdateUpdateHandler) scope.getInstance(NeedToUpdateUpdateHandler.class);
    target.tooltipUpdateHandler = (TooltipUpdateHandler) scope.getInstance(TooltipUpdateHandler.class);
    target.updatesHandlerUpdatableComponent = (UpdatesHandlerUpdatableComponent) scope.getInstance(UpdatesHandlerUpdatableComponent.class);
    target.pushNotificationUpdatableComponent = (PushNotificationUpdatableComponent) scope.getInstance(PushNotificationUpdatableComponent.class);
    target.unauthorizedUpdatableComponent = (EcommerceUnauthorizedComponent) scope.getInstance(it.galrivex.mobile.ecommerce.core.EcommerceUnauthorizedComponent.class);
    target.requestReviewInfoUpdatableComponent = (RequestReviewInfoHandler) scope.getInstance(RequestReviewInfoHandler.class);
    target.performanceTracker = (PerformanceTracker) scope.getInstance(PerformanceTracker.class);
    target.dialogBuilder = (DialogFactory) scope.getInstance(it.galrivex.mobile.commonassets.util.DialogFactory.class);
    target.spathExecuter = (ChildResolver) scope.getInstance(ChildResolver.class);
    target.toastBuilder = (ToastBuilder) scope.getInstance(ToastBuilder.class);
    target.sharedPref = (SharedPreferences) scope.getInstance(SharedPreferences.class);
    // buildConfig here and appBuildConfig further down are two separate lookups of AppBuildConfig.
    // Whether they hold the same object depends on how the scope binds that type.
    target.buildConfig = (AppBuildConfig) scope.getInstance(AppBuildConfig.class);
    target.imageLoader = (ImageLoader) scope.getInstance(ImageLoader.class);
    target.styleSheet = (FieldResolver) scope.getInstance(FieldResolver.class);
    target.gcmInitializer = (EcommerceGcmInitializer) scope.getInstance(EcommerceGcmInitializer.class);
    target.interceptor = (EcommerceEmbeddedSirenInterceptor) scope.getInstance(EcommerceEmbeddedSirenInterceptor.class);
    target.sessionHandler = (LifecycleListener) scope.getInstance(LifecycleListener.class);
    target.startupHandler = (StartupResolver) scope.getInstance(StartupResolver.class);
    // The string names the Siren.Foreground qualifier. This therefore resolves the executor bound
    // under that name, not an unqualified ForegroundExecutor binding.
    target.httpClient = (ForegroundExecutor) scope.getInstance(ForegroundExecutor.class, "it.galrivex.mobile.commonassets.Siren.Foreground");
    target.headersManager = (KeyValueStore) scope.getInstance(KeyValueStore.class);
    target.appBuildConfig = (AppBuildConfig) scope.getInstance(AppBuildConfig.class);
    target.productQuantitiesInfoStorage = (ProductQuantitiesInfoStorage) scope.getInstance(ProductQuantitiesInfoStorage.class);
  }
}
