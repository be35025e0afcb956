/*
 * Fills EcommerceDataBindingFragment's @Inject fields from a Toothpick scope. It first runs
 * SirenBaseFragment's injector so that the inherited fields are set, then looks up each field by
 * its declared type with scope.getInstance and assigns it directly, which requires those fields to
 * be non-private. onCreate builds the default tracker from tracker and
 * trackerPersistentDataHelper, so this injection has to happen before it.
 */
package it.galrivex.mobile.ecommerce.fragment;

import tracking.EcommerceTracker;

import app.siren.resolve.ChildResolver;

import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;
import it.galrivex.mobile.commonassets.ui.fragment.SirenBaseFragment;
import it.galrivex.mobile.commonassets.ui.fragment.SirenBaseFragment__MemberInjector;
import it.galrivex.mobile.ecommerce.component.EmbeddedEntityRouter;
import it.galrivex.mobile.ecommerce.component.EntityClickHandler;
import it.galrivex.mobile.ecommerce.dialog.ModalCustomUpdatableComponent;
import it.galrivex.mobile.ecommerce.util.ScreenBrightnessConfigurator;

import analytics.AnalyticsParams;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EcommerceDataBindingFragment__MemberInjector implements MemberInjector<EcommerceDataBindingFragment> {
  private  MemberInjector<SirenBaseFragment> superMemberInjector = new SirenBaseFragment__MemberInjector();

  @Override public void inject(EcommerceDataBindingFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    // Each lookup uses the type alone, so the scope supplies one binding per type, and the cast
    // matches the type of the field.
    target.tracker = (EcommerceTracker) scope.getInstance(EcommerceTracker.class);
    target.sirenFragmentManager = (SirenFragmentManager2) scope.getInstance(SirenFragmentManager2.class);
    target.screenBrightnessConfigurator = (ScreenBrightnessConfigurator) scope.getInstance(ScreenBrightnessConfigurator.class);
    target.ecommerceBackgroundColorHandler = (EntityClickHandler) scope.getInstance(EntityClickHandler.class);
    target.trackerPersistentDataHelper = (AnalyticsParams) scope.getInstance(AnalyticsParams.class);
    target.spathExecuter = (ChildResolver) scope.getInstance(ChildResolver.class);
    target.dialogEntityRebinder = (EmbeddedEntityRouter) scope.getInstance(EmbeddedEntityRouter.class);
    target.modalCustomUpdatableComponent = (ModalCustomUpdatableComponent) scope.getInstance(ModalCustomUpdatableComponent.class);
  }
}
