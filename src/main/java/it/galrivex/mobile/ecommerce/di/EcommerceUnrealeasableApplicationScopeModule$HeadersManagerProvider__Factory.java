/*
 * Assembles a HeadersManagerProvider by resolving seven dependencies from the requesting scope and
 * passing them positionally to its constructor: Context, SharedPreferences, CredentialStore,
 * AppBuildConfig, EcommerceGcmInitializer, TwoFactorAuthenticator and QueueTokenManager. The
 * target scope is the scope given, and all annotation checks report false.
 */
package it.galrivex.mobile.ecommerce.di;

import android.content.Context;
import android.content.SharedPreferences;

import it.galrivex.mobile.commonassets.security.CredentialStore;
import it.galrivex.mobile.commonassets.security.QueueTokenManager;
import it.galrivex.mobile.commonassets.security.TwoFactorAuthenticator;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.ecommerce.gcm.EcommerceGcmInitializer;

import toothpick.Factory;
import toothpick.Scope;

public final class EcommerceUnrealeasableApplicationScopeModule$HeadersManagerProvider__Factory
        implements Factory<EcommerceUnrealeasableApplicationScopeModule.HeadersManagerProvider> {
    @Override
    public EcommerceUnrealeasableApplicationScopeModule.HeadersManagerProvider createInstance(Scope scope) {
        // Resolving SharedPreferences from this scope can run SharedPreferencesProvider.get for
        // the first time, which derives keys and may migrate legacy values, so building this
        // provider can fail with IllegalStateException if key derivation fails.
        Scope targetScope = this.getTargetScope(scope);
        // The arguments are positional and must follow the constructor's parameter order; since
        // every parameter has a different type, a misordering is caught when compiling rather than
        // passing a wrong value.
        return new EcommerceUnrealeasableApplicationScopeModule.HeadersManagerProvider(
                targetScope.getInstance(Context.class),
                targetScope.getInstance(SharedPreferences.class),
                targetScope.getInstance(CredentialStore.class),
                targetScope.getInstance(AppBuildConfig.class),
                targetScope.getInstance(EcommerceGcmInitializer.class),
                targetScope.getInstance(TwoFactorAuthenticator.class),
                targetScope.getInstance(QueueTokenManager.class));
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
