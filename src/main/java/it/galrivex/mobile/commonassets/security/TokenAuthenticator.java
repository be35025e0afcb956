/*
 * Saves the "token2FA" query parameter of a URL into SharedPreferences under the same key and
 * reads it back; unlike the queue token it has no expiry check.
 */
package it.galrivex.mobile.commonassets.security;

import android.content.SharedPreferences;
import android.net.Uri;

import it.galrivex.mobile.commonassets.util.StringUtils;

import javax.inject.Inject;

public class TokenAuthenticator implements TwoFactorAuthenticator {
    @Inject
    SharedPreferences sharedPreferences;

    private void saveToken(String token) {
        sharedPreferences.edit().putString("token2FA", token).apply();
    }

    @Override
    public void captureToken(String code) {
        // The substring check spans the whole string, so a null parameter can still be saved when
        // the name appears outside the query.
        if (!StringUtils.isNullOrEmpty(code) && code.contains("token2FA")) {
            Uri redirectUrl = Uri.parse(code);

            saveToken(redirectUrl.getQueryParameter("token2FA"));
        }
    }

    @Override
    public boolean hasToken() {
        return sharedPreferences.getString("token2FA", null) != null;
    }

    @Override
    public String getToken() {
        return sharedPreferences.getString("token2FA", null);
    }
}
