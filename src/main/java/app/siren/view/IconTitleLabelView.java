/*
 * Shows an icon, a title and a text label inflated from a layout, and exposes the root and those
 * three children as named view annotations. Constructors call initViews, which inflates the layout
 * into this view and stores the children. getViewElements reads those stored fields the first time
 * it runs and caches the result. It uses the same child ids as IconTitleButtonView, but here the
 * label is a plain TextView.
 */
package app.siren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class IconTitleLabelView extends ConstraintLayout implements AnnotatedViewSource {
    public IconTitleLabelView(Context context) {
        super(context);
        initViews(context);
    }

    public IconTitleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IconTitleLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        final LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(LayoutIds.iconTitleLabelView, this);


        icon = findViewById(ResourceIds.iconTitleIcon);
        title = findViewById(ResourceIds.iconTitleTitle);
        buttonLabel = findViewById(ResourceIds.iconTitleButtonLabel);

    }


    private ImageView icon;
    private TextView title;
    private TextView buttonLabel;


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {

        // Built lazily and reused. The icon is passed with View.GONE, while the title and label
        // are passed with View.VISIBLE.
        if(elements == null)
        {
            this.elements =  AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this",    View.VISIBLE, this)
                    .addAnnotation("icon",    View.GONE, icon)
                    .addAnnotation("title",    View.VISIBLE, title)
                    .addAnnotation("buttonLabel",    View.VISIBLE, buttonLabel)
                    .build();
        }

        return  this.elements;
    }

    private AbstractViewElements elements;
}
