/*
 * Shows a fragment's content in a Material BottomSheetDialog and, where it can, closes it with a
 * slide-down animation. onCreateDialog builds the content view first, createBottomSheetDialog
 * wraps it in a collapsed, non-draggable dialog and tags the view with it, and setupDialog later
 * puts it in as the dialog content. dismiss and dismissAllowingStateLoss first call
 * tryDismissWithAnimation. If the sheet is hideable and the dialog animates dismissal, hideSheet
 * records the requested dismissal kind in pendingDismissStateLoss and hides the sheet, and
 * dismissAfterAnimation finishes once the state reaches STATE_HIDDEN. Otherwise the plain
 * DialogFragment dismissal runs at once.
 */
package it.galrivex.mobile.ecommerce.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding2.BindingContext;
import app.actions.ClickActionRegistry;
import app.resources.StringIds;
import app.resources.StyleIds;

import actions.DismissDialogDecorator;
import app.filter.siren.FilterBindingListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.BinaryFunction;
import it.galrivex.mobile.ecommerce.databinding.binding.view.NavigationButtonBinding;

/**
 * Basic version to use for BottomSheet.
 */
public abstract class BottomSheetDialogBaseFragment extends EcommerceDataBindingFragment {

    /**
     * After the superclass setup, adds a DismissDialogDecorator to the binder's click action
     * registry.
     */
    @Override
    protected void setupBinder(BindingContext binder, View root) {
        super.setupBinder(binder, root);

        ClickActionRegistry registry = getBinder().getDelegate();
        // A sheet that closes itself (on a filter reset or apply, on its navigation button's action) stays open
        // while its options are ticked or one of them opens a further sheet over it.
        BinaryFunction<View, ISirenObject, Boolean> doesNotRequireDismissalPredicate = (v, d) -> v != null
                && !(this instanceof FilterBindingListener || this instanceof NavigationButtonBinding.ActionCallback);
        // The predicate is true only for a non-null view on a fragment that is neither a
        // FilterBindingListener nor a NavigationButtonBinding.ActionCallback. Because it tests the
        // runtime type of this fragment, for a given subclass its answer changes only with whether
        // the view is null.
        registry.addDecorator(new DismissDialogDecorator(doesNotRequireDismissalPredicate));
    }

    /**
     * Read by dismissAfterAnimation to choose between dismissAllowingStateLoss and dismiss.
     * hideSheet sets it before hiding the sheet, so it holds the kind requested by the latest
     * animated dismissal.
     */
    private boolean pendingDismissStateLoss = false;

    @Override
    public int getTheme() {
        // Also passed to the BottomSheetDialog constructor in createBottomSheetDialog, so an
        // override changes the dialog's style as well.
        return StyleIds.bottom_sheet_theme;
    }


    @Override
    public boolean isBottomSheetEnabled() {
        return true;
    }

    /**
     * Back presses and touches outside the sheet both cancel, since createBottomSheetDialog
     * enables them; either one reports the dismissal to the activity.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        notifyDismissListener();
    }


    /**
     * The flag must be stored before either branch runs, because the already-hidden branch
     * dismisses synchronously and reads it straight away.
     */
    private void hideSheet(BottomSheetBehavior behavior, Boolean isPending) {
        // Track whether we should dismiss allowing state loss after animation completes
        pendingDismissStateLoss = isPending;

        // Trigger the dialog dismissal
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            // If already hidden, the listener won't fire - dismiss immediately
            dismissAfterAnimation();
        } else {
            boolean cancelableOnTouchOutside = getDialog() instanceof BottomSheetDialog;

            // Each call registers a new callback; it calls dismissAfterAnimation when the sheet
            // reaches STATE_HIDDEN.
            behavior.addBottomSheetCallback(new DismissCallback());

            // Trigger the animation by hiding the sheet
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

    }

    /**
     * Skips the notification when getEcommerceActivity returns null.
     */
    private void notifyDismissListener() {
        if (getEcommerceActivity() != null) {
            getEcommerceActivity().onBottomSheetDismissed();
        }
    }

    /**
     * Returns true when it has taken over the dismissal, which happens only for a
     * BottomSheetDialog whose behaviour is hideable and whose getDismissWithAnimation is set. A
     * false result leaves the caller to dismiss immediately.
     */
    private boolean tryDismissWithAnimation(boolean dismissAllowingStateLoss) {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            // Behaviour of the bottom sheet
            final BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            // if behaviour is disabled, normal dismiss will be triggered
            if (behavior.isHideable() && bottomSheetDialog.getDismissWithAnimation()) {
                // The caller's choice travels with the call, so the dismissal that follows the
                // animation uses the kind that was asked for.
                hideSheet(behavior, dismissAllowingStateLoss);
                return true;
            }
        }

        return false;
    }


    /**
     * Dismisses the dialog once the sheet is hidden
     */
    private class DismissCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Other states, including the dragging and settling ones passed through while hiding,
            // are ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAfterAnimation();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    }

    /**
     * Calls the DialogFragment versions through super and skips this class's overrides; going
     * through dismiss here would run tryDismissWithAnimation again. This path sends no dismiss
     * notification.
     */
    void dismissAfterAnimation() {
        if (pendingDismissStateLoss) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    /**
     * Only the immediate path notifies the activity here; the animated path ends in
     * dismissAfterAnimation.
     */
    @Override
    public void dismiss() {
        if (!tryDismissWithAnimation(false)) {
            super.dismiss();
            notifyDismissListener();
        }
    }

    /**
     * Neither path notifies the activity.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (!tryDismissWithAnimation(true)) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * contentView must exist before createBottomSheetDialog tags it with the dialog and before
     * setupDialog sets it as the dialog content. Because this method is final,
     * createBottomSheetDialog and configureDialog are the places to change the dialog.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = createContentView(getLayoutInflater(), null, savedInstanceState);
        return createBottomSheetDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getBottomSheetView() != null) {
            // Example: on a 2000 px tall display with the default ratio 0.20, the height is (int)
            // 400.0, that is 400 px. LinearLayout params assume the view sits inside a
            // LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (getScreenHeight() * getPeekHeightRatio()));
            getBottomSheetView().setLayoutParams(params);
        }
    }

    public Dialog createBottomSheetDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());

        // By default the bottom sheet is draggable
        BottomSheetBehavior behavior = dialog.getBehavior();
        // The user cannot drag the sheet, so it moves only through setState calls such as the one
        // in hideSheet.
        behavior.setDraggable(false);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The sheet opens collapsed, at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Lets the content view reach its dialog
        contentView.setTag(StringIds.dialogTag, dialog);

        // configureDialog is the subclass hook; the base version returns the dialog unchanged.
        return configureDialog(dialog);
    }

    /**
     * Overridable fraction of the display height that onViewCreated applies to the sheet view.
     */
    public float getPeekHeightRatio() {
        return 0.20f;
    }

    /**
     * Null by default, so onViewCreated resizes nothing unless a subclass returns a view.
     */
    public View getBottomSheetView() {return null;}

    private int getScreenHeight() {
        Point size = new Point();
        // Height in pixels as reported by Display.getSize for the activity's default display.
        requireActivity().getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    @CallSuper
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Overrides must call super, because this is where the view built in onCreateDialog
        // becomes the dialog content.
        dialog.setContentView(contentView);
    }

    public BottomSheetDialog configureDialog(BottomSheetDialog dialog){
        return dialog;
    }
}
