package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Shows a product card with an image, title, description, price and order button, and describes
 * them to the element system. Each constructor gives the view a fixed width before inflating. That
 * width is the device width minus a tenth, computed from the window manager's display metrics.
 * getViewElements builds, on first call, a set with the image under "this.img" and the text parts
 * under "this.bottomContainer".
 */
public class ProductBottomSheetView extends ConstraintLayout implements AnnotatedViewSource {

    private ImageView image;
    private TextView titleLabel;
    private TextView descriptionLabel;
    /**
     * Held as a TextView, although it is annotated as the order button.
     */
    private TextView orderButton;
    private TextView priceLabel;
    private ViewGroup bottomContainer;
    private AbstractViewElements viewElements;

    public ProductBottomSheetView(Context context) {
        super(context);
        initViews();
    }

    public ProductBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductBottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Returns the default display's width in pixels, not a combined size.
     */
    private int getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager mWindowManager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE));
        mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Integer division drops the remainder before subtracting. For example, 1080 pixels gives 1080
     * - 108 = 972, and 1085 gives 1085 - 108 = 977.
     */
    private int computeWidth() {
        int screenWidth = getScreenSize();
        return screenWidth - (screenWidth / 10);
    }

    private void initViews() {
        // Sets the layout params before the layout is inflated, so the width is fixed from
        // construction onward.
        applyLayoutParams();
        LayoutInflater.from(getContext()).inflate(LayoutIds.productBottomSheetView, this);
        titleLabel = findViewById(ResourceIds.productTitleLabel);
        descriptionLabel = findViewById(ResourceIds.productDescriptionLabel);
        image = findViewById(ResourceIds.productImage);
        orderButton = findViewById(ResourceIds.productOrderButton);
        priceLabel = findViewById(ResourceIds.productPriceLabel);
        bottomContainer = findViewById(ResourceIds.productBottomContainer);
    }

    private void applyLayoutParams() {
        // The width comes from computeWidth and the height wraps its content.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(computeWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // Requests a redraw after the params change.
        invalidate();
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once per view and cached for later calls.
        if (viewElements == null) {
            // The bottom container is paired with View.GONE while most of its children use
            // View.VISIBLE. Under Android rules a GONE parent hides its children whatever their
            // own visibility. The price label is also paired with View.GONE.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.bottomContainer", View.GONE, bottomContainer)
                    .addAnnotation("this.bottomContainer.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.bottomContainer.descriptionLabel", View.VISIBLE, descriptionLabel)
                    .addAnnotation("this.bottomContainer.orderButton", View.VISIBLE, orderButton)
                    .addAnnotation("this.bottomContainer.priceLabel", View.GONE, priceLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("centerCrop", ""))
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(image)
                            .build())
                    .build();
        }
        return viewElements;
    }
}
