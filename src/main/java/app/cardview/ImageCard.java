/*
 * Builds a card that inflates an image layout into itself and exposes the card, its title and its
 * image through a named annotation set. All three constructors defer to CardView and then call
 * initViews, which styles the card from dimension resources, inflates the layout and caches both
 * children. getViewElements uses those cached children and builds its result only once.
 */
package app.cardview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class ImageCard extends CardView implements AnnotatedViewSource {
    private TextView titleView;
    private ImageView imageView;

    public ImageCard(Context context) {
        super(context);
        initViews(context);
    }

    public ImageCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // The null check on titleView keeps a repeated call from inflating the layout a second
        // time into the same card.
        if (titleView == null) {
            Resources resources = getResources();

            setUseCompatPadding(true);
            setRadius(resources.getDimension(AppRes.DimenResources.cardRadius));
            setCardElevation(resources.getDimension(AppRes.DimenResources.cardElevation));

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this as the root makes the title and image children of the card, so
            // the lookups below can find them.
            inflater.inflate(AppRes.LayoutIds.imageCard, this);

            titleView = findViewById(AppRes.ResourceIds.imageCardTitle);
            imageView = findViewById(AppRes.ResourceIds.imageCardImage);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The set is built lazily with three entries, the card tagged 0, the title tagged 0 and
        // the image tagged 8, and the same object is then returned on every call.
        if (elements == null) {

            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("titleLabel", 0, titleView)
                    .addAnnotation("img", 8, imageView)
                    .build();
        }

        return elements;
    }

    private AbstractViewElements elements;
}
