/*
 * Inflates a key label beside a switch into this coordinator layout and exposes the layout, the
 * label and the switch through a cached element set. Each constructor calls super and then
 * initViews. initViews reads the context back through getContext, which is the context stored by
 * super, so it must run after the super call.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class KeySwitchLayout extends CoordinatorLayout implements AnnotatedViewSource {

    private TextView keyLabel;
    private SirenSwitch actionSwitch;
    private AbstractViewElements viewElements;

    public KeySwitchLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public KeySwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KeySwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates on every call with no guard. Each constructor calls it exactly once, so one
        // copy of the layout is added.
        LayoutInflater.from(getContext()).inflate(LayoutIds.keySwitch, this);

        keyLabel = findViewById(ResourceIds.keyLabel);
        actionSwitch = findViewById(ResourceIds.actionSwitch);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built on the first call and reused; it holds the label and the switch found at
        // construction.
        if(viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder().
                    addAnnotation("this", 0, this).
                    addAnnotation("this.keyLabel", 0, keyLabel).
                    addAnnotation("this.actionSwitch", 8, actionSwitch).build();
        }
        return viewElements;
    }

}
