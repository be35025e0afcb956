/*
 * Builds a card from an inflated layout and describes its parts to the element system. Every
 * constructor inflates the layout into the view and caches the container, two labels, two images
 * and a center label. getViewElements then pairs each cached child with a dotted path under "this"
 * and a visibility value. It builds that set on the first call and returns the same instance
 * afterwards.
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
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class CardLayoutView extends ConstraintLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private TextView descriptionLabel;
    private CardView container;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView centerTextLabel;
    /**
     * Stays null until the first getViewElements call, which fills it; later calls return this
     * cached set.
     */
    private AbstractViewElements viewElements;

    public CardLayoutView(Context context) {
        super(context);
        initViews();
    }

    public CardLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates with this view as the parent, so the layout's children are attached directly to it.
     * The findViewById lookups must come after the inflate, because before it the children do not
     * exist and each lookup returns null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.cardLayoutView, this);
        container = findViewById(ResourceIds.cardContainer);
        titleLabel = findViewById(ResourceIds.cardTitleLabel);
        descriptionLabel = findViewById(ResourceIds.cardDescriptionLabel);
        leftImage = findViewById(ResourceIds.cardLeftImage);
        centerTextLabel = findViewById(ResourceIds.cardCenterTextLabel);
        rightImage = findViewById(ResourceIds.cardRightImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built lazily, after the constructor has run initViews, so each child field is already
        // filled when it is captured in the set.
        if (viewElements == null) {
            // The paths mirror the layout nesting: the container sits under "this", and the two
            // labels, the center label and both images sit under "this.container". Every entry is
            // paired with View.VISIBLE.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.container", View.VISIBLE, container)
                    .addAnnotation("this.container.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.container.descriptionLabel", View.VISIBLE, descriptionLabel)
                    .addAnnotation("this.container.leftImage", View.VISIBLE, leftImage)
                    .addAnnotation("this.container.centerTextLabel", View.VISIBLE, centerTextLabel)
                    .addAnnotation("this.container.rightImage", View.VISIBLE, rightImage)
                    .build();
        }
        return viewElements;
    }
}
