/*
 * Fills the dependency fields of a RestyledLoginFragment from a Toothpick scope. The parent
 * injector first fills the fields declared by EcommerceDataBindingFragment. Then each of the login
 * fragment's own fields is assigned from scope.getInstance, looked up by type.
 */
package it.galrivex.mobile.ecommerce.fragment.preauth;

import android.content.SharedPreferences;

import app.http.ForegroundExecutor;
import app.siren.resolve.ChildResolver;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.security.CredentialStore;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.ecommerce.component.CaptchaProvider;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;
import it.galrivex.mobile.ecommerce.component.KeyValueStore;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RestyledLoginFragment__MemberInjector implements MemberInjector<RestyledLoginFragment> {
  /**
   * A single parent injector is created per instance and reused on every inject call. It covers
   * only the fields declared on the base class.
   */
  private MemberInjector<EcommerceDataBindingFragment> superMemberInjector = new EcommerceDataBindingFragment__MemberInjector();

  @Override
  public void inject(final RestyledLoginFragment target, final Scope scope) {
    // Base-class fields are filled first, so a lookup that throws here leaves every login field
    // below unset.
    superMemberInjector.inject(target, scope);
    target.sirenUseCasesExecutor = scope.getInstance(ISirenUseCasesExecutor.class);
    target.spathExecuter = scope.getInstance(ChildResolver.class);
    // This lookup uses a named binding, so the scope must hold a ForegroundExecutor bound under
    // exactly this name. An unnamed binding of the same type does not satisfy it.
    target.httpClient = scope.getInstance(ForegroundExecutor.class, "it.galrivex.mobile.commonassets.Siren.Foreground");
    target.encryptedSharedPreferences = scope.getInstance(EncryptedSharedPreferencesManager.class);
    target.sharedPreferences = scope.getInstance(SharedPreferences.class);
    target.credentialsManager = scope.getInstance(CredentialStore.class);
    target.cookiesManager = scope.getInstance(CookieConsentRepository.class);
    target.clipboard = scope.getInstance(KeyValueStore.class);
    target.recaptchaManager = scope.getInstance(CaptchaProvider.class);
    target.dialogBuilder = scope.getInstance(DialogFactory.class);
  }
}
