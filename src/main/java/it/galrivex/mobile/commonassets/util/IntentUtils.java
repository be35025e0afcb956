package it.galrivex.mobile.commonassets.util;

import logging.Logger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import java.util.Locale;

/**
 * Factory methods for implicit intents. None of them starts an activity, so a missing handler only
 * shows up when the caller starts the intent.
 */
public final class IntentUtils {

    /** Shown when no app on the device opens a browser intent. */
    public static final String NO_BROWSER_MESSAGE = "Per aprire il link \u00e8 necessario installare un web browser.";

    public static Intent createMapsIntent(Context context, String name, float latitude,
                                          float longitude) {
        // Locale.ENGLISH keeps a dot as the decimal separator. %f prints six decimals, so 45.5
        // becomes "45.500000".
        String uri = String.format(Locale.ENGLISH, "geo:%1$f,%2$f?q=%1$f,%2$f(%3$s)",
                latitude, longitude, name);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The intent is limited to a single package. If that package is not installed, starting
        // the intent throws ActivityNotFoundException.
        intent.setPackage("com.google.android.apps.maps");
        // Needed when the intent is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    public static Intent createCallIntent(Context context, String phoneNumber) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));

        return intent;
    }

    public static Intent createNotificationSettingsIntent(final Context context) {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // This key is the value of Settings.EXTRA_APP_PACKAGE.
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }

        return intent;
    }

    /**
     * Creates an intent that opens a link in an external web browser.
     *
     * @param context The context of the caller
     * @param url     The url to be opened.
     * @return The view intent for the url, or null if no browser app was found
     */
    public static Intent createBrowserIntent(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            // fall back to http when the url has no scheme
            if (uri.getScheme() == null) {
                Logger.l("The input url has no scheme, falling back to http (%s).", url);
                uri = Uri.parse("http://" + url);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (ActivityNotFoundException e) {
            // the system has no browser app installed at all
            Toast.makeText(context, NO_BROWSER_MESSAGE, Toast.LENGTH_LONG).show();
            Logger.d("Cannot found a valid browser");
        }
        return null;
    }

    /**
     * Creates a new intent to navigate to the google play page, using
     * the most appropriate method. (Google Play Store if installed or just through a web browser)
     */
    public static Intent createPlayStoreIntent(
            Context context,
            String bundleId) {

        String url;
        // Any failure of the package lookup, not only a missing package, selects the web page.
        try {
            // checking if google play store is installed or not
            context
                    .getPackageManager()
                    .getPackageInfo("com.android.vending", 0);

            // if this passes, then google play is installed
            url = "market://details?id=" + bundleId;

        } catch (Exception e) {
            // google play was not found so use the website instead
            url = "https://play.google.com/store/apps/details?id=" + bundleId;
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    public static Intent createEmailIntent(String to) {
        // SENDTO with a mailto URI is resolved only by apps that handle that scheme.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
    }
}
