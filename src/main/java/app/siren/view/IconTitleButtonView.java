/*
 * Inflates a layout with an icon, a title and two buttons into this ConstraintLayout, and
 * publishes the root and its four children as named view annotations. Each of the four
 * constructors runs initViews after the superclass constructor, so the child fields are set before
 * getViewElements can be called. That method builds the annotation set once and caches it. The
 * icon, title and button-label ids are the same ones IconTitleLabelView looks up in its own
 * layout.
 */
package app.siren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class IconTitleButtonView extends ConstraintLayout implements AnnotatedViewSource {
    public IconTitleButtonView(Context context) {
        super(context);
        initViews(context);
    }

    public IconTitleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IconTitleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public IconTitleButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {

        final LayoutInflater inflater = LayoutInflater.from(context);

        // Attaches the inflated children directly to this view, so the lookups below search this
        // view's own tree; an id missing from the layout leaves its field null.
        inflater.inflate(LayoutIds.iconTitleButtonView, this);


        icon = findViewById(ResourceIds.iconTitleIcon);
        title = findViewById(ResourceIds.iconTitleTitle);
        buttonLabel = findViewById(ResourceIds.iconTitleButtonLabel);
        // The product set's click factories (ProductSetFragment.setupBinder) answer only views with this id.
        sortButton = findViewById(ResourceIds.clickTargetId);

    }


    private ImageView icon;
    private TextView title;
    private AppCompatButton buttonLabel;
    private AppCompatButton sortButton;


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {

        // Unlike IconTitleLabelView, every child here is passed with View.GONE and only the root
        // with View.VISIBLE; the set is built once and reused.
        if(elements == null)
        {
            this.elements =  AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this",    View.VISIBLE, this)
                    .addAnnotation("icon",    View.GONE, icon)
                    .addAnnotation("title",    View.GONE, title)
                    .addAnnotation("buttonLabel",    View.GONE, buttonLabel)
                    .addAnnotation("sortButton",    View.GONE, sortButton)
                    .build();
        }

        return  this.elements;
    }

    private AbstractViewElements elements;
}
