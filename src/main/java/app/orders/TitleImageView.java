/*
 * Inflates a title label and an image into this ConstraintLayout. Every constructor runs
 * bindViews, which stores both children, and getViewElements exposes the view through an
 * annotation set that it builds once and caches.
 */
package app.orders;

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

public class TitleImageView  extends ConstraintLayout implements AnnotatedViewSource {
    private ImageView image;
    private TextView titleLabel;

    private AbstractViewElements viewElements;



    public TitleImageView(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Finds the image by the titleImage id and the label by the titleLabel id that the other title
     * views also use.
     */
    private void bindViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.titleImageView, this);
        image = findViewById(ResourceIds.titleImage);
        titleLabel = findViewById(ResourceIds.titleLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and cached; the root is registered VISIBLE and the title label
        // GONE under this.titleLabel.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.GONE, titleLabel)
                    .build();
        }

        return viewElements;
    }

    public TitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public TitleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

}
