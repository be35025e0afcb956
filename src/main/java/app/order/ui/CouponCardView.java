/*
 * Inflates the order summary card layout into this FrameLayout and binds its card background plus
 * fifteen text labels: a title and seven description/value pairs for address, status, payment,
 * delivery, product cost, delivery cost and total cost. The same views are then published through
 * getViewElements as named elements, which are built on the first call and cached. All four
 * constructors call the matching superclass constructor and then initViews, so the label fields
 * are filled before any element set is built.
 */
package app.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class CouponCardView extends FrameLayout implements AnnotatedViewSource {

    /**
     * Background card. initViews also uses it as the null check that tells whether the layout has
     * already been inflated.
     */
    private CardView cardView;
    private TextView couponTitleLabel;
    private TextView addressDescriptionLabel;
    private TextView addressLabel;
    private TextView statusDescriptionLabel;
    private TextView statusLabel;
    private TextView paymentDescriptionLabel;
    private TextView paymentLabel;
    private TextView deliveryDescriptionLabel;
    private TextView deliveryLabel;
    private TextView productCostDescriptionLabel;
    private TextView productCostLabel;
    private TextView deliveryCostDescriptionLabel;
    private TextView deliveryCostLabel;
    private TextView totalCostDescriptionLabel;
    private TextView totalCostLabel;
    /**
     * Cached element set. It stays null until getViewElements first runs and then holds the view
     * references that existed at that moment.
     */
    private AbstractViewElements viewElements;

    public CouponCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Only the constructors call this, each of them once. The cardView check keeps a repeated call
     * from inflating a second copy of the layout into this view.
     */
    private void initViews(Context context) {

        if (cardView == null) {
            // Inflating with this as the root attaches the layout's children to this FrameLayout.
            // OrderAddressCardView inflates the same layout resource.
            LayoutInflater.from(context).inflate(LayoutIds.order_summary_card_view, this);

            // Each cast assumes that the view with that id in the layout has that type. A mismatch
            // throws ClassCastException during construction, and an id absent from the layout
            // leaves the field null.
            cardView = (CardView) findViewById(ResourceIds.order_summary_bg_view);
            couponTitleLabel = (TextView) findViewById(ResourceIds.order_summary_title_label);
            addressDescriptionLabel = (TextView) findViewById(ResourceIds.order_summary_address_description_label);
            addressLabel = (TextView) findViewById(ResourceIds.order_summary_address_label);
            statusDescriptionLabel = (TextView) findViewById(ResourceIds.order_summary_status_description_label);
            statusLabel = (TextView) findViewById(ResourceIds.order_summary_status_label);
            paymentDescriptionLabel = (TextView) findViewById(ResourceIds.order_summary_payment_description_label);
            paymentLabel = (TextView) findViewById(ResourceIds.order_summary_payment_label);
            deliveryDescriptionLabel = (TextView) findViewById(ResourceIds.order_summary_delivery_description_label);
            deliveryLabel = (TextView) findViewById(ResourceIds.order_summary_delivery_label);
            productCostDescriptionLabel = (TextView) findViewById(ResourceIds.order_summary_product_cost_description_label);
            productCostLabel = (TextView) findViewById(ResourceIds.order_summary_product_cost_label);
            deliveryCostDescriptionLabel = (TextView) findViewById(ResourceIds.order_summary_delivery_cost_description_label);
            deliveryCostLabel = (TextView) findViewById(ResourceIds.order_summary_delivery_cost_label);
            totalCostDescriptionLabel = (TextView) findViewById(ResourceIds.order_summary_total_cost_description_label);
            totalCostLabel = (TextView) findViewById(ResourceIds.order_summary_total_cost_label);
        }
    }

    // Lazily builds the named elements together with their default visibility.
    @Override
    public ElementQuery getViewElements() {

        if (viewElements == null) {
            // Apart from the root, every entry starts as GONE, so the card and all fifteen labels
            // are registered hidden. Label names carry a this.bgView. prefix, and the title view
            // is published as couponTitleLabel. These strings are passed exactly as written and do
            // not change if the Java fields are renamed.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("bgView", View.GONE, cardView)
                    .addAnnotation("this.bgView.couponTitleLabel", View.GONE, couponTitleLabel)
                    .addAnnotation("this.bgView.addressDescriptionLabel", View.GONE, addressDescriptionLabel)
                    .addAnnotation("this.bgView.addressLabel", View.GONE, addressLabel)
                    .addAnnotation("this.bgView.statusDescriptionLabel", View.GONE, statusDescriptionLabel)
                    .addAnnotation("this.bgView.statusLabel", View.GONE, statusLabel)
                    .addAnnotation("this.bgView.paymentDescriptionLabel", View.GONE, paymentDescriptionLabel)
                    .addAnnotation("this.bgView.paymentLabel", View.GONE, paymentLabel)
                    .addAnnotation("this.bgView.deliveryDescriptionLabel", View.GONE, deliveryDescriptionLabel)
                    .addAnnotation("this.bgView.deliveryLabel", View.GONE, deliveryLabel)
                    .addAnnotation("this.bgView.productCostDescriptionLabel", View.GONE, productCostDescriptionLabel)
                    .addAnnotation("this.bgView.productCostLabel", View.GONE, productCostLabel)
                    .addAnnotation("this.bgView.deliveryCostDescriptionLabel", View.GONE, deliveryCostDescriptionLabel)
                    .addAnnotation("this.bgView.deliveryCostLabel", View.GONE, deliveryCostLabel)
                    .addAnnotation("this.bgView.totalCostDescriptionLabel", View.GONE, totalCostDescriptionLabel)
                    .addAnnotation("this.bgView.totalCostLabel", View.GONE, totalCostLabel)
                    .build();
        }

        return viewElements;
    }

    public CouponCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CouponCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument superclass constructor exists only from API level 21, so this constructor
     * is usable only on those platform versions.
     */
    public CouponCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
