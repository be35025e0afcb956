/*
 * Dialog button listener that ignores which button was pressed and which dialog it came from, and
 * triggers the stored activity's back-press handling.
 */
package it.galrivex.mobile.commonassets.util;

import android.app.Activity;
import android.content.DialogInterface;

public class BackPressClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public BackPressClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }
}
