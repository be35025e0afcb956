package it.galrivex.mobile.ecommerce.fragment;

import android.view.WindowManager;

/**
 * Ensure that a specific softInputMode is set while the Fragment is displayed, then restore the
 * previous softInputMode when exiting.
 */
public class SoftInputModeFragment extends EcommerceDataBindingFragment {
    /**
     * -42 means no mode has been saved yet. restoreSoftInputMode does nothing until one is.
     */
    private int mSavedSoftInputMode = -42;

    /**
     * The current mode is saved before it is overwritten, so onPause can put the previous mode
     * back.
     */
    private void setAdjustResizeMode() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            // save global softInputMode to restore it in background
            saveSoftInputMode();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void restoreSoftInputMode() {
        if (getActivity() != null && getActivity().getWindow() != null && mSavedSoftInputMode != -42) {
            // restore global softInputMode
            getActivity().getWindow().setSoftInputMode(mSavedSoftInputMode);
        }
    }

    private void saveSoftInputMode() {
        mSavedSoftInputMode =
                getActivity().getWindow().getAttributes().softInputMode;
    }

    @Override
    public void onPause() {
        super.onPause();
        restoreSoftInputMode();
    }

    /**
     * Adjust-resize applies only while resumed. onPause restores the saved mode.
     */
    @Override
    public void onResume() {
        super.onResume();

        setAdjustResizeMode();
    }
}
