/*
 * Turns push messages into system notifications. register receives listeners from a registry, and
 * only PushNotification ones reach showNotification. That method builds an optional navigation
 * link from the message href and wraps it, with the message headers, in an intent for the splash
 * activity. It then posts a notification titled with the app name that fires this intent when
 * tapped. On Android 8.0 and later it first makes sure the notification channel exists.
 */
package it.galrivex.mobile.ecommerce;

import app.resources.DrawableResources;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.TouchSplashActivity;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.ListenerRegistry;
import it.galrivex.mobile.ecommerce.activity.EcommerceSplashActivity;
import it.galrivex.mobile.ecommerce.gcm.PushNotification;

import java.util.Map;

import javax.inject.Inject;

public class GalrivexNotificationBuilder implements ListenerRegistry {
    private final Context context;
    private final AppBuildConfig appBuildConfig;

    @Inject
    public GalrivexNotificationBuilder(Context context, AppBuildConfig appBuildConfig) {
        // Keeps the application context instead of the one passed in, so a passed activity is not
        // retained by this builder.
        this.context = context.getApplicationContext();
        this.appBuildConfig = appBuildConfig;
    }

    private void showNotification(PushNotification notification) {

        String href = notification.getHref();
        // One link with rel next and cache bypass when the message has an href, carrying the
        // message headers. Otherwise the array is empty, and the splash activity receives no
        // follow-up link.
        ISirenLink[] links =
                href != null ?
                        new ISirenLink[]
                                {
                                        ISirenLink.Builder.builder()
                                                .href(href)
                                                .strategy("BYPASS_CACHE")
                                                .addRel("next")
                                                .putAllHeadersAsRawMap(notification.getHeaders())
                                                .build()
                                }
                        : new ISirenLink[0];
        Map headers = notification.getHeaders();
        Intent intent = TouchSplashActivity.createIntent(context, EcommerceSplashActivity.class,
                headers, links);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using the message id as the action makes intents for different messages unequal under
        // Intent equality. Each message therefore gets its own PendingIntent even though the
        // request code is always 0.
        intent.setAction(notification.getId());


        // FLAG_ONE_SHOT lets the intent fire once, and FLAG_IMMUTABLE stops the receiving side
        // from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        String messageBody = notification.getAlert();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "galrivex_channel_id")
                .setContentTitle(appBuildConfig.getAppName())
                .setTicker(appBuildConfig.getAppName())
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        int sdkInt = Build.VERSION.SDK_INT;
        int icon = DrawableResources.ic_notification;
        notificationBuilder.setSmallIcon(icon);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. The id here must match the one given to the builder
        // above, or the notification is not shown. Creating an existing channel again does not
        // change its importance.
        if (sdkInt >= Build.VERSION_CODES.O) {
            //Create the channel for Sdk26 and higher
            String channelId = "galrivex_channel_id";
            String channelName = "Shopline";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            android.app.NotificationChannel notificationChannel = new android.app.NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Messages with the same id hash replace each other's notification instead of stacking.
        notificationManager.notify(notification.getIdHashCode(), notificationBuilder.build());
    }

    @Override
    public void register(ListenerRegistry.Listener listener) {
        // Listeners of any other type are ignored.
        if (listener instanceof PushNotification) {
            showNotification((PushNotification) listener);
        }
    }
}
