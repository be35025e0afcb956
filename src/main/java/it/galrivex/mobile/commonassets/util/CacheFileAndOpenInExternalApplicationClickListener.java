/*
 * On click, shows a loading message and asks the injected executor for the raw resource behind
 * href, with this object as the callback. On success it clears the pending dialog and takes the
 * downloaded File and the Content-Type header from the NavigationResponse. It then starts an
 * ACTION_VIEW intent with a FileProvider URI. Errors go to the activity's handleError.
 */
package it.galrivex.mobile.commonassets.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.NavigationResponse;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import logging.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * On click downloads the file behind a link (the Siren file cache serves it when already stored) and opens it in an
 * external application chosen by its Content-Type. The file is handed on through the app's FileProvider
 * (authority: package name + ".fileprovider").
 */
public class CacheFileAndOpenInExternalApplicationClickListener implements View.OnClickListener, ISirenUseCasesExecutor.SirenCallback {

    /**
     * Filled by the Toothpick member injector, which must run before the first click or executor
     * is null.
     */
    @Inject
    ISirenUseCasesExecutor executor;

    private final CommonBaseActivity activity;
    private final String href;

    public CacheFileAndOpenInExternalApplicationClickListener(CommonBaseActivity activity, String href) {
        this.activity = activity;
        this.href = href;
    }

    @Override
    public void onClick(View v) {
        activity.postLoadingMessage(false, false);
        // Runs under the activity's background tag with an empty parameter map. The result arrives
        // in onSuccess or onError.
        executor.executeRaw(href, new HashMap(), this, activity.getBackgroundTag(), null);
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onError(ISirenUseCasesExecutor.INavigationRequest request, Exception exception) {
        activity.handleError(exception, null);
    }

    @Override
    public void onSuccess(Object response) {
        activity.clearPendingDialog();
        NavigationResponse download = (NavigationResponse) response;
        File file = (File) download.getValue();
        String mimeType = null;
        Map headers = download.getHeaders();
        List contentType = headers != null ? (List) headers.get("Content-Type") : null;
        // Only the first Content-Type value counts. With none, mimeType stays null and the intent
        // carries no type.
        if (contentType != null && !contentType.isEmpty()) {
            // "application/pdf; charset=..." -> "application/pdf"
            mimeType = ((String) contentType.get(0)).split(";")[0].trim();
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Grants the app that opens the content URI read access to it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the type, the failure is only logged.
            Logger.warn("No application opens %s (%s)", href, mimeType);
        }
    }
}
