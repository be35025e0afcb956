/*
 * Tracks device connectivity by combining system connectivity broadcasts with a network callback
 * for cellular and Wi-Fi networks. The constructor registers a receiver on the application context
 * and a network callback that re-sends each network gain or loss as a custom broadcast to that
 * same receiver. The receiver recomputes the shared state field from the active network and the
 * intent extras, then notifies whichever callback register stored. Only one context and callback
 * are held at a time, both weakly. The state survives unregister, so a later register can replay
 * the last known value.
 */
package it.galrivex.mobile.commonassets.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class NetworkConnectivityListener implements ConnectivityListener {

    /**
     * Starts as UNKNOWN and is never reset, so it only moves to CONNECTED or NOT_CONNECTED once a
     * broadcast with extras arrives.
     */
    private ConnectivityState state;

    private boolean failover;
    private NetworkInfo activeNetworkInfo;
    private NetworkInfo otherNetworkInfo;

    private ConnectivityReceiver receiver;
    private WeakReference<Context> contextRef;
    private String lastReason;
    private final Handler handler;
    /**
     * Held weakly, so a callback that is garbage collected stops being notified without any
     * unregister call.
     */
    private WeakReference<ConnectivityCallback> listenerRef;


    @Inject
    public NetworkConnectivityListener(final Context context) {
        state = ConnectivityState.UNKNOWN;
        receiver = new ConnectivityReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("it.galrivex.mobile.CONNECTIVITY_ACTION_LOLLIPOP");

        Context applicationContext = context.getApplicationContext();
        // On API 33 and up the overload with flags is used and the receiver is marked exported, so
        // broadcasts from other apps carrying either action also reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            applicationContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            applicationContext.registerReceiver(receiver, intentFilter);
        }
        // The receiver is registered first, so broadcasts sent from this network callback have
        // somewhere to land.
        registerNetworkCallback(applicationContext);
        handler = new Handler(Looper.getMainLooper());

        // Empty references rather than null keep the get() calls in register, unregister and the
        // receiver from throwing before the first register.
        contextRef = new WeakReference<>(null);
        listenerRef = new WeakReference<>(null);
    }

    /**
     * Adding two transport types matches a network that has either one. Each gain or loss is
     * turned into a broadcast that always carries the no-connectivity extra, so the receiver never
     * sees null extras for these.
     */
    private void registerNetworkCallback(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Network callbacks are forwarded to the receiver as a local connectivity broadcast
        connectivityManager.registerNetworkCallback(builder.build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Intent startIntent = new Intent("it.galrivex.mobile.CONNECTIVITY_ACTION_LOLLIPOP");
                // False here means this broadcast can only ever set CONNECTED, and only when the
                // active network reports connected or connecting.
                startIntent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                context.sendBroadcast(startIntent);
            }

            @Override
            public void onLost(Network network) {
                Intent startIntent = new Intent("it.galrivex.mobile.CONNECTIVITY_ACTION_LOLLIPOP");
                // True allows NOT_CONNECTED only if there is also no active network; for example,
                // losing Wi-Fi while cellular is still active leaves the state at CONNECTED.
                startIntent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
                context.sendBroadcast(startIntent);
            }
        });
    }

    @Override
    public void unregister(Context context) {
        Context lastContext = contextRef.get();
        if (lastContext != null && lastContext == context) {
            contextRef = new WeakReference<Context>(null);
            listenerRef = new WeakReference<>(null);
            activeNetworkInfo = null;
            otherNetworkInfo = null;
            failover = false;
            lastReason = null;
        }

    }

    @Override
    public void register(Context applicationContext, final ConnectivityCallback callback) {

        Context lastContext = contextRef.get();
        if (lastContext == null) {
            contextRef = new WeakReference<>(applicationContext);
            listenerRef = new WeakReference<>(callback);
            if (state != ConnectivityState.UNKNOWN) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The state is read when the runnable runs, so a change between posting
                        // and running delivers the newer value.
                        callback.onStateChanged(state);
                    }
                });
            }
        }
    }


    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            boolean isDefaultAction = TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION);
            boolean isLollipopAction = TextUtils.equals(action, "it.galrivex.mobile.CONNECTIVITY_ACTION_LOLLIPOP");
            // Any other action is ignored entirely and triggers no callback.
            if (isDefaultAction || isLollipopAction) {
                BaseBundle extras = intent.getExtras();
                // With no extras the state is left as it was, but the callback below is still
                // called with that current value.
                if (extras != null) {
                    ConnectivityManager cm = (ConnectivityManager)
                            context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    activeNetworkInfo = cm.getActiveNetworkInfo();
                    // Only the system action carries these three extras; for the custom action
                    // they come back as null, null and false.
                    otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
                    lastReason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
                    failover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

                    /*
                     * If connected, record that.
                     */
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                        state = ConnectivityState.CONNECTED;
                    }

                    /*
                     * If there is no active network and the loss of
                     * connectivity has been confirmed, record that.
                     */
                    if (activeNetworkInfo == null && extras.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                        // If the active network exists but is not connected, or is null without
                        // the extra set, neither branch runs and the previous state, possibly
                        // UNKNOWN, is kept.
                        state = ConnectivityState.NOT_CONNECTED;
                    }
                }

                // Called on every matching broadcast, even if the state did not change, so the
                // callback can receive the same value several times in a row.
                ConnectivityCallback presentationListener = listenerRef.get();
                if (presentationListener != null) {
                    presentationListener.onStateChanged(state);
                }
            }
        }
    }


}
