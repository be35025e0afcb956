/*
 * Shows a delivery order's details and two action buttons, and describes them to the element
 * system. Each constructor inflates the layout into the view and caches ten labels and two
 * buttons. getViewElements builds, on first call, a flat element set that addresses every child
 * directly under "this". The labels are paired with View.GONE and the buttons with View.INVISIBLE.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class DeliveryOrderView extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Each label and button field is filled once, by initViews during construction.
     */
    private TextView orderLabel;
    private TextView orderDescriptionLabel;
    private TextView statusLabel;
    private TextView statusDescriptionLabel;
    private TextView storeLabel;
    private TextView addressLabel;
    private TextView hourDescriptionLabel;
    private TextView hourLabel;
    private TextView methodLabel;
    private TextView descriptionLabel;
    /**
     * The buttons are only looked up and annotated here; this class sets no click listener on
     * either.
     */
    private Button cancelButton;
    private Button takeButton;
    /**
     * Null until the first getViewElements call, then reused.
     */
    private AbstractViewElements viewElements;

    public DeliveryOrderView(Context context) {
        super(context);
        initViews();
    }

    public DeliveryOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DeliveryOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates into this view before looking up the children, since findViewById returns null for
     * views not yet attached.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.deliveryOrderView, this);
        orderLabel = findViewById(ResourceIds.deliveryOrderLabel);
        orderDescriptionLabel = findViewById(ResourceIds.deliveryOrderDescriptionLabel);
        statusLabel = findViewById(ResourceIds.deliveryStatusLabel);
        statusDescriptionLabel = findViewById(ResourceIds.deliveryStatusDescriptionLabel);
        storeLabel = findViewById(ResourceIds.deliveryStoreLabel);
        addressLabel = findViewById(ResourceIds.deliveryAddressLabel);
        hourDescriptionLabel = findViewById(ResourceIds.deliveryHourDescriptionLabel);
        hourLabel = findViewById(ResourceIds.deliveryHourLabel);
        methodLabel = findViewById(ResourceIds.deliveryMethodLabel);
        descriptionLabel = findViewById(ResourceIds.deliveryDescriptionLabel);
        cancelButton = findViewById(ResourceIds.deliveryCancelButton);
        takeButton = findViewById(ResourceIds.deliveryTakeButton);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Lazy build; it depends on initViews having already run, which every constructor
        // guarantees.
        if (viewElements == null) {
            // Under Android rules GONE removes a view from layout while INVISIBLE keeps its space.
            // So if these values are applied, missing labels collapse the layout, while the two
            // buttons keep their place. Paths have no container level, for example
            // "this.hourLabel" and not "this.container.hourLabel".
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.orderLabel", View.GONE, orderLabel)
                    .addAnnotation("this.orderDescriptionLabel", View.GONE, orderDescriptionLabel)
                    .addAnnotation("this.statusLabel", View.GONE, statusLabel)
                    .addAnnotation("this.statusDescriptionLabel", View.GONE, statusDescriptionLabel)
                    .addAnnotation("this.storeLabel", View.GONE, storeLabel)
                    .addAnnotation("this.addressLabel", View.GONE, addressLabel)
                    .addAnnotation("this.hourDescriptionLabel", View.GONE, hourDescriptionLabel)
                    .addAnnotation("this.hourLabel", View.GONE, hourLabel)
                    .addAnnotation("this.methodLabel", View.GONE, methodLabel)
                    .addAnnotation("this.descriptionLabel", View.GONE, descriptionLabel)
                    .addAnnotation("this.cancelButton", View.INVISIBLE, cancelButton)
                    .addAnnotation("this.takeButton", View.INVISIBLE, takeButton)
                    .build();
        }
        return viewElements;
    }

}
