/*
 * Inflates a key label and a value label into this coordinator layout and exposes the layout and
 * both labels through a cached element set. Each constructor calls super and then initViews once.
 * initViews gets the context from getContext, after super has stored it.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class KeyValueLayout extends CoordinatorLayout implements AnnotatedViewSource {

    private TextView keyLabel;
    private TextView valueLabel;
    private AbstractViewElements viewElements;

    public KeyValueLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public KeyValueLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KeyValueLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.keyValue, this);

        // The key label shares its id with the key-switch layouts; the value label id is used only
        // here.
        keyLabel = findViewById(ResourceIds.keyLabel);
        valueLabel = findViewById(ResourceIds.valueLabel);

    }

    @Override
    public ElementQuery getViewElements() {
        // Built on the first call and cached, so all three keys keep pointing at the views found
        // at construction.
        if(viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder().
                    addAnnotation("this", 0, this).
                    addAnnotation("this.keyLabel", 0, keyLabel).
                    addAnnotation("this.valueLabel", 0, valueLabel).build();
        }
        return viewElements;
    }

}
