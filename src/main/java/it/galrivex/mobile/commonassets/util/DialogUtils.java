package it.galrivex.mobile.commonassets.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

public  abstract class DialogUtils {

    /**
     * it creates a Confirmation dialog registering the url for clicking.
     * @param activity
     * @param dialogFactory the factory to use for creating the dialog
     * @param message
     * @param url the url to open after the user confirmed
     * @return the dialog, not shown
     */
    public static Dialog createConfirmDialog(CommonBaseActivity activity, DialogFactory dialogFactory, String message,
                                               String url) {
        return dialogFactory.createAlertDialog(activity,
                null,
                message,
                activity.getResources().getString(android.R.string.ok),
                null,
                new IntentClickListener(activity, url),
                new DismissClickListener());
    }

    /**
     * the click listener for a confirmation dialog. It will open a browser after the user choice
     */
    public static class IntentClickListener implements DialogInterface.OnClickListener {
        private final Context context;
        private final String url;

        /**
         *
         * @param context the context to open the browser
         * @param url the url which will be opened
         */
        public IntentClickListener(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = IntentUtils.createBrowserIntent(context, url);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, IntentUtils.NO_BROWSER_MESSAGE, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static class DismissClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Caps the height of a bottom sheet dialog's sheet, as BottomSheetBehavior.setMaxHeight does in the Material
     * versions that have it (the served 1.4.0 does not).
     */
    public static void setMaxHeight(BottomSheetDialog dialog, int maxHeight) {
        // the sheet is in the window once the dialog shows: the decor view runs what it is posted then
        dialog.getWindow().getDecorView().post(() -> dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
                .addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    if (bottom - top > maxHeight) {
                        view.getLayoutParams().height = maxHeight;
                        view.requestLayout();
                    }
                }));
    }
}
