/*
 * Card view that inflates a fixed layout into itself and keeps references to an image, two labels,
 * a button and an inner card, which it exposes as keyed elements. Every constructor runs
 * initViews, so the child fields are set before getViewElements can be called. getViewElements
 * builds the element set on its first call and then returns the same object, so the views it holds
 * are the ones found at construction.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class CardButtonView extends CardView implements AnnotatedViewSource {
    /**
     * Built lazily by getViewElements and never rebuilt; it stays null until that first call.
     */
    private AbstractViewElements elements;

    private CardView containerView;
    private ImageView imageView;
    private TextView titleLabel;
    private TextView detailLabel;
    private Button button;

    public CardButtonView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly to this card, which
        // is what lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.card_button_view, this);
        containerView = findViewById(AppRes.ResourceIds.card_container);
        imageView = findViewById(AppRes.ResourceIds.card_img);
        titleLabel = findViewById(AppRes.ResourceIds.card_title);
        detailLabel = findViewById(AppRes.ResourceIds.card_detail);
        button = findViewById(AppRes.ResourceIds.card_button);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Each entry pairs a key with a visibility constant and a view. The image entry uses
            // the longer builder form to add a fitImageHeight data flag, and its key sits under
            // this.container like the keys of the other children.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(imageView).build())
                    .addAnnotation("this.container", View.GONE, containerView)
                    .addAnnotation("this.container.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.container.detailLabel", View.GONE, detailLabel)
                    .addAnnotation("this.container.button", View.GONE, button)
                    .build();
        }

        return elements;
    }

    public CardButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
