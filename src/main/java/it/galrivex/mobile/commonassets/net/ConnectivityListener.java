/*
 * Declares how a context registers one callback to receive UNKNOWN, CONNECTED or NOT_CONNECTED
 * connectivity states, and later unregisters it.
 */
package it.galrivex.mobile.commonassets.net;

import android.content.Context;

public interface ConnectivityListener {

    void unregister(final Context context);

    void register(final Context context, final ConnectivityCallback callback);


    interface ConnectivityCallback {
        void onStateChanged(ConnectivityState state);
    }

    enum ConnectivityState {
        UNKNOWN, CONNECTED, NOT_CONNECTED
    }

}
