/*
 * Inflates an address card layout into this ConstraintLayout and keeps references to its logo,
 * address, distance, next-arrow and container views. It then describes those views to the elements
 * framework through getViewElements. Each constructor calls initViews right after the superclass
 * constructor, so the child references exist before any other method runs. getViewElements builds
 * its description on the first call and caches it, pairing path strings under "this.container"
 * with the views that initViews stored.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class AddressDistanceCard extends ConstraintLayout implements AnnotatedViewSource {
    private TextView addressLabel;
    private TextView distanceLabel;
    private ImageView logoImage;
    private ImageView nextImage;
    private ViewGroup container;
    /**
     * Cached element description; null until the first getViewElements call, then reused for the
     * life of the view.
     */
    private AbstractViewElements elements;

    public AddressDistanceCard(Context context) {
        super(context);
        initViews();
    }

    public AddressDistanceCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AddressDistanceCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children under the card, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.addressDistanceCard, this);
        logoImage = findViewById(AppRes.ResourceIds.addressLogoImage);
        addressLabel = findViewById(AppRes.ResourceIds.addressLabel);
        distanceLabel = findViewById(AppRes.ResourceIds.addressDistanceLabel);
        nextImage = findViewById(AppRes.ResourceIds.addressNextImage);
        container = (ViewGroup) findViewById(AppRes.ResourceIds.addressContainer);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built only once, so views swapped in after the first call are not reflected in the
        // returned description.
        if (elements == null) {
            // The integer arguments are Android visibility constants: 0 is View.VISIBLE and 8 is
            // View.GONE. Both images go through the annotation builder with a single-entry data
            // map keyed "fitImageHeight", a path expression and a GONE fallback visibility. The
            // two labels use the shorter addAnnotation form.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.container", 8, container)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder
                            .builder()
                            .setData(Collections.singletonMap(
                                    "fitImageHeight",
                                    ""
                            ))
                            .setOnlineExpression("this.container.logoImage")
                            .setOnlineFallbackVisibility(8)
                            .setView(logoImage)
                            .build())
                    .addAnnotation("this.container.addressLabel", 8, addressLabel)
                    .addAnnotation("this.container.distanceLabel", 8, distanceLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder
                            .builder()
                            .setData(Collections.singletonMap(
                                    "fitImageHeight",
                                    ""
                            ))
                            .setOnlineExpression("this.container.nextImage")
                            .setOnlineFallbackVisibility(8)
                            .setView(nextImage)
                            .build())
                    .build();
        }
        return elements;
    }
}
