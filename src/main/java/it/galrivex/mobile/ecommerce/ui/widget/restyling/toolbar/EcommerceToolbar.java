/*
 * An appcompat Toolbar subclass that inflates its own layout into itself and keeps references to a
 * title container and hamburger, back and action buttons. Like ContextToolbar, it supplies a
 * status bar color through StatusBarColorProvider, resolved once during construction and
 * replaceable through setSystemStatusColor.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import it.galrivex.mobile.databinding.annotation.UI;
import it.galrivex.mobile.ecommerce.databinding.binding.view.ToolbarBinding;

@UI.DatabindWith(ToolbarBinding.class)
public class EcommerceToolbar extends Toolbar implements StatusBarColorProvider {
    private FrameLayout titleContainer;
    private ImageButton hamburgerButton;
    private ImageButton backButton;
    private ImageButton actionButton;

    /**
     * initView overwrites this with the resolved color, since instance initializers run before the
     * constructor body.
     */
    int systemStatusColor = IntegerResources.statusBar;

    public EcommerceToolbar(Context context) {
        super(context);
        initView(context);
    }

    public EcommerceToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EcommerceToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ImageButton getActionButton(){
        return actionButton;
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    public ImageButton getHamburgerButton() {
        return hamburgerButton;
    }

    /**
     * La toolbar ha il menù come ultimo child.
     */
    public View getMenuParent() {
        // The index is the child count minus one, so with three children it reads index 2; with no
        // children the index is -1 and ViewGroup.getChildAt returns null.
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public int getSystemStatusColor() {
        return systemStatusColor;
    }

    public FrameLayout getTitlecontainer() {
        return titleContainer;
    }

    private void initView(Context context) {
        // Inflating with this as root and attaching returns the root itself, so v is this toolbar
        // and the lookups below search its whole child tree.
        View v = LayoutInflater.from(context).inflate(LayoutIds.ecommerceToolbar, this);
        titleContainer = v.findViewById(ResourceIds.titleContainer);
        hamburgerButton = v.findViewById(ResourceIds.toolbarHamburgerButton);
        backButton = v.findViewById(ResourceIds.toolbarBackButton);
        actionButton = v.findViewById(ResourceIds.actionButton);
        // getContext() holds the same context passed to the constructor, so this matches the
        // context used for inflation.
        setSystemStatusColor(ContextCompat.getColor(getContext(), IntegerResources.statusBar));
    }

    public void setSystemStatusColor(int systemStatusColor) {
        this.systemStatusColor = systemStatusColor;
    }
}
