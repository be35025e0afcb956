/*
 * Shows an order summary sheet with a title, detail, item list, price, total and a close button.
 * Each constructor inflates the layout and caches these children. getViewElements builds, on first
 * call, entries whose paths all start with "this.overlayView.container", with no entry for the
 * view itself or the close button. The close button is reached through
 * setCloseButtonClickListener. OrderSummaryBindingModule, obtained through getDataBindingModule,
 * binds a SheetCloseBinder to the OrderSummaryView class.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding5.SheetCloseBinder;

/**
 * Implements ViewElementsSource directly, unlike the other widgets here, which use
 * AnnotatedViewSource.
 */
public class OrderSummaryView extends ConstraintLayout implements ViewElementsSource {

    private TextView titleLabel;
    private TextView detailLabel;
    private RecyclerView itemsList;
    private TextView priceLabel;
    private TextView totalLabel;
    private ImageView closeButton;
    /**
     * Package-visible cache; it is null until the first getViewElements call.
     */
    AbstractViewElements viewElements;

    public OrderSummaryView(Context context) {
        super(context);
        initViews();
    }

    public OrderSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Returns a new module on each call, so callers should not rely on getting the same instance
     * twice.
     */
    public static BindingGroup getDataBindingModule() {
        return new OrderSummaryBindingModule();
    }

    /**
     * Its constructor is package-private, so code outside this package gets a module only through
     * getDataBindingModule.
     */
    public static class OrderSummaryBindingModule extends BindingGroup {
        OrderSummaryBindingModule() {
            // Binds by class rather than by id, so the SheetCloseBinder targets OrderSummaryView
            // instances as a whole.
            createBinding(new SheetCloseBinder()).forClass(OrderSummaryView.class);
        }
    }

    /**
     * Lookups come after inflating into this view, as they need the children attached.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.orderSummaryView, this);
        closeButton = findViewById(ResourceIds.orderSummaryCloseButton);
        titleLabel = findViewById(ResourceIds.orderSummaryTitleLabel);
        detailLabel = findViewById(ResourceIds.orderSummaryDetailLabel);
        priceLabel = findViewById(ResourceIds.orderSummaryPriceLabel);
        totalLabel = findViewById(ResourceIds.orderSummaryTotalLabel);
        itemsList = findViewById(ResourceIds.orderSummaryItemsList);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built once; later calls return the cached set.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this.overlayView.container.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.overlayView.container.detailLabel", View.GONE, detailLabel)
                    .addAnnotation("this.overlayView.container.itemsList", View.VISIBLE, itemsList)
                    .addAnnotation("this.overlayView.container.priceLabel", View.VISIBLE, priceLabel)
                    .addAnnotation("this.overlayView.container.totalLabel", View.VISIBLE, totalLabel)
                    .build();
        }
        return viewElements;
    }

    public void setCloseButtonClickListener(View.OnClickListener listener)
    {
        // closeButton is set during construction, so this works on any constructed instance whose
        // layout has the id. Under Android rules, passing null clears the listener.
        closeButton.setOnClickListener(listener);
    }
}
