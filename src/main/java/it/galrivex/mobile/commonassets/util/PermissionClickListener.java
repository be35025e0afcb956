/*
 * Each click starts a new Dexter request for the stored permissions, and the wrapped listener gets
 * the clicked view only once the report says all were granted. Denials run nothing, rationale
 * requests are answered by continuing the request, and Dexter errors are only logged.
 */
package it.galrivex.mobile.commonassets.util;

import android.app.Activity;
import android.view.View;

import logging.Logger;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Utility class for gating click listeners through android permissions. The execution of the listener is conditioned by the acceptance of permissions by the user
 */
public class PermissionClickListener implements View.OnClickListener {
    private final Activity activity;
    private final View.OnClickListener listener;
    private final String[] permissions;

    /**
     * Permissions arrive as varargs and the array is kept as given.
     */
    public PermissionClickListener(Activity activity, View.OnClickListener listener, String... permissions) {
        this.activity = activity;
        this.listener = listener;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View view) {
        Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(new PermissionCheckListener(listener, view))
                .withErrorListener(
                        error -> Logger.d(error.toString())
                )
                .check();

    }

    private static class PermissionCheckListener implements MultiplePermissionsListener {
        private final View.OnClickListener listener;
        private final View view;

        PermissionCheckListener(View.OnClickListener listener, View view) {
            this.listener = listener;
            this.view = view;
        }

        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {
            // Any denied permission, including a permanently denied one, skips the wrapped
            // listener without feedback to the user.
            if (report.areAllPermissionsGranted()) {
                listener.onClick(view);
            }
        }

        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            // Continues straight to the system prompt without showing any rationale UI.
            token.continuePermissionRequest();
        }
    }

}
