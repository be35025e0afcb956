/*
 * Builds a card-style button from an inflated layout with an icon, a title, a subtitle and a
 * button label, and exposes those four children plus itself as named view annotations. Every
 * constructor calls initViews, which inflates the layout into this view and stores the child
 * references. getViewElements later builds its annotation set from those stored fields, so they
 * are already filled before its first call.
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

public class CardButtonView extends ConstraintLayout implements AnnotatedViewSource {
    public CardButtonView(Context context) {
        super(context);
        initViews(context);
    }

    public CardButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CardButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        final LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with this as root attaches the layout's views as children of this
        // ConstraintLayout, which is why the findViewById calls below can find them.
        inflater.inflate(LayoutIds.cardButtonView, this);


        icon = findViewById(ResourceIds.cardButtonIcon);
        title = findViewById(ResourceIds.cardButtonTitle);
        subTitle = findViewById(ResourceIds.cardButtonSubtitle);
        buttonLabel = findViewById(ResourceIds.cardButtonLabel);

    }


    private ImageView icon;
    private TextView title;
    private TextView subTitle;
    private TextView buttonLabel;


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {

        // The set is built on the first call and then returned as is; only the icon is passed with
        // View.GONE.
        if(elements == null)
        {
            this.elements =  AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this",    View.VISIBLE, this)
                    .addAnnotation("icon",    View.GONE, icon)
                    .addAnnotation("title",    View.VISIBLE, title)
                    .addAnnotation("subTitle",    View.VISIBLE, subTitle)
                    .addAnnotation("buttonLabel",    View.VISIBLE, buttonLabel)
                    .build();
        }

        return  this.elements;
    }


    private AbstractViewElements elements;
}
