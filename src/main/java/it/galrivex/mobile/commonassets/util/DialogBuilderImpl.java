/*
 * Builds the app's alert and progress dialogs for the DialogFactory contract, passing the
 * PluralIds.pluralOne theme to alerts and to dismissible progress dialogs. Alert buttons passed
 * with no listener get one that only dismisses the dialog, so each button is added either way.
 * Progress dialogs are returned as DialogHandle through two private ProgressDialog subclasses that
 * take their DialogHandle methods from ProgressDialog itself. Instances come from the generated
 * Toothpick factory through the injectable constructor.
 */
package it.galrivex.mobile.commonassets.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import it.galrivex.mobile.commonassets.PluralIds;

import javax.inject.Inject;

public class DialogBuilderImpl implements DialogFactory {

    /**
     * Package-private and annotated for injection, so DialogBuilderImpl__Factory is the usual way
     * to obtain one.
     */
    @Inject
    DialogBuilderImpl() {

    }

    @Override
    public Dialog createAlertDialog(
            Context context,
            String title,
            String message,
            String buttonPositiveLabel,
            String buttonNegativeLabel,
            final DialogInterface.OnClickListener onPositiveClick,
            DialogInterface.OnClickListener onNegativeClick) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, PluralIds.pluralOne)
                .setTitle(title)
                .setMessage(message);

        // A null listener still adds the button, with a handler that only dismisses the dialog;
        // the negative button below follows the same rule.
        if (onPositiveClick != null) {
            builder.setPositiveButton(buttonPositiveLabel, onPositiveClick);
        } else {
            builder.setPositiveButton(buttonPositiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        if (onNegativeClick != null) {
            builder.setNegativeButton(buttonNegativeLabel, onNegativeClick);
        } else {
            builder.setNegativeButton(buttonNegativeLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        return builder.create();
    }

    @Override
    public DialogHandle createProgressDialog(
            Context context,
            String title,
            String message,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {

        // Indeterminate spinner that ignores outside touches; only the cancelable flag decides
        // whether back can cancel it, and cancelListener then gets the cancel.
        final DialogHandle handle = new PlainProgressDialog(context);
        handle.setTitle(title);
        handle.setMessage(message);
        handle.setIndeterminate(true);
        handle.setCanceledOnTouchOutside(false);
        handle.setCancelable(cancelable);
        handle.setOnCancelListener(cancelListener);

        return handle;
    }

    @Override
    public Dialog createSimpleDialog(Context context, String title, String message, String buttonPositiveLabel, final DialogInterface.OnClickListener onPositiveClick) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, PluralIds.pluralOne)
                .setTitle(title)
                .setMessage(message);

        if (onPositiveClick != null) {
            builder.setPositiveButton(buttonPositiveLabel, onPositiveClick);
        } else {
            builder.setPositiveButton(buttonPositiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        return builder.create();
    }

    @Override
    public DialogHandle createDismissibleDialog(Context context, String message, final DialogInterface.OnDismissListener dismissListener) {
        // Uses the two-argument constructor, which does not set the horizontal style; cancelable
        // stays at the ProgressDialog default.
        final DialogHandle dialog = new StyledProgressDialog(context, PluralIds.pluralOne);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        // A cancel is reported to dismissListener as a dismissal; a null dismissListener fails
        // only at the moment the dialog is cancelled.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissListener.onDismiss(dialog);
            }
        });

        return dialog;
    }

    /**
     * Adds no behaviour: ProgressDialog's own setters satisfy DialogHandle.
     */
    private static class PlainProgressDialog extends ProgressDialog implements DialogHandle {

        public PlainProgressDialog(Context context) {
            super(context);
        }

        public PlainProgressDialog(Context context, int themeId) {
            super(context, themeId);
        }
    }

    /**
     * Only the one-argument constructor switches to the horizontal progress bar.
     */
    private static class StyledProgressDialog extends ProgressDialog implements DialogHandle {

        public StyledProgressDialog(Context context) {
            super(context);
            setProgressStyle(STYLE_HORIZONTAL);
        }

        public StyledProgressDialog(Context context, int themeId) {
            super(context, themeId);
        }
    }
}
