/*
 * Lets callers obtain simple, two-button, progress and dismissible dialogs without depending on a
 * concrete dialog class. The first two methods return plain Dialog objects. The progress and
 * dismissible variants return a DialogHandle, through which the caller later changes the title,
 * message, indeterminate state and cancelability, and finally shows or dismisses the dialog. The
 * listeners passed at creation are how each dialog reports the user's action back.
 */
package it.galrivex.mobile.commonassets.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

/**
 * create dialogs of specific kind
 */
public interface DialogFactory {

    /**
     * create a simple dialog
     *
     * @param context
     * @param title
     * @param message
     * @param buttonText
     * @param clickListener
     * @return
     */
    Dialog createSimpleDialog(Context context, String title, String message, String buttonText,
                              DialogInterface.OnClickListener clickListener);

    /**
     * create an alert dialog
     *
     * @param context
     * @param title
     * @param message
     * @param positiveText
     * @param negativeText
     * @param positiveClickListener
     * @param negativeClickListener
     * @return
     */
    Dialog createAlertDialog(Context context, String title, String message, String positiveText, String negativeText,
                             DialogInterface.OnClickListener positiveClickListener,
                             DialogInterface.OnClickListener negativeClickListener);

    /**
     * create a progress message like "Loading"
     * @param context
     * @param title
     * @param message
     * @param indeterminate
     * @param closeListener the listener invoked when dialog is acknowledged by the user
     * @return
     */
    DialogHandle createProgressDialog(Context context, String title, String message, boolean indeterminate, DialogInterface.OnCancelListener closeListener);

    /**
     * it creates a popup which can be dismissed.
     * @param context
     * @param message
     * @param closeListener the listener invoked when dialog is acknowledged by the user
     * @return the handle for the dialog
     */
    DialogHandle createDismissibleDialog(Context context, String message, DialogInterface.OnDismissListener closeListener);

    /**
     * helper interfaces which enables to manage some
     * methods of the popups (text, visibility, closure).
     */
    interface DialogHandle extends  DialogInterface, Window.Callback  {
        /**
         * Kept separate from creation, so the caller can configure a handle before it appears.
         */
        void show();

        /**
         * Redeclared from DialogInterface so the handle exposes dismissal alongside the other
         * popup controls.
         */
        @Override
        void dismiss();

        void setCanceledOnTouchOutside(boolean enabled);
        /**
         * Meaningful for progress handles; it mirrors the indeterminate flag passed to
         * createProgressDialog.
         */
        void setIndeterminate(boolean enabled);
        /**
         * Together with setCanceledOnTouchOutside, this controls whether back presses or outside
         * touches can close the popup, and so whether an OnCancelListener can fire.
         */
        void setCancelable(boolean enabled);

        /**
         * Sets the dialog's title.
         *
         * @param title The text to display in the title.
         */
        void setTitle(CharSequence title);
        /**
         * Sets an OnCancelListener to be invoked when the dialog is canceled.
         *
         * @param onCancelListener The {@link DialogInterface.OnCancelListener} to use.
         */
        void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

        /**
         * Lets a progress text such as "Loading" be updated after creation.
         */
        void setMessage(CharSequence message);

    }
}
