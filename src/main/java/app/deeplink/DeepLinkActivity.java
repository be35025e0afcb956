package app.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import it.galrivex.mobile.commonassets.util.DeepLink;
import it.galrivex.mobile.commonassets.util.DeepLinkUri;

/**
 * Activity invisible utilizzata per intercettare il deep link.
 * non utilizza il layout XML.
 */
public class DeepLinkActivity extends Activity {

    /**
     * Static, so the link outlives this activity, which finishes at once. Only the latest link is
     * kept.
     */
    private static Uri pendingUri = null;

    /**
     * Ritorna l'URI che ha originato l'apertura dell'activity, oppure {@code null} se non presente.
     * @return pending uri o null
     */
    public static Uri getPendingUri() {
        return pendingUri;
    }

    /**
     * Cancella l'uri intercettato.
     */
    public static void clearPendingUri() {
        pendingUri = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset first so that a launch without data does not leave a previous link pending.
        pendingUri = null;

        if (getIntent() != null) {

            if (getIntent().getData() != null) {
                pendingUri = getIntent().getData();
                // A link out of the app (store, browser, map, mail) opens there. Otherwise the launcher takes the link
                // over: its start navigates the link's "url" after the root.
                DeepLink link = DeepLinkUri.parse(pendingUri.toString(), null);
                Intent external = link.isExternal() ? link.toIntent(this) : null;
                startActivity(external != null ? external : getPackageManager().getLaunchIntentForPackage(getPackageName()).setData(pendingUri));
            }
        }
        // Finishes immediately. The link is read later through getPendingUri.
        finish();
    }
}
