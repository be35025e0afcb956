/*
 * Inflates a third title layout into this linear layout and exposes the layout and the title
 * through a cached element set. Every shorter constructor funnels into the three-argument
 * constructor, passing null attributes and a zero style attribute. That constructor alone inflates
 * and sets the final title field, so inflation happens once per instance.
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

public class TitleLinearLayoutC extends LinearLayout implements AnnotatedViewSource {

    private final TextView title;
    private AbstractViewElements viewElements;

    public TitleLinearLayoutC(Context context) {
        this(context, null);
    }

    public TitleLinearLayoutC(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLinearLayoutC(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.titleLinearC, this);
        title = findViewById(ResourceIds.titleLinearCTitle);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built lazily on the first call; later calls reuse the cached object.
        if(viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder().
                    addAnnotation("this", 0, this).
                    addAnnotation("this.title", 8, title).build();
        }
        return viewElements;
    }

}
