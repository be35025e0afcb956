/*
 * Schedules and shows local notifications through WorkManager. scheduleWork cancels any work under
 * the given tag and enqueues a one-time request for this worker after a delay in milliseconds,
 * carrying title, body, id, href and rel as input data. When the delay elapses, doWork reads that
 * data and hands it to showNotification. showNotification builds a tap intent to the splash
 * activity, creates the channels on Android O and later, and posts the notification. hasActiveWork
 * and cancelWorkByTag let callers inspect or drop pending work by tag.
 */
package it.galrivex.mobile.ecommerce.component;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.TouchSplashActivity;
import it.galrivex.mobile.ecommerce.activity.EcommerceSplashActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import res.Drawables;

public class LocalNotificationHandler extends Worker {
    /**
     * WorkManager's default factory creates this worker by reflection from the class given in
     * scheduleWork, so this two-argument constructor is required.
     */
    public LocalNotificationHandler(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void cancelWorkByTag(String tag) {
        WorkManager.getInstance().cancelAllWorkByTag(tag);
    }

    // Blocks until the work infos for the tag are available
    public static boolean hasActiveWork(String tag) {
        Future<List<WorkInfo>> future = WorkManager.getInstance().getWorkInfosByTag(tag);
        try {
            for (WorkInfo workInfo : future.get()) {
                // Only RUNNING or ENQUEUED entries count as active; BLOCKED, SUCCEEDED, FAILED and
                // CANCELLED entries are skipped.
                boolean active = workInfo.getState() == WorkInfo.State.RUNNING | (workInfo.getState() == WorkInfo.State.ENQUEUED);
                if (active) {
                    return active;
                }
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached when no entry is active, and also when the lookup failed or was interrupted, so
        // errors read as no active work.
        return false;
    }

    public static void scheduleWork(long delay, Data inputData, String tag) {
        // Cancelling first makes a new schedule replace any earlier pending notification under the
        // same tag instead of adding a second one.
        cancelWorkByTag(tag);
        // The delay is in milliseconds, so 60000 shows the notification about one minute after
        // enqueueing.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LocalNotificationHandler.class).setInitialDelay(delay, TimeUnit.MILLISECONDS).addTag(tag).setInputData(inputData).build();
        WorkManager.getInstance().enqueue(request);
    }

    private void showNotification(String notificationTitle, String message, int id, String href, String rel) {
        // Without an href the tap intent carries an empty link array, so the splash opens with no
        // linked content.
        ISirenLink[] links = new ISirenLink[0];
        if (href != null) {
            links = new ISirenLink[]{ISirenLink.Builder.builder().href(href).addRel("modal").putAllHeadersAsRawMap(new HashMap()).build()};
        }
        Intent intent = TouchSplashActivity.createIntent(getApplicationContext(), EcommerceSplashActivity.class, new HashMap(), links);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", id);
        // The id is both the request code and the notification id, so a later notification with
        // the same id reuses this PendingIntent with the new extras through FLAG_UPDATE_CURRENT,
        // and notify replaces the earlier notification.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_DEFAULT);
            Objects.requireNonNull(notificationManager);
            notificationManager.createNotificationChannel(channel);
        }
        // This builder targets "galrivex_channel_id", which is created below before notify, so
        // the channel exists when the notification is posted.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "galrivex_channel_id").setContentTitle(notificationTitle).setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setAutoCancel(true).setSound(notificationSoundUri).setContentIntent(pendingNotificationIntent);
        builder.setSmallIcon(Drawables.notificationIcon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel2 = new NotificationChannel("galrivex_channel_id", "Grocerly", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel2);
        }
        notificationManager.notify(id, builder.build());
    }

    @Override // androidx.work.Worker
    public ListenableWorker.Result doWork() {
        String title = getInputData().getString("title");
        String body = getInputData().getString("body");
        // The id is stored as a long and narrowed to int, so a missing id becomes 0 and values
        // beyond int range wrap, e.g. 4294967297 becomes 1.
        int idNotification = (int) getInputData().getLong("id", 0L);
        String href = getInputData().getString("href");
        String rel = getInputData().getString("rel");
        showNotification(title, body, idNotification, href, rel);
        // Returns success after posting, so WorkManager does not retry this request.
        return ListenableWorker.Result.success();
    }
}
