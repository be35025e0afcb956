/*
 * Two-slot item view in which each slot has a container, an image, and title, detail and price
 * labels. These are offered to binding under paths such as this.container1.priceLabel. initViews
 * inflates the layout and looks up the views that getViewElements turns into a cached query. As in
 * the three-slot view, containers and labels are registered with View.GONE, and images with
 * View.INVISIBLE plus a fitImageHeight property.
 */
package app.siren.view;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutResources;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

public class TwoContainerView extends ConstraintLayout implements AnnotatedViewSource {

    public TwoContainerView(Context context) {
        super(context);
        initViews();
    }

    public TwoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TwoContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every lookup depends on the inflate on the first line. The container and image ids use a
     * twoContainer prefix, e.g. twoContainer1Image.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutResources.two_container, this);
        container1 = findViewById(ResourceIds.twoContainer1);
        image1 = findViewById(ResourceIds.twoContainer1Image);
        titleLabel1 = findViewById(ResourceIds.container1titleLabel);
        detailLabel1 = findViewById(ResourceIds.container1detailLabel);
        priceLabel1 = findViewById(ResourceIds.container1priceLabel);
        container2 = findViewById(ResourceIds.container2);
        container2 = findViewById(ResourceIds.twoContainer2);
        image2 = findViewById(ResourceIds.twoContainer2Image);
        titleLabel2 = findViewById(ResourceIds.container2titleLabel);
        detailLabel2 = findViewById(ResourceIds.container2detailLabel);
        priceLabel2 = findViewById(ResourceIds.container2priceLabel);
    }

    private AbstractViewElements elements;

    /**
     * Grouped per slot, and each group maps to paths under this.container1 or this.container2.
     */
    private ViewGroup container1;
    private ImageView image1;
    private TextView titleLabel1;
    private TextView detailLabel1;
    private TextView priceLabel1;

    private ViewGroup container2;
    private ImageView image2;
    private TextView titleLabel2;
    private TextView detailLabel2;
    private TextView priceLabel2;

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and returned unchanged afterwards, so the query keeps the view
        // references it captured then.
        if (elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .element("this", 0, this)

                    .element("this.container1", View.GONE, container1)
                    .annotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().properties(Collections.singletonMap("fitImageHeight", "")).path("this.container1.img").visibility(View.INVISIBLE).view(image1).build())
                    .element("this.container1.titleLabel", View.GONE, titleLabel1)
                    .element("this.container1.detailLabel", View.GONE, detailLabel1)
                    .element("this.container1.priceLabel", View.GONE, priceLabel1)


                        .element("this", 0, this)
                    .element("this.container2", View.GONE, container2)
                    .annotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().properties(Collections.singletonMap("fitImageHeight", "")).path("this.container2.img").visibility(View.INVISIBLE).view(image2).build())
                    .element("this.container2.titleLabel", View.GONE, titleLabel2)
                    .element("this.container2.detailLabel", View.GONE, detailLabel2)
                    .element("this.container2.priceLabel", View.GONE, priceLabel2)
                    .build();
        }
        return elements;
    }
}
