/*
 * Wraps an EncryptedSharedPreferences file named defaultPreferences, keyed by an Android Keystore
 * master key, and gives boolean, string and long access to it. The constructor builds the master
 * key and the preference file once. If either step fails, the preferences field stays null. In
 * that case every getter returns the default it was passed and every put does nothing.
 */
package it.galrivex.mobile.ecommerce.component;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import logging.Logger;
import preferences.BooleanResolver;

import javax.inject.Inject;

public class EncryptedSharedPreferencesManager implements BooleanResolver {

    Context context;
    EncryptedSharedPreferences preferences;

    @Inject
    public EncryptedSharedPreferencesManager(Context context){
        this.context = context;

        if (preferences == null){
            preferences = createPreferences();
        }

    }

    /**
     * Any exception while opening the file is printed and gives a null result.
     */
    private EncryptedSharedPreferences createPreferences(){
        try {
            // Create or retrieve the master key (alias)
            MasterKey masterKey = createMasterKey(context);

            // Key names are encrypted deterministically with AES256-SIV so they can still be
            // looked up; values are encrypted with AES256-GCM.
            return (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                    context,
                    "defaultPreferences",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Asks for a 256-bit key under the alias _androidx_security_master_key_, for encryption and
     * decryption in GCM mode without padding. Failures are logged and give null.
     */
    private MasterKey createMasterKey(Context context){
        try {
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256).build();

            return new MasterKey.Builder(context).setKeyGenParameterSpec(spec).build();
        } catch (Exception ex) {
            Logger.error("Exception: %s ", ex.getMessage());
            return null;
        }
    }

    /**
     * Falls back to the given default when the encrypted file could not be opened.
     */
    @Override
    public Boolean getBoolean(String key, Boolean def) {
        if(preferences != null)
            return preferences.getBoolean(key, def);
        else
            return def;
    }

    public String getString(String key, String def) {
        if(preferences != null)
            return preferences.getString(key, def);
        else
            return def;
    }

    public void putBoolean(String key, Boolean value) {
        if(preferences != null)
            preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, Long value) {
        if(preferences != null)
            preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        if(preferences != null)
            preferences.edit().putString(key, value).apply();
    }

}
