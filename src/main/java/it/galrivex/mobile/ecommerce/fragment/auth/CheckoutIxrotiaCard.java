/*
 * Shows the card step of checkout and keeps a hidden button out of sight until a delay read from
 * the loaded entity has passed. The start of that countdown is written to shared preferences under
 * "retry_time", so the remaining wait can be worked out again later. onCreate makes a main-thread
 * handler and, on a fresh start, clears any stored start. onNavigableEntity reads the delay, hides
 * the button and either resumes from the stored start or stamps a new one and posts the reveal.
 * onPause drops pending reveals, onResume re-posts them, and onDestroyView wipes the stored start.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.databinding2.BindingGroup;
import app.checkout.CheckoutCardActionHandler;
import app.padding.PaddingAdjuster;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.view.FillTriggerEditTextBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * Hosts the card step of checkout, registered under "checkoutIxrotia". The hidden button is shown
 * only after a delay, and that countdown is kept in shared preferences.
 */
@Navigation.Factory(value = "checkoutIxrotia", catchAllConfigurations = true)
public class CheckoutIxrotiaCard extends EcommerceDataBindingFragment {

    /**
     * Filled by the member injector from the scope; the only key used here is "retry_time",
     * holding a wall-clock time in milliseconds.
     */
    @Inject
    SharedPreferences sharedPreferences;

    private LinearLayout contentLayout;
    private ScrollView scrollView;
    private Button hiddenButton;
    /**
     * Created in onCreate on the main looper, so reveal callbacks run on the UI thread; every
     * reveal goes through it, so removeCallbacksAndMessages(null) cancels them all.
     */
    private Handler handler = null;
    /**
     * Stays null until an entity carries the delay property; onResume treats null as no countdown
     * configured.
     */
    private Long hiddenButtonDelay = null;

    /**
     * Returns -1 when no start is stored, which restoreHiddenButton reads as nothing to resume.
     */
    private long getRetryTime() {
        return sharedPreferences.getLong("retry_time", -1L);
    }

    /**
     * Needs a non-null hiddenButtonDelay because of unboxing, and a handler. Returns false only
     * when no start is stored, so the caller starts a new countdown.
     */
    private boolean restoreHiddenButton() {
        long retryTime = getRetryTime();
        if (retryTime != -1L) {
            // Shows the button at once only when elapsed time is strictly greater than the delay;
            // if they are equal, the else branch posts with 0 ms left.
            if (Calendar.getInstance().getTimeInMillis() - retryTime > hiddenButtonDelay) {
                hiddenButton.setVisibility(View.VISIBLE);
            } else {
                // Example: delay 30000 and start stored 12000 ms ago gives 30000 - 12000 = 18000
                // ms until the reveal. The clock is read a second time here.
                long remainingTime = hiddenButtonDelay - (Calendar.getInstance().getTimeInMillis() - retryTime);
                handler.postDelayed(() -> hiddenButton.setVisibility(View.VISIBLE), remainingTime);
            }
            return true;
        }
        return false;
    }

    private void saveRetryTime() {
        // Cancels any pending reveal before stamping a new start, so an older callback cannot show
        // the button against the new start.
        handler.removeCallbacksAndMessages(null);
        sharedPreferences.edit().putLong("retry_time", Calendar.getInstance().getTimeInMillis()).apply();
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        // Hands this fragment to the bindings so the hidden button's action handler can call back
        // into it.
        return new CheckoutIxrotiaBindings(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_checkout_ixrotia, container, false);
        contentLayout = view.findViewById(ResourceIds.checkout_ixrotia_content);
        scrollView = view.findViewById(ResourceIds.checkout_ixrotia_scroll);
        // Must be found here, before onNavigableEntity and onResume touch the button's visibility.
        hiddenButton = view.findViewById(ResourceIds.checkout_ixrotia_hidden_button);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any lifecycle callback that posts to or clears the handler.
        handler = new Handler(Looper.getMainLooper());

        // Only a fresh creation discards a start left by an earlier instance; a recreation with
        // saved state keeps it.
        if (savedInstanceState == null) {
            clearRetryTime();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the stored start and pending reveals whenever the view goes away, so the next
        // countdown starts from zero.
        clearRetryTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-posts the reveal dropped in onPause, using the stored start time.
        if (hiddenButtonDelay != null && hiddenButton != null && hiddenButton.getVisibility() != View.VISIBLE) {
            restoreHiddenButton();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending reveals are not kept while paused; onResume brings them back from the stored
        // start.
        handler.removeCallbacksAndMessages(null);
    }

    public void clearRetryTime() {
        // Cancels reveals before removing the key; apply() writes the removal asynchronously.
        handler.removeCallbacksAndMessages(null);
        sharedPreferences.edit().remove("retry_time").apply();
    }

    @Override
    protected void onNavigableEntity(INavigableEntity cacheEntity, ISirenEntity sirenEntity) {
        super.onNavigableEntity(cacheEntity, sirenEntity);

        // Adds a new PaddingAdjuster pre-draw listener each time an entity arrives.
        contentLayout.getViewTreeObserver().addOnPreDrawListener(new PaddingAdjuster(contentLayout, scrollView));

        ISirenProperty hiddenButtonDelayProp = sirenEntity.getChildrenByName("hiddenButtonDelayMilliseconds", ISirenProperty.class);
        // Acts only while the button is visible, so a countdown already running (button GONE) is
        // not restarted by later entities. Once the button has been revealed, a new entity hides
        // it again and resumes from the stored start.
        if (hiddenButtonDelayProp != null && hiddenButton.getVisibility() == View.VISIBLE) {
            // 30_000L is passed to ParseUtils.parseLong as the fallback value.
            hiddenButtonDelay = ParseUtils.parseLong(hiddenButtonDelayProp.getValue(), 30_000L);

            // Hidden before restoreHiddenButton, which either makes it visible at once or
            // schedules the reveal.
            hiddenButton.setVisibility(View.GONE);

            // initialize hiddenButton
            if (!restoreHiddenButton()) {
                // Must run before postDelayed, because saveRetryTime clears the handler; the other
                // order would cancel the reveal that was just posted.
                saveRetryTime();
                handler.postDelayed(() -> hiddenButton.setVisibility(View.VISIBLE), hiddenButtonDelay);
            }
        }
    }

    @Override
    protected boolean isCurrentEntity(ISirenObject sirenObject) {
        // Always false for any object passed in.
        return false;
    }

    @SuppressWarnings("unused")
    public static class CheckoutIxrotiaBindings extends BindingGroup {
        public CheckoutIxrotiaBindings(CheckoutIxrotiaCard fragment) {
            // Every EditText in the layout gets the fill-trigger binding.
            createBinding(new FillTriggerEditTextBinding()).forClass(EditText.class);
            // The action handler is bound only to the hidden button's view id.
            createBinding(new CheckoutCardActionHandler(fragment)).forViewId(ResourceIds.checkout_ixrotia_hidden_button);
        }
    }
}
