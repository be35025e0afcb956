package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Shows a pickup code with a barcode image and label inside a container, and describes those parts
 * to the element system. It supports all four LinearLayout constructor forms, each inflating the
 * layout into the view and caching the children. getViewElements builds, on first call, entries
 * for the view, the container, the code label, the barcode image and the barcode label. The
 * barcode image entry carries a "fitImageHeight" data key.
 */
public class PickupCodeView extends LinearLayout implements AnnotatedViewSource {

    private ImageView image;
    private ViewGroup container;
    private ImageView logoImage;
    /**
     * Used under this name in the element path "this.container.codiceRitiroLabel".
     */
    private TextView codiceRitiroLabel;
    private ImageView barcodeImage;
    private TextView barcodeLabel;
    /**
     * Null until the first getViewElements call, then returned unchanged on each call.
     */
    private AbstractViewElements viewElements;

    public PickupCodeView(Context context) {
        super(context);
        initViews();
    }

    public PickupCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PickupCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The defStyleRes form needs the four-argument View constructor, which Android provides from
     * API level 21.
     */
    public PickupCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates into this view first, since findViewById only sees attached children.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.pickupCodeView, this);
        container = findViewById(ResourceIds.pickupContainer);
        image = findViewById(ResourceIds.pickupLogoImage);
        logoImage = findViewById(ResourceIds.pickupLogoImage);
        codiceRitiroLabel = findViewById(ResourceIds.pickupCodeLabel);
        barcodeImage = findViewById(ResourceIds.pickupBarcodeImage);
        barcodeLabel = findViewById(ResourceIds.pickupBarcodeLabel);
    }


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Lazy build relying on initViews having filled the fields during construction.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.container", View.VISIBLE, container)
                    .addAnnotation("this.container.codiceRitiroLabel", View.VISIBLE, codiceRitiroLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.barcodeImage")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(barcodeImage)
                            .build())
                    .addAnnotation("this.container.barcodeLabel", View.VISIBLE, barcodeLabel)
                    .build();
        }
        return viewElements;
    }

}
