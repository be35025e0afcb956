/*
 * send copies the intent and pins the copy to this app's package, so the caller's intent is left
 * unchanged.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Sends broadcasts that only this app's own receivers get.
 */
public class BroadcastHelper {
    private final Context context;

    private BroadcastHelper(Context context) {
        // Keeping the application context means no activity is held.
        this.context = context.getApplicationContext();
    }

    public static BroadcastHelper getInstance(Context context) {
        return new BroadcastHelper(context);
    }

    public void send(Intent intent) {
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
    }
}
