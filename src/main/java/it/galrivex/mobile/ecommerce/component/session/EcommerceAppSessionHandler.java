/*
 * Keeps a per-run session id in the default shared preferences. onStart writes a new id built from
 * the current time in milliseconds, onStop removes it, and getSessionId reads whatever is stored.
 * Between a stop and the next start, getSessionId yields the empty default.
 */
package it.galrivex.mobile.ecommerce.component.session;

import app.lifecycle.LifecycleListener;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;

public class EcommerceAppSessionHandler extends ContextWrapper implements LifecycleListener {

    private static final String SESSION_ID_KEY = "session-id-key";

    SharedPreferences preferences;

    @Inject
    public EcommerceAppSessionHandler(Context context) {
        super(context);
        // The handler wraps the given context and passes itself as the Context that the default
        // preferences are looked up for.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    private String createSessionId() {
        // A clock reading of 1234 ms gives "session_id_1234", so two starts within the same
        // millisecond produce the same id.
        return "session_id_" + System.currentTimeMillis();
    }

    public String getSessionId() {
        return preferences.getString(SESSION_ID_KEY, "");
    }


    @Override
    public void onStart() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SESSION_ID_KEY, createSessionId());
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // getSessionId sees the new id right after onStart.
        editor.apply();
    }

    @Override
    public void onStop() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(SESSION_ID_KEY);
        editor.apply();
    }
}
