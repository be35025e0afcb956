/*
 * Inflates the orderDetailView layout into this ConstraintLayout and caches its children: eighteen
 * text labels, a state image and a divider line. None of them has a getter; they are reachable
 * only through the annotation set from getViewElements. That set maps one dotted expression per
 * child to the view and a fallback visibility, and it is built once on first request and then
 * reused. The root itself is annotated as this with VISIBLE, and every child with GONE.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class OrderDetailView extends ConstraintLayout implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs; afterwards holds the built annotation set returned on
     * every later call.
     */
    private AbstractViewElements viewElements;
    private TextView addressLabel;
    private TextView addressDetailLabel;
    private TextView stateLabel;
    private TextView stateDetailLabel;
    private TextView payedLabel;
    private TextView deliverDateLabel;
    private TextView deliverDateDetailLabel;
    private TextView totalProductsLabel;
    private TextView totalProductsDetailLabel;
    private TextView deliveryCostsLabel;
    private TextView deliveryCostsDetailLabel;
    private TextView totalLabel;
    private TextView payedDetailLabel;
    private TextView totalDetailLabel;
    private TextView invoiceLabel;
    private TextView invoiceDetailLabel;
    private TextView totalDiscountLabel;
    private View lineView;
    private ImageView stateImage;
    private TextView totalDiscountValue;

    /**
     * Each constructor delegates to the matching ConstraintLayout constructor and then inflates,
     * so the layout is in place whether the view comes from XML or from code.
     */
    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderDetailView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every id looked up must exist in the inflated layout; findViewById returns null for a
     * missing one, and that null would then be handed to the annotation builder.
     */
    private void initViews() {
        // Inflating with this as parent attaches the layout's children directly to this view,
        // which is why the lookups below search this view.
        LayoutInflater.from(this.getContext()).inflate(AppRes.LayoutIds.orderDetailView, this);
        addressLabel = findViewById(AppRes.ResourceIds.orderAddressLabel);
        addressDetailLabel = findViewById(AppRes.ResourceIds.orderAddressDetailLabel);
        stateLabel = findViewById(AppRes.ResourceIds.orderStateLabel);
        stateDetailLabel = findViewById(AppRes.ResourceIds.orderStateDetailLabel);
        payedLabel = findViewById(AppRes.ResourceIds.orderPayedLabel);
        payedDetailLabel = findViewById(AppRes.ResourceIds.orderPayedDetailLabel);
        deliverDateLabel = findViewById(AppRes.ResourceIds.orderDeliverDateLabel);
        deliverDateDetailLabel = findViewById(AppRes.ResourceIds.orderDeliverDateDetailLabel);
        totalProductsLabel = findViewById(AppRes.ResourceIds.orderTotalProductsLabel);
        totalProductsDetailLabel = findViewById(AppRes.ResourceIds.orderTotalProductsDetailLabel);
        deliveryCostsLabel = findViewById(AppRes.ResourceIds.orderDeliveryCostsLabel);
        deliveryCostsDetailLabel = findViewById(AppRes.ResourceIds.orderDeliveryCostsDetailLabel);
        totalLabel = findViewById(AppRes.ResourceIds.orderTotalLabel);
        totalDetailLabel = findViewById(AppRes.ResourceIds.orderTotalDetailLabel);
        invoiceLabel = findViewById(AppRes.ResourceIds.orderInvoiceLabel);
        invoiceDetailLabel = findViewById(AppRes.ResourceIds.orderInvoiceDetailLabel);

        totalDiscountLabel = findViewById(AppRes.ResourceIds.orderTotalDiscountLabel);
        totalDiscountValue = findViewById(AppRes.ResourceIds.orderTotalDiscountValue);
        stateImage = findViewById(AppRes.ResourceIds.orderStateImg);
        lineView = findViewById(AppRes.ResourceIds.orderLineView);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The check keeps the builder from running more than once per instance; all entries
        // capture the fields as set by initViews.
        if (viewElements == null) {
            // Expression keys follow the field names with one exception: stateImage is addressed
            // as this.stateImg. The this entry with VISIBLE covers the root, and each labelled
            // child falls back to GONE.
            AbstractViewElements.ViewElementsBuilderBase rootBuilder = AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this", VISIBLE, this)
                .addAnnotation("this.addressLabel", GONE, addressLabel)
                .addAnnotation("this.addressDetailLabel", GONE, addressDetailLabel)
                .addAnnotation("this.stateLabel", GONE, stateLabel)
                .addAnnotation("this.stateDetailLabel", GONE, stateDetailLabel)
                .addAnnotation("this.payedLabel", GONE, payedLabel)
                .addAnnotation("this.payedDetailLabel", GONE, payedDetailLabel)
                .addAnnotation("this.deliverDateLabel", GONE, deliverDateLabel)
                .addAnnotation("this.deliverDateDetailLabel", GONE, deliverDateDetailLabel)
                .addAnnotation("this.totalProductsLabel", GONE, totalProductsLabel)
                .addAnnotation("this.totalProductsDetailLabel", GONE, totalProductsDetailLabel)
                .addAnnotation("this.deliveryCostsLabel", GONE, deliveryCostsLabel)
                .addAnnotation("this.deliveryCostsDetailLabel", GONE, deliveryCostsDetailLabel)
                .addAnnotation("this.totalLabel", GONE, totalLabel)
                .addAnnotation("this.totalDetailLabel", GONE, totalDetailLabel)
                .addAnnotation("this.invoiceLabel", GONE, invoiceLabel)
                .addAnnotation("this.invoiceDetailLabel", GONE, invoiceDetailLabel)
                .addAnnotation("this.totalDiscountLabel", GONE, totalDiscountLabel)
                .addAnnotation("this.totalDiscountValue", GONE, totalDiscountValue)
                .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.newBuilder()
                        .setData(Collections.singletonMap("fitImageHeight", ""))
                        .setOnlineExpression("this.stateImg")
                        .setOnlineFallbackVisibility(GONE)
                        .setView(stateImage).build())
                .addAnnotation("this.lineView", GONE, lineView);

            // The state image is the only entry built through AbstractViewAnnotationBuilder, which
            // lets it carry the fitImageHeight data entry that the plain addAnnotation calls do
            // not. The result is cached here for later calls.
            viewElements = rootBuilder.build();
        }
        return viewElements;
    }
}
