/*
 * Builds an order card as a linear layout holding a container group with labels, detail labels, a
 * payment-status label, two line views, three buttons, a buttons container and three images. The
 * constructors all call initViews, which inflates the card's layout into this widget and binds
 * every child by id. getViewElements builds a cached list that keys each child under a
 * this.containerView dotted prefix and gives it a visibility constant. The three images get
 * builder-made entries with an expression and a GONE fallback instead. The three buttons, the
 * buttons container and the second line view are also returned by plain getters for callers that
 * work with them directly.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class OrderView extends LinearLayout implements AnnotatedViewSource {

    /**
     * Parent group whose key, this.containerView, is the prefix of every child key in the element
     * list.
     */
    private ViewGroup containerView;
    private ImageView serviceImage;
    private TextView orderLabel;
    private TextView orderNumberLabel;
    private TextView orderDateLabel;
    private TextView deliverDateLabel;
    private TextView orderStateLabel;
    private TextView orderAmountLabel;
    private TextView orderDateDetailLabel;
    private TextView deliverDateDetailLabel;
    private TextView orderStateDetailLabel;
    private TextView orderAmountDetailLabel;
    private TextView orderPaymentStatusLabel;
    private View lineView;
    /**
     * Bound here but left out of the element list; it can be reached only through getLine2.
     */
    private View lineView2;
    private Button editButton;
    private Button showingButton;
    private Button buyBackButton;
    /**
     * Holds the three buttons in the layout. It is left out of the element list and is reachable
     * only through getButtonsContainer.
     */
    private ViewGroup buttonsContainer;
    private ImageView qrcodeImage;
    private ImageView answerImage;

    /**
     * Cached element list; null until the first getViewElements call.
     */
    private AbstractViewElements viewElements;

    public OrderView(Context context) {
        super(context);
        initViews();
    }

    public OrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * This constructor relies on the four-argument LinearLayout constructor, which the platform
     * provides from API level 21.
     */
    public OrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates with this as root, so the card's views become children of this widget before any
     * lookup. The lookup order is free, because each findViewById call is independent. A missing
     * id leaves only its own field null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.order_view, this);

        containerView = findViewById(ResourceIds.order_container_view);
        serviceImage = findViewById(ResourceIds.order_service_img);
        orderLabel = findViewById(ResourceIds.order_label);
        orderNumberLabel = findViewById(ResourceIds.order_number_label);
        orderDateLabel = findViewById(ResourceIds.order_date_label);
        deliverDateLabel = findViewById(ResourceIds.order_deliver_date_label);
        orderStateLabel = findViewById(ResourceIds.order_state_label);
        orderAmountLabel = findViewById(ResourceIds.order_amount_label);
        orderDateDetailLabel = findViewById(ResourceIds.order_date_detail_label);
        deliverDateDetailLabel = findViewById(ResourceIds.order_deliver_date_detail_label);
        orderStateDetailLabel = findViewById(ResourceIds.order_state_detail_label);
        orderAmountDetailLabel = findViewById(ResourceIds.order_amount_detail_label);
        lineView = findViewById(ResourceIds.order_line_view);
        lineView2 = findViewById(ResourceIds.order_line2_view);
        editButton = findViewById(ResourceIds.order_edit_button);
        showingButton = findViewById(ResourceIds.order_showing_button);
        buyBackButton = findViewById(ResourceIds.order_buy_back_button);
        buttonsContainer = findViewById(ResourceIds.order_buttons_container);
        answerImage = findViewById(ResourceIds.order_answer_img);
        qrcodeImage = findViewById(ResourceIds.order_qrcode_img);
        orderPaymentStatusLabel = findViewById(ResourceIds.order_payment_status_label);
    }

    /**
     * Returns the edit button. The 0, 1 and 2 indexes map to edit, showing and buy-back only
     * because of these three getters.
     */
    public View getButton0() {
        return editButton;
    }

    /**
     * Returns the showing button, the same instance keyed as this.containerView.showingButton in
     * the element list.
     */
    public View getButton1() {
        return showingButton;
    }

    /**
     * Returns the buy-back button, the same instance keyed as this.containerView.buyBackButton.
     */
    public View getButton2() {
        return buyBackButton;
    }

    /**
     * Returns the group bound from order_buttons_container as a ViewGroup.
     */
    public ViewGroup getButtonsContainer() {
        return buttonsContainer;
    }

    /**
     * Returns the second line view, which the element list does not cover.
     */
    public View getLine2() {
        return lineView2;
    }

    @Override
    public ElementQuery getViewElements() {
        // The list is built once; later calls return the same object even if child fields were
        // reassigned meanwhile.
        if (viewElements == null) {
            // Only the edit and showing buttons are keyed with INVISIBLE, which in Android hides a
            // view but keeps its layout space. Every other child is keyed with GONE, which drops
            // it from layout. The service, answer and QR-code images use builder entries, each
            // with fitImageHeight data, an expression under this.containerView and a GONE
            // fallback.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("this.containerView", GONE, containerView)
                    .addAnnotation("this.containerView.orderLabel", GONE, orderLabel)
                    .addAnnotation("this.containerView.orderNumberLabel", GONE, orderNumberLabel)
                    .addAnnotation("this.containerView.orderDateLabel", GONE, orderDateLabel)
                    .addAnnotation("this.containerView.orderDateDetailLabel", GONE, orderDateDetailLabel)
                    .addAnnotation("this.containerView.deliverDateLabel", GONE, deliverDateLabel)
                    .addAnnotation("this.containerView.deliverDateDetailLabel", GONE, deliverDateDetailLabel)
                    .addAnnotation("this.containerView.orderStateLabel", GONE, orderStateLabel)
                    .addAnnotation("this.containerView.orderStateDetailLabel", GONE, orderStateDetailLabel)
                    .addAnnotation("this.containerView.orderAmountLabel", GONE, orderAmountLabel)
                    .addAnnotation("this.containerView.orderAmountDetailLabel", GONE, orderAmountDetailLabel)
                    .addAnnotation("this.containerView.editButton", INVISIBLE, editButton)
                    .addAnnotation("this.containerView.showingButton", INVISIBLE, showingButton)
                    .addAnnotation("this.containerView.buyBackButton", GONE, buyBackButton)
                    .addAnnotation("this.containerView.lineView", GONE, lineView)
                    .addAnnotation("this.containerView.orderPaymentStatusLabel", GONE, orderPaymentStatusLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.containerView.serviceImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(serviceImage)
                            .build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.containerView.answerImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(answerImage)
                            .build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.containerView.qrcodeImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(qrcodeImage)
                            .build())
                    .build();
        }

        return viewElements;
    }
}
