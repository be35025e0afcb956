/*
 * Inflates its own title layout into this linear layout and exposes the layout and the title
 * through a cached element set. The one- and two-argument constructors chain to the three-argument
 * constructor with null attributes and a zero style attribute. Only that constructor inflates and
 * assigns the final title field, so one copy of the layout exists per instance.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TitleLinearLayoutB extends LinearLayout implements AnnotatedViewSource {

    private final TextView title;
    private AbstractViewElements viewElements;

    public TitleLinearLayoutB(Context context) {
        this(context, null);
    }

    public TitleLinearLayoutB(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLinearLayoutB(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.titleLinearB, this);
        title = findViewById(ResourceIds.titleLinearBTitle);
    }

    @Override
    public ElementQuery getViewElements() {
        // Created on the first call and cached, so every later call returns the same object.
        if(viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder().
                    addAnnotation("this", 0, this).
                    addAnnotation("this.title", 8, title).build();
        }
        return viewElements;
    }

}
