/*
 * Provides a bottom bar that inflates its layout into itself and starts GONE. show and hide flip a
 * shown flag. Only when that state changes do they install a fresh BottombarBehavior on the
 * CoordinatorLayout params and request a layout.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.bottomBar;

import app.resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import it.galrivex.mobile.commonassets.galrivex.behaviors.BottombarBehavior;
import it.galrivex.mobile.databinding.annotation.UI;
import it.galrivex.mobile.ecommerce.databinding.binding.view.BottombarBinding;

/**
 * EcommerceBottombar
 * <p>
 * Bottom bar associated to ecommerce mobile application
 */
@UI.DatabindWith(BottombarBinding.class)
public class EcommerceBottombar extends FrameLayout {

    /**
     * Last requested state. It flips even when the parent is not a CoordinatorLayout, so a second
     * show after such a call does nothing.
     */
    boolean shown = false;


    public EcommerceBottombar(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Visibility is set to GONE only here; neither show nor hide calls setVisibility.
        LayoutInflater.from(getContext()).inflate(LayoutIds.ecommerceBottombar, this);
        // Starts hidden
        setVisibility(GONE);
    }

    private void applyBehavior(boolean showing) {
        // Outside a CoordinatorLayout the params are not CoordinatorLayout.LayoutParams, so this
        // check guards the cast and makes the call a no-op there.
        if (getParent() instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getLayoutParams();
            params.setBehavior(new BottombarBehavior<>(showing));
            requestLayout();
        }
    }

    public void show() {
        if (!shown) {
            applyBehavior(true);
            shown = true;
        }
    }

    public void hide() {
        if (shown) {
            applyBehavior(false);
            shown = false;
        }
    }

    public EcommerceBottombar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EcommerceBottombar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
