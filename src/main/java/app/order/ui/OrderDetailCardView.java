/*
 * Inflates an order detail card layout into this FrameLayout. It binds the card background, an
 * order label, a dot image, description/value pairs for order date, delivery date, status and
 * cost, a separator line, and three button views for edit, rebuy and print. getViewElements
 * publishes the views as named elements, which are built on the first call and cached after that.
 * Every constructor runs the superclass constructor first and then initViews, so the fields exist
 * before the element set is assembled.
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

public class OrderDetailCardView extends FrameLayout implements AnnotatedViewSource {

    /**
     * Background card. It also serves as the marker that initViews has already inflated the
     * layout.
     */
    private CardView cardView;
    private TextView orderLabel;
    private ImageView dotImage;
    private TextView orderDateDescriptionLabel;
    private TextView orderDateLabel;
    private TextView deliveryDateDescriptionLabel;
    private TextView deliveryDateLabel;
    private TextView statusDescriptionLabel;
    private TextView statusLabel;
    private TextView costDescriptionLabel;
    private TextView costLabel;
    private View lineView;
    private TextView editButton;
    private TextView rebuyButton;
    private TextView printButton;

    /**
     * Cached element set. It is null until getViewElements first runs and is reused afterwards.
     */
    private AbstractViewElements viewElements;

    public OrderDetailCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Only the constructors call this, each of them once. The cardView check prevents a second
     * inflation into this view.
     */
    private void initViews(Context context) {
        if(cardView == null) {

            // Using this as the root attaches the layout's children to this card, so findViewById
            // below searches this card's subtree.
            LayoutInflater.from(context).inflate(LayoutIds.order_detail_card_view, this);

            cardView = (CardView) findViewById(ResourceIds.order_detail_bg_view);
            orderLabel = (TextView) findViewById(ResourceIds.order_detail_order_label);
            dotImage = (ImageView) findViewById(ResourceIds.order_detail_dot_image);
            orderDateDescriptionLabel = (TextView) findViewById(ResourceIds.order_detail_order_date_description_label);
            orderDateLabel = (TextView) findViewById(ResourceIds.order_detail_order_date_label);
            deliveryDateDescriptionLabel = (TextView) findViewById(ResourceIds.order_detail_delivery_date_description_label);
            deliveryDateLabel = (TextView) findViewById(ResourceIds.order_detail_delivery_date_label);
            statusDescriptionLabel = (TextView) findViewById(ResourceIds.order_detail_status_description_label);
            statusLabel = (TextView) findViewById(ResourceIds.order_detail_status_label);
            costDescriptionLabel = (TextView) findViewById(ResourceIds.order_detail_cost_description_label);
            costLabel = (TextView) findViewById(ResourceIds.order_detail_cost_label);
            // The line is looked up as a plain View, so no cast is needed and any view type with
            // that id is accepted. The three buttons are cast to TextView, so their layout entries
            // must be TextView or a subclass such as Button, or construction fails.
            lineView = findViewById(ResourceIds.order_detail_line);
            editButton = (TextView) findViewById(ResourceIds.order_detail_edit_button);
            rebuyButton = (TextView) findViewById(ResourceIds.order_detail_rebuy_button);
            printButton = (TextView) findViewById(ResourceIds.order_detail_print_button);
        }
    }

    // Lazily builds the named elements together with their default visibility.
    @Override
    public ElementQuery getViewElements() {

        if(viewElements == null) {

            // The root is VISIBLE and the other fifteen entries start as GONE. The dot image is
            // published as dotImg and the line as line, so these names differ from the field
            // names. The strings are used exactly as written.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("bgView", View.GONE, cardView)
                    .addAnnotation("this.bgView.orderLabel", View.GONE, orderLabel)
                    .addAnnotation("this.bgView.dotImg", View.GONE, dotImage)
                    .addAnnotation("this.bgView.orderDateDescriptionLabel", View.GONE, orderDateDescriptionLabel)
                    .addAnnotation("this.bgView.orderDateLabel", View.GONE, orderDateLabel)
                    .addAnnotation("this.bgView.deliveryDateDescriptionLabel", View.GONE, deliveryDateDescriptionLabel)
                    .addAnnotation("this.bgView.deliveryDateLabel", View.GONE, deliveryDateLabel)
                    .addAnnotation("this.bgView.statusDescriptionLabel", View.GONE, statusDescriptionLabel)
                    .addAnnotation("this.bgView.statusLabel", View.GONE, statusLabel)
                    .addAnnotation("this.bgView.costDescriptionLabel", View.GONE, costDescriptionLabel)
                    .addAnnotation("this.bgView.costLabel", View.GONE, costLabel)
                    .addAnnotation("this.bgView.line", View.GONE, lineView)
                    .addAnnotation("this.bgView.editButton", View.GONE, editButton)
                    .addAnnotation("this.bgView.rebuyButton", View.GONE, rebuyButton)
                    .addAnnotation("this.bgView.printButton", View.GONE, printButton)
                    .build();
        }

        return viewElements;
    }

    public OrderDetailCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument superclass constructor exists only from API level 21, so this constructor
     * is usable only on those platform versions.
     */
    public OrderDetailCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
