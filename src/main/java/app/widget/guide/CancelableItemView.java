/*
 * Builds a list-row view with an image, title, next arrow, divider line and a public cancel
 * button. It also describes those children to the elements framework. Every constructor inflates
 * the layout into this view and caches the children through initViews. getViewElements later reads
 * those cached fields, so it depends on a constructor having run first. The element description is
 * built once, on the first request, and reused after that.
 */
package app.widget.guide;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;

public class CancelableItemView extends RelativeLayout implements ViewElementsSource {

    private TextView titleLabel;
    private ImageView image;
    private ImageView nextImage;
    private View line;
    public ImageView cancelButton;

    private AbstractViewElements viewElements;

    public CancelableItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // A null titleLabel means the layout has not been inflated yet. A repeated call therefore
        // cannot attach a second copy of the layout or rebind the fields.
        if (titleLabel == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Passing this as the root attaches the inflated children directly under this
            // RelativeLayout, which is why findViewById on this view finds them.
            layoutInflater.inflate(LayoutIds.cancelableItemView, this);

            image = (ImageView) findViewById(ResourceIds.cancelableItemImage);

            titleLabel = (TextView) findViewById(ResourceIds.cancelableItemTitle);

            nextImage = (ImageView) findViewById(ResourceIds.cancelableItemNext);

            line = findViewById(ResourceIds.cancelableItemLine);

            cancelButton = (ImageView) findViewById(ResourceIds.cancelableItemCancel);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        // The description is built lazily and cached, so every later call returns the same object,
        // tied to the child views found at construction.
        if (viewElements == null) {
            // The image and the cancel button use the full annotation builder because they carry
            // extra data keys beside an expression and a fallback visibility. The image falls back
            // to VISIBLE, while the cancel button falls back to GONE and then takes no space.
            AbstractViewElements.ViewElementsBuilderBase builder = AbstractViewElements.ViewElementsBuilderBase.builder()
                .add(AbstractViewAnnotation.Builder.builder()
                        .putData("fitImageHeight", "")
                        .putData("noLoadingPlaceholder", "")
                        .setOnlineExpression("img")
                        .setOnlineFallbackVisibility(View.VISIBLE)
                        .setView(image)
                        .build())
                .addAnnotation("titleLabel", View.VISIBLE, titleLabel)
                .addAnnotation("nextImg", View.VISIBLE, nextImage)
                .addAnnotation("line",  View.GONE, line)
                .add(AbstractViewAnnotation.Builder.builder()
                    .setData(Collections.singletonMap("fitImageHeight", ""))
                    .setOnlineExpression("cancelButton")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(cancelButton)
                    .build());
            viewElements = builder.build();
        }

        return viewElements;
    }

    public CancelableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CancelableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CancelableItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
