/*
 * Registered as activity lifecycle callbacks, it logs each overridden callback with the activity's
 * local class name. It also tracks whether an activity is currently resumed and answers isResumed
 * from that flag.
 */
package app.resources;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.lifecycle.ResumeState;
import logging.Logger;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks, ResumeState {

    /**
     * Fully qualified class name of the most recently resumed activity; a pause leaves it
     * unchanged.
     */
    private String resumedActivityName;
    private boolean resumed;

    @Override
    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.log("onActivityCreated: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log("onActivityDestroyed: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared on any pause. Because a starting activity resumes after the previous one pauses,
        // a switch between activities still ends with the flag true.
        resumed = false;
        Logger.log("onActivityPaused: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivityName = activity.getClass().getName();
        resumed = true;
        Logger.log("onActivityResumed: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.log("onActivitySaveInstanceState: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log("onActivityStarted: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.log("onActivityStopped: %s", activity.getLocalClassName());
    }
}
