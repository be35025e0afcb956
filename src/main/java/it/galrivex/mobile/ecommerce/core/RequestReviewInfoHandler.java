/*
 * Asks the Play in-app review API to show the review prompt when a navigation entity finishes
 * loading, no more often than a day count carried in the loaded data. onEntityLoaded reads
 * "daysCounter" from the data, and isReviewDue compares it with the last request time kept in
 * encrypted preferences. If a review is due, the review flow is requested and then launched on the
 * injected activity. The time is written back only after the launch task completes, so a failed
 * request keeps the old time and the check passes again on the next load.
 */
package it.galrivex.mobile.ecommerce.core;

import logging.Logger;

import app.siren.binding4.NoOpNavigationListener;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class RequestReviewInfoHandler extends NoOpNavigationListener {

    /**
     * Supplies the base context for ReviewManagerFactory and is the activity the review flow is
     * launched on.
     */
    private final CommonBaseActivity activity;
    /**
     * Holds "lastRequestTime" as a decimal string of epoch milliseconds; the default "0" stands
     * for no request made yet.
     */
    private final EncryptedSharedPreferencesManager preferencesManager;

    @Inject
    public RequestReviewInfoHandler(CommonBaseActivity activity, EncryptedSharedPreferencesManager preferencesManager){
        super(true);
        this.activity = activity;
        this.preferencesManager = preferencesManager;
    }

    /**
     * Returns true when no request time is stored, or when the stored day plus daysCounter days is
     * strictly before today.
     */
    boolean isReviewDue(int daysCounter){
        long dueToTime = Long.parseLong(preferencesManager.getString("lastRequestTime", "0"));
        if(dueToTime == 0){ // no review has been requested yet
            return true;
        } else {
            Date d = new Date(dueToTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Both calendars are cut to midnight, so only calendar days count. A last request on
            // the 10th at 18:00 with daysCounter 3 gives the 13th at 00:00, which is before today
            // only from the 14th on. With daysCounter 0 the prompt is due again from the next day.
            calendar.add(Calendar.DAY_OF_YEAR, daysCounter);
            Calendar now = Calendar.getInstance();
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            return calendar.before(now);
        }
    }

    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity data) {
        // The superclass handling runs before the review check.
        super.onEntityLoaded(entity, data);
        Logger.tag("Review").debug("onConfig");
        if (data != null) {
            // A property that is missing or not an integer makes Integer.parseInt throw a
            // NumberFormatException, and nothing after this line runs.
            int daysCounter = Integer.parseInt(data.getPropertiesAsMap().get("daysCounter"));
            Logger.tag("Review").debug("DaysCounter : %s", daysCounter);
            if (isReviewDue(daysCounter)) {
                // When this context is null, nothing is requested and the stored time stays as it
                // was.
                Context context = activity.getBaseContext();
                if(context!=null) {
                    ReviewManager manager = ReviewManagerFactory.create(context);
                    // requestReviewFlow is asynchronous, and launching needs the ReviewInfo it
                    // yields, so the launch is nested inside its completion listener.
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                        @Override
                        public void onComplete(Task<ReviewInfo> task) {
                            if (task.isSuccessful()) {
                                ReviewInfo reviewInfo = task.getResult();
                                // The flow is launched on the activity itself, not on the base
                                // context used to create the manager.
                                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        // The request time is stored whatever the outcome of the flow.
                                        if(task.isSuccessful()) {
                                            Logger.tag("Review").debug("Review flow completed.");
                                        } else {
                                            Logger.tag("Review").warn("Review flow not successful");
                                        }
                                        // Written in the same millisecond format that isReviewDue
                                        // reads back with Long.parseLong.
                                        preferencesManager.putString("lastRequestTime", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                                    }
                                });
                            } else {
                                // No time is stored on this path, so the next loaded entity
                                // repeats the request.
                                Logger.tag("Review").warn("Error on request task completion");
                            }
                        }
                    });
                } else {
                    Logger.tag("Review").error("No commonBaseActivity for context");
                }
            } else {
                Logger.tag("Review").debug("Too soon");
            }
        }
    }
}
