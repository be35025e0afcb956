/*
 * Card view that inflates a card layout with an inner card holding logo, text and next images, and
 * exposes them as keyed elements. The constructors run initViews to attach the layout and find the
 * four children. getViewElements builds its element set on its first call and returns the cached
 * one afterwards. Its structure and keys match LogoCardView; only the layout and id resources
 * differ.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class LogoCardAltView extends CardView implements AnnotatedViewSource {
    /**
     * Cached element set, created on the first getViewElements call; the views it holds are the
     * ones found in initViews.
     */
    private AbstractViewElements elements;

    private ImageView logoView;
    private ImageView textView;
    private ImageView nextView;
    /**
     * Inner card, separate from this view itself, registered as this.container.
     */
    private CardView containerView;

    public LogoCardAltView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root puts the layout's children inside this card, so the lookups
        // below can find them.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.logo_card_alt_view, this);
        logoView = findViewById(AppRes.ResourceIds.logo_card_alt_logo);
        nextView = findViewById(AppRes.ResourceIds.logo_card_alt_next);
        textView = findViewById(AppRes.ResourceIds.logo_card_alt_text);
        containerView = findViewById(AppRes.ResourceIds.logo_card_alt_container);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The three images use the longer builder form, each with a fitImageHeight flag and
            // GONE as the online fallback. The inner card is added last, keyed this.container,
            // with GONE.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.logoImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(logoView).build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.textImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(textView).build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.nextImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(nextView).build())
                    .addAnnotation("this.container", View.GONE, containerView)
                    .build();
        }

        return elements;
    }

    public LogoCardAltView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LogoCardAltView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
