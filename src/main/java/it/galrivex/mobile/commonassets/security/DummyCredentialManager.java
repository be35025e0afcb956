/*
 * Keeps credential bytes in SharedPreferences by turning them into a UTF-8 string under the given
 * id, and turns that string back into bytes on read.
 */
package it.galrivex.mobile.commonassets.security;

import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

/**
 * CredentialStore <b>not too much</b> secure implementation storing a String(UTF-8) representation of a byte arrays in SharedPreferences.
 */
public class DummyCredentialManager implements CredentialStore {

    private final SharedPreferences preferences;

    @Inject
    public DummyCredentialManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void store(String credentialId, byte[] credentialData) throws UnsupportedEncodingException {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(credentialId, new String(credentialData, "UTF-8"));
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate get already sees the new value.
        editor.apply();
    }

    @Override
    public byte[] get(String credentialId) throws UnsupportedEncodingException {
        String data = preferences.getString(credentialId, null);
        // An id that was never stored reads as null rather than an empty array, so callers must
        // check before using the bytes.
        if (data != null) {
            return data.getBytes("UTF-8");
        }
        return null;
    }
}
