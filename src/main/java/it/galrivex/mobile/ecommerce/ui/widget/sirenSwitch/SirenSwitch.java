/*
 * Android Switch that holds one optional CheckedChangeListener and is tied to SirenSwitchBinding
 * by the data-binding annotation. setCheckedChange registers the listener, and
 * dispatchCheckedChange forwards a boolean to it; nothing in this class calls
 * dispatchCheckedChange, so the listener hears only what outside code dispatches.
 */
package it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import it.galrivex.mobile.databinding.annotation.UI;
import it.galrivex.mobile.ecommerce.databinding.binding.view.SirenSwitchBinding;

/**
 * Switch with activable binding properties
 */
@UI.DatabindWith(SirenSwitchBinding.class)
public class SirenSwitch extends Switch {
    /**
     * Null until setCheckedChange is called, and setting it back to null makes dispatching a no-op
     * again.
     */
    private CheckedChangeListener checkedChangeListener = null;

    public interface CheckedChangeListener {
        void onCheckedChanged(boolean checkedState);
    }

    public SirenSwitch(Context context) {
        super(context);
    }

    public SirenSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SirenSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SirenSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Forwards the state it is given rather than reading isChecked(), and does nothing while no
     * listener is set.
     */
    public void dispatchCheckedChange(boolean checkedState) {
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(checkedState);
        }
    }

    public void setCheckedChange(CheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

}
