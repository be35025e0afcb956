/*
 * Inflates a title label and a description label into this constraint layout. It exposes the
 * layout and both labels under dotted keys in a cached element set. The shorter constructors pass
 * null attributes and a zero style attribute to the three-argument constructor. That constructor
 * is the only caller of initViews, so the layout is inflated once.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TitleDescriptionLayout extends ConstraintLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private TextView descriptionLabel;
    private AbstractViewElements viewElements;

    public TitleDescriptionLayout(Context context) {
        this(context, null);
    }

    public TitleDescriptionLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleDescriptionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated children to this layout before they are looked up
        // below.
        inflater.inflate(LayoutIds.titleDescription, this, true);
        titleLabel = findViewById(ResourceIds.descriptionTitle);
        descriptionLabel = findViewById(ResourceIds.descriptionText);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built on the first call; later calls return the same object.
        if(viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.title", 8, titleLabel)
                    .addAnnotation("this.description", 8, descriptionLabel)
                    .build();
        }
        return viewElements;
    }


}
