/*
 * Inflates a layout holding a title into this linear layout and exposes the layout and the title
 * through a cached element set. The title field is final and is assigned only in the
 * three-argument constructor. The shorter constructors reach that constructor by passing null
 * attributes and a zero style attribute, so the layout is inflated exactly once.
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

public class TitleLinearLayout extends LinearLayout implements AnnotatedViewSource {

    private final TextView title;
    private AbstractViewElements viewElements;

    public TitleLinearLayout(Context context) {
        this(context, null);
    }

    public TitleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.titleLinear, this);
        title = findViewById(ResourceIds.titleLinearTitle);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built on the first call and returned unchanged afterwards.
        if(viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder().
                    addAnnotation("this", 0, this).
                    addAnnotation("this.title", 8, title).build();
        }
        return viewElements;
    }

}
