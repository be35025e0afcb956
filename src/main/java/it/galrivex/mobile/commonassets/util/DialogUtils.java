package it.galrivex.mobile.commonassets.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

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
            context.startActivity(intent);
        }
    }

    public static class DismissClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
