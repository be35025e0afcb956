/*
 * Inflates the same order summary card layout as CouponCardView into this FrameLayout. It binds
 * the card background, a title label, seven description/value label pairs for address, status,
 * payment, delivery and the three costs, plus an invoice label and an invoice description.
 * getViewElements publishes these views as named elements, building the set once and returning the
 * cached object afterwards. Every constructor calls the matching superclass constructor and then
 * initViews, so the fields are filled before the element set is built.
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

public class OrderAddressCardView extends FrameLayout implements AnnotatedViewSource {

    /**
     * Background card. Its null check in initViews decides whether the layout still has to be
     * inflated.
     */
    private CardView cardView;
    private TextView orderLabel;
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
    private TextView invoiceLabel;
    private TextView invoiceDescription;
    /**
     * Cached element set. It stays null until getViewElements first runs and then holds the view
     * references current at that time.
     */
    private AbstractViewElements viewElements;

    public OrderAddressCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Only the constructors call this, each of them once. The cardView check turns any further
     * call into a no-op.
     */
    private void initViews(Context context) {

        if (cardView == null) {
            // Inflating with this as the root attaches the layout's children to this view, so the
            // lookups below search only this card's subtree.
            LayoutInflater.from(context).inflate(LayoutIds.order_summary_card_view, this);

            // Each cast requires that the layout view with that id has that type; otherwise
            // construction fails with ClassCastException. An id missing from the layout leaves the
            // field null.
            cardView = (CardView) findViewById(ResourceIds.order_summary_bg_view);
            orderLabel = (TextView) findViewById(ResourceIds.order_summary_title_label);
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
            // These two invoice lookups are the only ones here that CouponCardView does not make
            // on this layout. If the layout has no view with one of these ids, that field is null,
            // and the null is what gets registered below.
            invoiceLabel = (TextView) findViewById(ResourceIds.order_summary_invoice_label);
            invoiceDescription = (TextView) findViewById(ResourceIds.order_summary_invoice_description);
        }
    }

    // Lazily builds the named elements together with their default visibility.
    @Override
    public ElementQuery getViewElements() {

        if (viewElements == null) {
            // The root is VISIBLE and all eighteen other entries start as GONE. The view found
            // with the order summary title id is published as orderLabel here, while
            // CouponCardView publishes the same id as couponTitleLabel. The name strings are
            // passed as written, independent of the Java field names.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("bgView", View.GONE, cardView)
                    .addAnnotation("this.bgView.orderLabel", View.GONE, orderLabel)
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
                    .addAnnotation("this.bgView.invoiceLabel", View.GONE, invoiceLabel)
                    .addAnnotation("this.bgView.invoiceDescription", View.GONE, invoiceDescription)
                    .build();
        }

        return viewElements;
    }

    public OrderAddressCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderAddressCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument superclass constructor exists only from API level 21, so this constructor
     * works only on those platform versions.
     */
    public OrderAddressCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
