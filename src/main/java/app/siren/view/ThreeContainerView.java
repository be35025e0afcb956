/*
 * Three-slot item view in which each slot has a container, an image and two row labels. All are
 * offered to binding under dotted paths such as this.container2.rowLabel1. initViews inflates the
 * layout and looks up the twelve child views, and getViewElements turns them into a cached query.
 * Containers and labels are registered with View.GONE and images with View.INVISIBLE, in the slot
 * where the root passes 0. Each image also carries a fitImageHeight property.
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

public class ThreeContainerView extends ConstraintLayout implements AnnotatedViewSource {

    public ThreeContainerView(Context context) {
        super(context);
        initViews();
    }

    public ThreeContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ThreeContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Uses getContext() instead of a parameter, which works because the super constructor has
     * already run. Every lookup needs the inflate to have happened first.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutResources.three_container, this);
        container1 = findViewById(ResourceIds.container1);
        image1 = findViewById(ResourceIds.container1Image);
        row1Label1 = findViewById(ResourceIds.container1rowLabel1);
        row1Label2 = findViewById(ResourceIds.container1rowLabel2);
        container2 = findViewById(ResourceIds.container2);
        image2 = findViewById(ResourceIds.container2Image);
        row2Label1 = findViewById(ResourceIds.container2rowLabel1);
        row2Label2 = findViewById(ResourceIds.container2rowLabel2);
        container3 = findViewById(ResourceIds.container3);
        image3 = findViewById(ResourceIds.container3Image);
        row3Label1 = findViewById(ResourceIds.container3rowLabel1);
        row3Label2 = findViewById(ResourceIds.container3rowLabel2);
    }

    private AbstractViewElements elements;

    /**
     * Fields are grouped per slot, and each group maps to paths under this.container1,
     * this.container2 or this.container3.
     */
    private ViewGroup container1;
    private ImageView image1;
    private TextView row1Label1;
    private TextView row1Label2;

    private ViewGroup container2;
    private ImageView image2;
    private TextView row2Label1;
    private TextView row2Label2;

    private ViewGroup container3;
    private ImageView image3;
    private TextView row3Label1;
    private TextView row3Label2;

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and reused. Images go in as annotations rather than plain
        // elements so they can carry the fitImageHeight property.
        if (elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .element("this", 0, this)

                    .element("this.container1", View.GONE, container1)
                    .annotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().properties(Collections.singletonMap("fitImageHeight", "")).path("this.container1.img").visibility(View.INVISIBLE).view(image1).build())
                    .element("this.container1.rowLabel1", View.GONE, row1Label1)
                    .element("this.container1.rowLabel2", View.GONE, row1Label2)

                    .element("this.container2", View.GONE, container2)
                    .annotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().properties(Collections.singletonMap("fitImageHeight", "")).path("this.container2.img").visibility(View.INVISIBLE).view(image2).build())
                    .element("this.container2.rowLabel1", View.GONE, row2Label1)
                    .element("this.container2.rowLabel2", View.GONE, row2Label2)

                    .element("this.container3", View.GONE, container3)
                    .annotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().properties(Collections.singletonMap("fitImageHeight", "")).path("this.container3.img").visibility(View.INVISIBLE).view(image3).build())
                    .element("this.container3.rowLabel1", View.GONE, row3Label1)
                    .element("this.container3.rowLabel2", View.GONE, row3Label2)
                    .build();
        }
        return elements;
    }
}
