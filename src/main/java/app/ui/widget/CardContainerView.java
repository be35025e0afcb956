/*
 * Inflates a card layout whose CardView holds an image, title, description, right-hand
 * description, arrow image and a left background view, and exposes those views to the elements
 * framework. Every constructor runs initViews, which inflates the layout into this view and stores
 * each child. getViewElements then maps paths under "this.container" to the stored views and
 * caches the result after the first call.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class CardContainerView extends ConstraintLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private TextView descriptionLabel;
    private ImageView image;
    private CardView container;
    private TextView rightDescription;
    /**
     * Cached element description; null until getViewElements first runs.
     */
    private AbstractViewElements elements;
    private ImageView arrowImage;
    private View backgroundViewLeft;


    public CardContainerView(Context context) {
        super(context);
        initViews();
    }

    public CardContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.cardContainerView, this);
        // The cast requires the layout's cardContainer entry to be a CardView; any other type
        // throws ClassCastException during construction.
        container = (CardView) findViewById(AppRes.ResourceIds.cardContainer);

        backgroundViewLeft = findViewById(AppRes.ResourceIds.cardBackgroundLeft);
        image = (ImageView)findViewById(AppRes.ResourceIds.cardImage);
        titleLabel =findViewById(AppRes.ResourceIds.cardTitle);
        descriptionLabel = findViewById(AppRes.ResourceIds.cardDescription);
        rightDescription = findViewById(AppRes.ResourceIds.cardRightDescription);
        arrowImage = (ImageView)findViewById(AppRes.ResourceIds.cardArrowImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built only on the first call; later calls return the same object.
        if (elements == null) {
            // All eight entries use the plain addAnnotation form with View.VISIBLE. No image here
            // gets a data map or a fallback visibility.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.container", View.VISIBLE, container)
                    .addAnnotation("this.container.image", View.VISIBLE,image)
                    .addAnnotation("this.container.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.container.descriptionLabel", View.VISIBLE, descriptionLabel)
                    .addAnnotation("this.container.rightDescription", View.VISIBLE, rightDescription)
                    .addAnnotation("this.container.arrowImage", View.VISIBLE, arrowImage)
                    .addAnnotation("this.container.backgroundViewLeft", View.VISIBLE, backgroundViewLeft)
                    .build();
        }
        return elements;
    }
}
