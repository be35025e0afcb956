/*
 * Shows the mobile number verification screen and hides its resend button for a delay read from
 * the entity's "hiddenButtonDelayMilliseconds" property. The start of the wait is stored in shared
 * preferences under "retry_time", so the remaining wait survives a pause. onResume recomputes the
 * remaining time from that stored start, onPause cancels the pending callback, and a fresh
 * creation or a destroyed view clears the stored time. All delayed work goes through one
 * main-looper Handler, which clearRetryTime and saveRetryTime also empty.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.Calendar;

import javax.inject.Inject;

@Navigation.Factory(
        value = "verifyMobileNumber",
        catchAllConfigurations = true
)
public class MobileNumberValidationFragment extends EcommerceDataBindingFragment {

    Button resendButton;

    private Handler handler;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Null until an entity with the delay property arrives; onResume checks it before restoring
     * the timer.
     */
    private Long retryDelayMillis;

    private long getStoredRetryTime() {
        // -1 means no wait has been recorded.
        return sharedPreferences.getLong("retry_time", -1);
    }

    /**
     * Returns whether a start time was stored. Example: with a 30000 ms delay and a start stored
     * 10000 ms ago, the difference is not above the delay, so the button appears after the
     * remaining 20000 ms. With a start stored 40000 ms ago, it is shown at once.
     */
    private boolean restoreResendTimer() {
        boolean timeSaved = false;
        long retryTime = getStoredRetryTime();
        if(retryTime != -1) {
            timeSaved = true;
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long dateDifference = currentTime - retryTime;
            if(dateDifference > retryDelayMillis) {
                resendButton.setVisibility(View.VISIBLE);
            }
            else {
                long remainingWaitTime = retryDelayMillis - (Calendar.getInstance().getTimeInMillis() - retryTime);
                handler.postDelayed(() -> resendButton.setVisibility(View.VISIBLE), remainingWaitTime);
            }
        }
        return timeSaved;
    }

    private void saveRetryTime() {
        // Pending show callbacks are cancelled before the new start time is recorded.
        handler.removeCallbacksAndMessages(null);
        Calendar calendar = Calendar.getInstance();
        sharedPreferences.edit().putLong("retry_time", calendar.getTimeInMillis()).apply();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_verify_mobile_number, container, false);

        resendButton = rootView.findViewById(ResourceIds.resend_button);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        // A fresh creation discards any stored time; after a restore from saved state the time is
        // kept, so the wait continues.
        if(savedInstanceState == null) {
            clearRetryTime();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here means a recreated view starts a full new wait.
        clearRetryTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reschedules the show callback from the stored start time.
        if (retryDelayMillis != null && resendButton != null && resendButton.getVisibility() != View.VISIBLE) {
            restoreResendTimer();
        }
    }

    @Override
    protected boolean isCurrentEntity(ISirenObject parentEntity) {
        return false;
    }

    public void clearRetryTime() {
        handler.removeCallbacksAndMessages(null);
        sharedPreferences.edit().remove("retry_time").apply();
    }

    @Override
    protected void onNavigableEntity(INavigableEntity navigableEntity, ISirenEntity navigationResultEntity) {
        super.onNavigableEntity(navigableEntity, navigationResultEntity);
        ISirenProperty prop = navigationResultEntity.getChildrenByName("hiddenButtonDelayMilliseconds", ISirenProperty.class);
        // The wait starts only when the property exists and the button is still visible, so a wait
        // already running for this view is not restarted.
        if (prop != null && resendButton.getVisibility() == View.VISIBLE) {
            // Falls back to 30 * 1000 = 30000 ms, the default handed to ParseUtils.
            retryDelayMillis = ParseUtils.parseLong(prop.getValue(), 30 * 1000);
            resendButton.setVisibility(View.GONE);
            boolean timeSaved = restoreResendTimer();
            // With no stored time, this is the first wait: record now and show the button after
            // the full delay.
            if(!timeSaved) {
                saveRetryTime();
                handler.postDelayed(() -> resendButton.setVisibility(View.VISIBLE), retryDelayMillis);
            }
        }
    }

}
