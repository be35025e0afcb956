/*
 * Horizontal card row that inflates a balance layout into itself and keeps references to its
 * balance label, points label, card number label and image. It exposes those views under string
 * keys through a registry that is built on first request. Each constructor routes to initViews, so
 * the child references already exist before getViewElements can be called.
 */
package ixrotia.view;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IxrotiaBalanceView extends LinearLayout implements AnnotatedViewSource {
    private TextView cardNumberLabel;
    private TextView ixrotiaPointsLabel;
    private ImageView ixrotiaImage;
    private TextView saldoLabel;
    private AbstractViewElements viewElements;

    public IxrotiaBalanceView(Context context) {
        super(context);
        initViews(context);
    }

    public IxrotiaBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IxrotiaBalanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public IxrotiaBalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // saldoLabel stays null until the layout has been inflated, so this check lets the
        // inflation and lookups run at most once per instance.
        if (this.saldoLabel == null) {
            setOrientation(HORIZONTAL);
            int padding = getResources().getDimensionPixelSize(DimenResources.cardPadding);
            // Bottom padding is zero, unlike the card and points views, which pad top and bottom.
            setPadding(padding, padding, padding, 0);
            // Passing this as the root attaches the inflated children directly to this
            // LinearLayout, which is why findViewById on this view can find them next.
            LayoutInflater.from(context).inflate(LayoutIds.ixrotiaBalance, this);
            // A lookup returns null if the layout lacks that id, and the matching field then stays
            // null.
            this.saldoLabel = (TextView) findViewById(ResourceIds.ixrotiaBalanceSaldo);
            this.ixrotiaPointsLabel = (TextView) findViewById(ResourceIds.ixrotiaBalancePoints);
            this.cardNumberLabel = (TextView) findViewById(ResourceIds.ixrotiaBalanceCardNumber);
            this.ixrotiaImage = (ImageView) findViewById(ResourceIds.ixrotiaBalanceImage);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The registry is built once and cached, capturing the label references as they are at the
        // first call.
        if (this.viewElements == null) {
            // The image is registered under the key "ixrotiaImg", not under its field name, so
            // lookups must use that key.
            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder().addAnnotation("this", 0, this).addAnnotation("saldoLabel", 0, this.saldoLabel).addAnnotation("ixrotiaPointsLabel", 0, this.ixrotiaPointsLabel).addAnnotation("cardNumberLabel", 0, this.cardNumberLabel).addAnnotation("ixrotiaImg", 0, this.ixrotiaImage).build();
        }
        return this.viewElements;
    }
}
