/*
 * Inflates an order row layout into this LinearLayout and exposes its labels, buttons, lines and
 * images through one annotation set keyed by dotted paths under this.containerView. Every
 * constructor, including the four-argument one, calls bindViews, which finds each child by id once
 * and stores it in a field. getViewElements reads those fields on its first call and caches the
 * result, so bindViews must have run before then. The class itself sets no text or images.
 */
package app.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class OrderItemView extends LinearLayout implements AnnotatedViewSource {
    /**
     * Parent path segment under which every child annotation is keyed.
     */
    private ViewGroup containerView;
    private ImageView logoImage;
    private TextView orderLabel;
    private TextView orderNumberLabel;
    private TextView descriptionLabel;
    private TextView orderDateLabel;
    private TextView deliverDateLabel;
    private TextView orderStateLabel;
    private TextView addressLabel;
    private TextView orderDateDetailLabel;
    private TextView deliverDateDetailLabel;
    private TextView orderStateDetailLabel;
    private ImageView stateImage;
    private View topLine;
    private View bottomLine;
    private Button actionButton;
    private Button cancelButton;
    private AbstractViewElements viewElements;
    public OrderItemView(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Stores each child found by id; findViewById returns null for an id missing from the layout,
     * and that null goes into the annotation set unchecked.
     */
    private void bindViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.orderItemView, this);
        containerView = findViewById(ResourceIds.containerView);
        logoImage = findViewById(ResourceIds.logoImage);
        orderLabel = findViewById(ResourceIds.orderLabel);
        orderNumberLabel = findViewById(ResourceIds.orderNumberLabel);
        descriptionLabel = findViewById(ResourceIds.descriptionLabel);
        orderDateLabel = findViewById(ResourceIds.orderDateLabel);
        deliverDateLabel = findViewById(ResourceIds.deliverDateLabel);
        orderStateLabel = findViewById(ResourceIds.orderStateLabel);
        addressLabel = findViewById(ResourceIds.addressLabel);
        orderDateDetailLabel = findViewById(ResourceIds.orderDateDetailLabel);
        deliverDateDetailLabel = findViewById(ResourceIds.deliverDateDetailLabel);
        orderStateDetailLabel = findViewById(ResourceIds.orderStateDetailLabel);
        stateImage = findViewById(ResourceIds.stateImage);
        topLine = findViewById(ResourceIds.topLine);
        bottomLine = findViewById(ResourceIds.bottomLine);
        actionButton = findViewById(ResourceIds.actionButton);
        cancelButton = findViewById(ResourceIds.cancelButton);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once and cached; the root is VISIBLE and every child GONE. deliverDateDetailLabel
        // appears twice under the same path, and topLine and bottomLine share the lineView path,
        // so paths here are not unique. The two image annotations carry a fitImageHeight data key,
        // a logoImg or stateImg online expression, and GONE as fallback visibility.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.containerView", View.GONE, containerView)
                    .addAnnotation("this.containerView.orderLabel", View.GONE, orderLabel)
                    .addAnnotation("this.containerView.orderNumberLabel", View.GONE, orderNumberLabel)
                    .addAnnotation("this.containerView.descriptionLabel", View.GONE, descriptionLabel)
                    .addAnnotation("this.containerView.addressLabel", View.GONE, addressLabel)
                    .addAnnotation("this.containerView.orderDateLabel", View.GONE, orderDateLabel)
                    .addAnnotation("this.containerView.orderDateDetailLabel", View.GONE, orderDateDetailLabel)
                    .addAnnotation("this.containerView.deliverDateLabel", View.GONE, deliverDateLabel)
                    .addAnnotation("this.containerView.deliverDateDetailLabel", View.GONE, deliverDateDetailLabel)
                    .addAnnotation("this.containerView.orderStateLabel", View.GONE, orderStateLabel)
                    .addAnnotation("this.containerView.orderStateDetailLabel", View.GONE, orderStateDetailLabel)
                    .addAnnotation("this.containerView.actionButton", View.GONE, actionButton)
                    .addAnnotation("this.containerView.cancelButton", View.GONE, cancelButton)
                    .addAnnotation("this.containerView.deliverDateDetailLabel", View.GONE, deliverDateDetailLabel)
                    .addAnnotation("this.containerView.lineView", View.GONE, topLine)
                    .addAnnotation("this.containerView.lineView", View.GONE, bottomLine)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.containerView.logoImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(logoImage)
                            .build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.containerView.stateImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(stateImage)
                            .build())
                    .build();
        }
        return viewElements;
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    /**
     * Also calls bindViews, so all four construction paths bind the same fields.
     */
    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindViews();
    }
}
