/*
 * Handles each registration intent on the IntentService worker thread as a foreground service with
 * a low-importance notification. If the token differs from the one stored under
 * "sentTokenToServer" in shared preferences, it POSTs the token to the subclass's registration URL
 * and subscribes to the "global" topic. The stored token is a sent marker: it is written only
 * after the topic subscription succeeds, and removed on failure or on a reset request, so the next
 * run sends again. Each run ends with a "registrationComplete" broadcast, and onDestroy cancels
 * the notification.
 */
package it.galrivex.mobile.ecommerce.gcm;

import app.resources.DrawableResources;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;

import app.broadcast.BroadcastHelper;
import androidx.core.app.NotificationCompat;
import app.http.ForegroundExecutor;
import app.http.HttpRequest;
import app.http.Request;
import app.http.Response;
import logging.Logger;
import siren.KeyValueStore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.Siren;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

/**
 * Register GCM token to server via HTTP and updates shared preferences on success.
 */
public abstract class GcmRegistrationIntentService extends IntentService {

    @Inject
    @Siren.Foreground
    ForegroundExecutor httpClient;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    KeyValueStore headersManager;

    @Inject
    AppBuildConfig appBuildConfig;

    /**
     * Builds the intent the initializer starts; callers add the token under "sentTokenToServer"
     * themselves.
     */
    public static Intent createIntent(Context context, Class targetClass, boolean resetTag) {

        Intent intent = new Intent(context, targetClass);

        intent.putExtra("BUNDLE_RESET_TAG", resetTag);

        return intent;
    }

    /**
     * Called only from API 26 on, where NotificationChannel exists; creating a channel whose id
     * already exists leaves it unchanged.
     */
    private void createNotificationChannel(String channelId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel(
                channelId,
                "Galrivex",
                NotificationManager.IMPORTANCE_LOW);

        notificationManager.createNotificationChannel(channel);
    }

    public GcmRegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection has to happen here, before onHandleIntent, because the HTTP client,
        // preferences, header store and build config are all used while handling intents.
        ServiceInjector serviceInjector = ServiceInjector.InjectorLocator.fromContext(getApplicationContext());

        serviceInjector.inject(this);
    }

    @Override
    public void onDestroy() {

        // Remove the notification when the service stopping
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The same id given to startForeground, so this removes the notification that call posted.
        notificationManager.cancel(99);

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs first because a service started with startForegroundService must call
        // startForeground soon or the system stops it.
        showForegroundNotification();

        // getting the token
        String token = intent.getStringExtra("sentTokenToServer");
        Logger.debug("GCM Registration Token received");

        try {
            // true clears the stored marker, so the comparison below sees a difference and the
            // token is sent again even if it is unchanged.
            Boolean resetTag = intent.getBooleanExtra("BUNDLE_RESET_TAG", false);
            if (resetTag) {
                sharedPreferences.edit().remove("sentTokenToServer").apply();
            }
            // Example: stored "abc" and incoming "abc" without reset sends nothing, while incoming
            // "abd" sends and subscribes. A null token extra makes equals throw, and the catch
            // below then clears the marker.
            if (!token.equals(sharedPreferences.getString("sentTokenToServer", ""))) {
                sendTokenToServer(token);
                subscribeToGlobalTopic(token);
            }
        } catch (Exception e) {
            Logger.error(e, "Failed to complete token refresh");;
            // Clearing the marker on any failure makes the next registration attempt send the
            // token again.
            sharedPreferences.edit().remove("sentTokenToServer").apply();
        }

        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // Broadcast whether registration succeeded, failed or was skipped as unchanged.
        BroadcastHelper.getInstance(this).send(registrationComplete);
    }

    private void sendTokenToServer(String token) throws IOException {

        Map headersMap = headersManager.getAll();

        Map<String, String> paramsMap = Collections.singletonMap("token", token);

        Request request = HttpRequest.create(getRegistrationUrl(), Request.Method.POST,
                "application/x-www-form-urlencoded", "gcm");
        request.setQueryParams(headersMap);
        request.setHeaders(paramsMap);

        Response response = httpClient.execute(request);

        response.close();

        // Any status other than 200 becomes an IOException. onHandleIntent catches it, so the
        // topic subscription is skipped and the marker is cleared.
        if (!response.getStatusCode().equals(Response.StatusCode.SC_OK)) {
        	Logger.debug("Failed to send registration token: %s", response.getStatusCode().toString());
            throw new IOException();
        }

    }

    protected abstract String getRegistrationUrl();

    private void showForegroundNotification() {

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        createNotificationChannel("galrivex_channel_id");
    }

    NotificationCompat.Builder builder;
    // From API 29 on, the overload that also takes a service type is used; both branches post the
    // same ongoing notification with id 99 on the same channel.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        builder = new NotificationCompat.Builder(this, "galrivex_channel_id")
                .setOngoing(true)
                .setSmallIcon(DrawableResources.notificationIcon);

        startForeground(99,
                builder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
    } else {
        builder = new NotificationCompat.Builder(this, "galrivex_channel_id")
                .setOngoing(true)
                .setSmallIcon(DrawableResources.notificationIcon);
        startForeground(99, builder.build());
    }
}

    private void subscribeToGlobalTopic(final String token) {

        FirebaseMessaging.getInstance().subscribeToTopic("global")
        .addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // This callback runs asynchronously, possibly after onHandleIntent has already
                    // returned and broadcast completion; only here is the marker written.
                    sharedPreferences.edit().putString("sentTokenToServer", token).apply();
                } else {
                    sharedPreferences.edit().remove("sentTokenToServer").apply();
                }
            }
        });
    }
}
