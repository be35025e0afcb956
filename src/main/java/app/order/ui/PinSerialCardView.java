/*
 * Inflates a PIN and serial card layout into this FrameLayout and binds its card background plus
 * label/value text pairs for date, PIN and serial. getViewElements publishes the views as named
 * elements, which are built on the first call and then cached. Every constructor calls the
 * superclass constructor and then initViews, so the fields are filled before the element set is
 * built.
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

public class PinSerialCardView extends FrameLayout implements AnnotatedViewSource {

    private CardView cardView;
    private TextView dateLabel;
    private TextView date;
    private TextView pinLabel;
    private TextView pin;
    private TextView serialLabel;
    private TextView serial;
    /**
     * Cached element set. It is null until getViewElements first runs and is reused after that.
     */
    private AbstractViewElements viewElements;

    public PinSerialCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Only the constructors call this, each of them once. The cardView check prevents the layout
     * from being inflated twice into this view.
     */
    private void initViews(Context context) {

        if (cardView == null) {
            // Using this as the root attaches the layout's children to this card for the lookups
            // that follow.
            LayoutInflater.from(context).inflate(LayoutIds.pin_serial_card_view, this);

            cardView = (CardView) findViewById(ResourceIds.pin_serial_bg_view);
            dateLabel = (TextView) findViewById(ResourceIds.pin_serial_date_label);
            date = (TextView) findViewById(ResourceIds.pin_serial_date);
            pinLabel = (TextView) findViewById(ResourceIds.pin_serial_pin_label);
            pin = (TextView) findViewById(ResourceIds.pin_serial_pin);
            serialLabel = (TextView) findViewById(ResourceIds.pin_serial_serial_label);
            serial = (TextView) findViewById(ResourceIds.pin_serial_serial);
        }
    }

    // Lazily builds the named elements together with their default visibility.
    @Override
    public ElementQuery getViewElements() {

        if (viewElements == null) {
            // The root is VISIBLE and the seven other entries start as GONE. The child names here
            // begin with bgView. and lack the this. prefix used by the other card views. These
            // strings are passed exactly as written.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("bgView", View.GONE, cardView)
                    .addAnnotation("bgView.dateLabel", View.GONE, dateLabel)
                    .addAnnotation("bgView.date", View.GONE, date)
                    .addAnnotation("bgView.pinLabel", View.GONE, pinLabel)
                    .addAnnotation("bgView.pin", View.GONE, pin)
                    .addAnnotation("bgView.serialLabel", View.GONE, serialLabel)
                    .addAnnotation("bgView.serial", View.GONE, serial)
                    .build();
        }

        return viewElements;
    }

    public PinSerialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PinSerialCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument superclass constructor exists only from API level 21, so this constructor
     * is usable only on those platform versions.
     */
    public PinSerialCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
