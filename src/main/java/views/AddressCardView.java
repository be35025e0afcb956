/*
 * Card showing an address, a town and a cap, each with its own label, inflated from a layout
 * straight into this frame. Every constructor calls initViews, which inflates once and looks up
 * the card background and the six text views. getViewElements builds an annotation set on first
 * use and caches it. The set names this view and each child by a path under bgView.
 */
package views;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class AddressCardView extends FrameLayout implements AnnotatedViewSource {
    private TextView address;
    private TextView addressLabel;
    private CardView bgView;
    private TextView cap;
    private TextView capLabel;

    private AbstractViewElements viewElements;
    private TextView town;
    private TextView townLabel;

    public AddressCardView(Context context) {
        super(context);
        initViews(context);
    }

    public AddressCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AddressCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public AddressCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // bgView doubles as the done flag, so a repeated initViews call neither inflates a second
        // copy nor replaces the found views.
        if (bgView == null) {
            // Passing this as the root attaches the inflated layout directly as this frame's
            // child.
            LayoutInflater.from(context).inflate(LayoutIds.addressCard, this);
            bgView = findViewById(ResourceIds.bgView);
            addressLabel = findViewById(ResourceIds.addressLabel);
            address = findViewById(ResourceIds.address);
            townLabel = findViewById(ResourceIds.townLabel);
            town = findViewById(ResourceIds.town);
            capLabel = findViewById(ResourceIds.capLabel);
            cap = findViewById(ResourceIds.cap);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and reused afterwards. Because the constructors have already run
        // initViews, the builder receives views that are already found.
        if (viewElements == null) {
            viewElements = AbstractViewElements.Builder.create().addAnnotation("this", 0, this).addAnnotation("this.bgView", 8, bgView)
                    .addAnnotation("bgView.addressLabel", 8, addressLabel)
                    .addAnnotation("bgView.address", 8, address)
                    .addAnnotation("bgView.townLabel", 8, townLabel)
                    .addAnnotation("bgView.town", 8, town)
                    .addAnnotation("bgView.capLabel", 8, capLabel)
                    .addAnnotation("bgView.cap", 8, cap).build();
        }
        return viewElements;
    }
}
