/*
 * Card view whose inflated layout has an inner card with logo, text and next images, all exposed
 * as keyed elements. Each constructor calls initViews to attach the layout and find the four
 * children. getViewElements builds the element set once and then returns the cached object. Its
 * keys, visibilities and data flags are the same as in LogoCardAltView, but the layout and ids are
 * its own.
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

public class LogoCardView extends CardView implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs, and never rebuilt, so it keeps the views found at
     * construction.
     */
    private AbstractViewElements elements;

    private ImageView logoView;
    private ImageView textView;
    private ImageView nextView;
    /**
     * Inner card nested inside this one, keyed this.container.
     */
    private CardView containerView;

    public LogoCardView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The children must be attached before the findViewById calls, which return null for ids
        // that are not under this view.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.logo_card_view, this);
        logoView = findViewById(AppRes.ResourceIds.logo_card_logo);
        nextView = findViewById(AppRes.ResourceIds.logo_card_next);
        textView = findViewById(AppRes.ResourceIds.logo_card_text);
        containerView = findViewById(AppRes.ResourceIds.logo_card_container);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Each image entry sets a fitImageHeight flag with an empty value and falls back to
            // GONE. The container entry comes last and is also registered with GONE.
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

    public LogoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LogoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
