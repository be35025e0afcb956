/*
 * Card item that inflates an image card layout, widens its content container to the full screen
 * width, and offers itself and the image to binding under this and this.img. initViews must run
 * before getViewElements so the image reference exists when the cached query is built.
 */
package app.siren.view;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutResources;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CardImageView extends LinearLayout implements AnnotatedViewSource {

    public CardImageView(Context context) {
        super(context);
        initViews(context);
    }

    public CardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CardImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater
                .from(context)
                .inflate(LayoutResources.card_image, this);

        // All three lookups depend on the inflate above. If cardContent is absent from the layout,
        // container is null and the next step throws.
        container = findViewById(ResourceIds.cardContent);
        image = findViewById(ResourceIds.cardImage);
        card = findViewById(ResourceIds.cardParentContainer);

        //Resize the content container to match the screen width
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Sets the width in pixels on the existing params object, e.g. 1080 on a display 1080
        // pixels wide, whatever the parent's width.
        layoutParams.width = screenWidth;

    }
    private ConstraintLayout container;
    private ImageView image;
    private CardView card;

    private AbstractViewElements elements;

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Cached after the first call, so later calls return the same query holding the same image
        // reference.
        if (elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .element("this", 0, this)
                    .element("this.img", 0, image)
                    .build();
        }
        return elements;

    }

}
