/*
 * A toolbar widget, hidden by default, that inflates a layout holding a logo, hamburger and back
 * buttons, a right-side container and a bottom divider, and exposes them through getters and small
 * setters. It also supplies a status bar color to whatever reads StatusBarColorProvider: initView
 * resolves a color resource, and setSystemStatusColor can replace it later.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar;

import app.resources.IntegerResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.style.StatusBarColorProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import it.galrivex.mobile.databinding.annotation.UI;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ContextToolbarBinding;

@UI.DatabindWith(ContextToolbarBinding.class)
public class ContextToolbar extends ConstraintLayout implements StatusBarColorProvider {

    private ImageView logoImg;

    private ImageButton hamburgerButton;

    private ImageButton backButton;

    private ViewGroup rightContainer;

    private View bottomLine;

    /**
     * This field is package-private, so same-package code can write it directly. Instance
     * initializers run before the constructor body, so initView overwrites this starting value on
     * every construction path.
     */
    int systemStatusColor = IntegerResources.defaultStatusBar;

    public ContextToolbar(Context context) {
        super(context);
        initView();
    }

    public ContextToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ContextToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    public ImageButton getHamburgerButton() {
        return hamburgerButton;
    }

    public ImageView getLogoImg() {
        return logoImg;
    }

    public ViewGroup getRightContainer() {
        return rightContainer;
    }

    @Override
    public int getSystemStatusColor() {
        return systemStatusColor;
    }

    private void initView() {
        // This is set after super so it wins over any android:visibility from XML.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(LayoutIds.contextToolbar, this);
        logoImg = findViewById(ResourceIds.logoImg);
        hamburgerButton = findViewById(ResourceIds.hamburgerButton);
        backButton = findViewById(ResourceIds.backButton);
        rightContainer = findViewById(ResourceIds.rightContainer);
        bottomLine = findViewById(ResourceIds.bottomLine);
        // ContextCompat.getColor turns the resource id into an ARGB color int, which is what
        // getSystemStatusColor returns until a caller sets another.
        setSystemStatusColor(ContextCompat.getColor(getContext(), IntegerResources.statusBar));
    }

    /**
     * The Integer parameter is unboxed for setBackgroundColor, so passing null throws a
     * NullPointerException.
     */
    public void setBottomLineColor(Integer color) {
        bottomLine.setBackgroundColor(color);
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    public void setSystemStatusColor(int systemStatusColor) {
        this.systemStatusColor = systemStatusColor;
    }
}
