/*
 * Stand-in for Firebase Crashlytics' CommonUtils (firebase-crashlytics, not served to this build).
 * Only the root check is called; the stand-in has no root detection and reports a device that is
 * not rooted.
 */
package com.google.firebase.crashlytics.internal.common;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isRooted() {
        return false;
    }
}
