/*
 * Factory contract that builds a Toast for a context and a message; the caller decides when to
 * show it.
 */
package it.galrivex.mobile.commonassets.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds (does not show) a toast with the given message.
 */
public interface ToastBuilder {

    Toast buildToast(Context context, String message);
}
