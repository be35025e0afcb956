/*
 * Inflates a description card layout into this FrameLayout, binds its card background and its
 * single description label, and publishes the root, card and label as named elements through an
 * element set that is built once and then cached. Each constructor runs initViews after the
 * superclass constructor, so both fields are set before the element set can be built.
 */
package app.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class DescriptionCardView extends FrameLayout implements AnnotatedViewSource {

    private CardView cardView;
    private TextView descriptionLabel;
    private AbstractViewElements viewElements;

    public DescriptionCardView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {

        // A null cardView means the layout has not been inflated yet. Only the constructors call
        // this, each of them once.
        if (cardView == null) {
            LayoutInflater.from(context).inflate(LayoutIds.description_card_view, this);

            cardView = (CardView) findViewById(ResourceIds.description_card_bg_view);
            descriptionLabel = (TextView) findViewById(ResourceIds.description_card_description_label);
        }
    }

    // Lazily builds the named elements together with their default visibility.
    @Override
    public ElementQuery getViewElements() {

        if (viewElements == null) {
            // The root is registered as VISIBLE, while the card and the label under this.bgView
            // are registered as GONE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("bgView", View.GONE, cardView)
                    .addAnnotation("this.bgView.descriptionLabel", View.GONE, descriptionLabel)
                    .build();
        }

        return viewElements;
    }

    public DescriptionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DescriptionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public DescriptionCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
