/*
 * Inflates an order item card layout into this FrameLayout. It binds the card background, title
 * and description labels, an options image, and label/value pairs for date, delivery date and
 * quantity. getViewElements publishes the views as named elements, which are built on the first
 * call and then cached. Every constructor calls the matching superclass constructor and then
 * initViews, so the fields are set before the element set is built.
 */
package app.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class OrderItemCardView extends FrameLayout implements AnnotatedViewSource {

    private CardView cardView;
    private TextView titleLabel;
    private TextView descriptionLabel;
    private ImageView optionsImage;
    private TextView dateLabel;
    private TextView date;
    private TextView deliveryDateLabel;
    private TextView deliveryDate;
    private TextView quantityLabel;
    private TextView quantity;
    /**
     * Cached element set. It stays null until the first getViewElements call.
     */
    private AbstractViewElements viewElements;

    public OrderItemCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The cardView check means that only the first call inflates the layout. Only the constructors
     * call this, each of them once.
     */
    private void initViews(Context context) {

        if (cardView == null) {
            // Inflating with this as the root attaches the children to this card, so the lookups
            // below find them in its own subtree.
            LayoutInflater.from(context).inflate(LayoutIds.order_item_card_view, this);

            // Each cast assumes that the layout view with that id has that type. A mismatch throws
            // ClassCastException, and a missing id leaves the field null.
            cardView = (CardView) findViewById(ResourceIds.order_item_bg_view);
            titleLabel = (TextView) findViewById(ResourceIds.order_item_title_label);
            descriptionLabel = (TextView) findViewById(ResourceIds.order_item_description_label);
            optionsImage = (ImageView) findViewById(ResourceIds.order_item_options_image);
            dateLabel = (TextView) findViewById(ResourceIds.order_item_date_label);
            date = (TextView) findViewById(ResourceIds.order_item_date);
            deliveryDateLabel = (TextView) findViewById(ResourceIds.order_item_delivery_date_label);
            deliveryDate = (TextView) findViewById(ResourceIds.order_item_delivery_date);
            quantityLabel = (TextView) findViewById(ResourceIds.order_item_quantity_label);
            quantity = (TextView) findViewById(ResourceIds.order_item_quantity);
        }
    }

    // Lazily builds the named elements together with their default visibility.
    @Override
    public ElementQuery getViewElements() {

        if (viewElements == null) {
            // The root is VISIBLE and the ten other entries start as GONE. The options image is
            // registered as options and comes before descriptionLabel, although its field is
            // declared after it. Entries are added in the order of these calls.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("bgView", View.GONE, cardView)
                    .addAnnotation("this.bgView.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.bgView.options", View.GONE, optionsImage)
                    .addAnnotation("this.bgView.descriptionLabel", View.GONE, descriptionLabel)
                    .addAnnotation("this.bgView.dateLabel", View.GONE, dateLabel)
                    .addAnnotation("this.bgView.date", View.GONE, date)
                    .addAnnotation("this.bgView.deliveryDateLabel", View.GONE, deliveryDateLabel)
                    .addAnnotation("this.bgView.deliveryDate", View.GONE, deliveryDate)
                    .addAnnotation("this.bgView.quantityLabel", View.GONE, quantityLabel)
                    .addAnnotation("this.bgView.quantity", View.GONE, quantity)
                    .build();
        }

        return viewElements;
    }

    public OrderItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument superclass constructor exists only from API level 21, so this constructor
     * is usable only on those platform versions.
     */
    public OrderItemCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
