/*
 * Runs a list screen with two buttons that also listens for popup and alert results while it is on
 * screen. On resume it creates one ActionResultListener and subscribes it to three host-activity
 * channels: "popupActionResult", "doublePopupActionResult" and "genericAlert". On pause it removes
 * that same instance from all three channels. Resume and pause therefore have to stay paired.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.location.ActionResultListener;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

public class AlertPopupFragment extends ListWithFabFragment {


    /**
     * Null while paused. Unsubscribing needs the exact instance that was subscribed, so nothing
     * may replace this field between onFragmentResume and onFragmentPause.
     */
    private ActionResultListener popupActionListener;

    @Override
    public void onReload(String extra) {
        super.onReload(extra);
        // Runs after the base reload handling, so the base class has processed the extra before
        // this fragment reloads itself.
        reloadSelf();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        final CommonBaseActivity hostActivity = getHostActivity();
        // A new listener on every resume, bound to this fragment instance.
        popupActionListener = new ActionResultListener(AlertPopupFragment.this);
        hostActivity.subscribeToChannel("popupActionResult", null, popupActionListener);
        hostActivity.subscribeToChannel("doublePopupActionResult", null, popupActionListener);
        hostActivity.subscribeToChannel("genericAlert", null, popupActionListener);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        final CommonBaseActivity hostActivity = getHostActivity();
        hostActivity.unsubscribeFromChannel("popupActionResult", null, popupActionListener);
        hostActivity.unsubscribeFromChannel("doublePopupActionResult", null, popupActionListener);
        hostActivity.unsubscribeFromChannel("genericAlert", null, popupActionListener);
        // Clearing the reference means the next resume always subscribes a newly created listener.
        popupActionListener = null;
    }


    public static class AlertPopupFragmentConfig extends ListWithFabFragment.ListFragmentFactory {

        public AlertPopupFragmentConfig() {
            // Bypasses the entity cache and binds the list and the two buttons to the
            // "productList", "buttonAddBasket" and "secondButton" paths.
            super(INavigableEntity.Strategy.BYPASS_CACHE,
                    4,
                    ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder.newBuilder()
                            .setListSpath("productList")
                            .setFirstButtonSpath("buttonAddBasket")
                            .setSecondButtonSpath("secondButton")
                            .build()
            );

        }

        @Override
        protected AlertPopupFragment createFragment() {
            return new AlertPopupFragment();
        }


    }
}
