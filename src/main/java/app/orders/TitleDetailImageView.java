/*
 * Inflates a title label, a detail label and an image into this ConstraintLayout and exposes the
 * three through one annotation set built on first use and cached. Each constructor calls bindViews
 * first, which stores the children found by id.
 */
package app.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TitleDetailImageView  extends ConstraintLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private TextView detailLabel;
    private ImageView image;
    private AbstractViewElements viewElements;



    public TitleDetailImageView(Context context) {
        super(context);
        bindViews();
    }

    /**
     * The title uses its own id, titleDetailTitleLabel, not the titleLabel id that the other title
     * views look up.
     */
    private void bindViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.titleDetailImageView, this);
        titleLabel = findViewById(ResourceIds.titleDetailTitleLabel);
        detailLabel = findViewById(ResourceIds.detailLabel);
        image = findViewById(ResourceIds.titleDetailImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and reused. The labels are registered GONE under this.titleLabel
        // and this.detailLabel. Unlike the image annotations in the split views, the image
        // annotation here carries no fitImageHeight data, only the this.img online expression with
        // GONE as fallback visibility.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.detailLabel", View.GONE, detailLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(image)
                            .build())
                    .build();
        }

        return viewElements;
    }

    public TitleDetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public TitleDetailImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

}
