/*
 * Shows an order's information as ten text labels and describes each to the element system. Each
 * constructor inflates the layout into the view and caches the labels by their info-specific ids.
 * getViewElements builds, on first call, a flat set that addresses every label directly under
 * "this", each paired with View.VISIBLE. This differs from the delivery order widget, which pairs
 * its labels with View.GONE.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class OrderInfoView extends ConstraintLayout implements AnnotatedViewSource {

    private TextView orderLabel;
    private TextView orderDescriptionLabel;
    private TextView statusLabel;
    private TextView statusDescriptionLabel;
    private TextView storeLabel;
    private TextView addressLabel;
    private TextView hourDescriptionLabel;
    private TextView hourLabel;
    private TextView questionLabel;
    private TextView descriptionLabel;
    /**
     * Null until the first getViewElements call, after which the same set is returned.
     */
    private AbstractViewElements viewElements;

    public OrderInfoView(Context context) {
        super(context);
        initViews();
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates before the lookups, because findViewById returns null for children not yet attached
     * to this view.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.orderInfoView, this);
        // Each label is found by its own info-prefixed id.
        orderLabel = findViewById(ResourceIds.infoOrderLabel);
        orderDescriptionLabel = findViewById(ResourceIds.infoOrderDescriptionLabel);
        statusLabel = findViewById(ResourceIds.infoStatusLabel);
        statusDescriptionLabel = findViewById(ResourceIds.infoStatusDescriptionLabel);
        storeLabel = findViewById(ResourceIds.infoStoreLabel);
        addressLabel = findViewById(ResourceIds.infoAddressLabel);
        hourDescriptionLabel = findViewById(ResourceIds.infoHourDescriptionLabel);
        hourLabel = findViewById(ResourceIds.infoHourLabel);
        questionLabel = findViewById(ResourceIds.infoQuestionLabel);
        descriptionLabel = findViewById(ResourceIds.infoDescriptionLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Lazy build that relies on the constructor's initViews having filled all ten label
        // fields.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.orderLabel", View.VISIBLE, orderLabel)
                    .addAnnotation("this.orderDescriptionLabel", View.VISIBLE, orderDescriptionLabel)
                    .addAnnotation("this.statusLabel", View.VISIBLE, statusLabel)
                    .addAnnotation("this.statusDescriptionLabel", View.VISIBLE, statusDescriptionLabel)
                    .addAnnotation("this.storeLabel", View.VISIBLE, storeLabel)
                    .addAnnotation("this.addressLabel", View.VISIBLE, addressLabel)
                    .addAnnotation("this.hourDescriptionLabel", View.VISIBLE, hourDescriptionLabel)
                    .addAnnotation("this.hourLabel", View.VISIBLE, hourLabel)
                    .addAnnotation("this.questionLabel", View.VISIBLE, questionLabel)
                    .addAnnotation("this.descriptionLabel", View.VISIBLE, descriptionLabel)
                    .build();
        }
        return viewElements;
    }
}
