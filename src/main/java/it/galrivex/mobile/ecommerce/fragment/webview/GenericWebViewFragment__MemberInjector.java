/*
 * A Toothpick member injector for GenericWebViewFragment. It first runs the
 * EcommerceDataBindingFragment injector on the same target and scope, so the inherited injected
 * fields are set, and then assigns each of the fragment's own injected fields from that scope.
 */
package it.galrivex.mobile.ecommerce.fragment.webview;

import app.siren.binding3.FieldResolver;
import it.galrivex.mobile.commonassets.security.QueueTokenManager;
import it.galrivex.mobile.commonassets.security.TwoFactorAuthenticator;
import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.ecommerce.component.CaptchaProvider;
import it.galrivex.mobile.ecommerce.component.KeyValueStore;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class GenericWebViewFragment__MemberInjector implements MemberInjector<GenericWebViewFragment> {
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override public void inject(GenericWebViewFragment target, Scope scope) {
    // Superclass fields are filled before this class's own, following the class hierarchy, so an
    // injected parent dependency is already present when the subclass fields are assigned.
    superMemberInjector.inject(target, scope);
    // Each field receives whatever instance the scope binds for its type; none of these
    // assignments reads another field, so their order carries no dependency.
    target.sirenStyleSheet = scope.getInstance(FieldResolver.class);
    target.dialogBuilder = scope.getInstance(DialogFactory.class);
    target.appBuildConfig = scope.getInstance(AppBuildConfig.class);
    target.tokenAuthenticator = scope.getInstance(TwoFactorAuthenticator.class);
    target.queueManager = scope.getInstance(QueueTokenManager.class);
    target.clipboard = scope.getInstance(KeyValueStore.class);
    target.recaptchaManager = scope.getInstance(CaptchaProvider.class);
    target.sirenFragmentManager = scope.getInstance(SirenFragmentManager2.class);
  }
}
