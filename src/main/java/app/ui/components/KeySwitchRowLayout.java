/*
 * Inflates a row layout holding a key label and a switch into this coordinator layout. It exposes
 * them, together with this layout, through a cached element set. Each constructor calls super and
 * then initViews once. initViews takes its context from getContext, so it depends on super having
 * run first.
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

public class KeySwitchRowLayout extends CoordinatorLayout implements AnnotatedViewSource {

    private TextView keyLabel;
    private SirenSwitch actionSwitch;
    private AbstractViewElements viewElements;

    public KeySwitchRowLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public KeySwitchRowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KeySwitchRowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.keySwitchRow, this);

        // These are the same ids KeySwitchLayout uses; only the inflated layout differs.
        keyLabel = findViewById(ResourceIds.keyLabel);
        actionSwitch = findViewById(ResourceIds.actionSwitch);

    }

    @Override
    public ElementQuery getViewElements() {
        // Built once; later calls return the same object.
        if(viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder().
                    addAnnotation("this", 0, this).
                    addAnnotation("this.keyLabel", 0, keyLabel).
                    addAnnotation("this.actionSwitch", 8, actionSwitch).build();
        }
        return viewElements;
    }

}
