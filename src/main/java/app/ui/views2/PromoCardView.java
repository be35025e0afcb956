/*
 * Inflates a promo card layout into this CardView and caches its nested children. Those children
 * are exposed only through a lazily built annotation set whose dotted expressions mirror the
 * nesting, for example this.container.borderView.promoLabel. setBorderColor rebuilds the border
 * background on demand: it loads a fresh copy of the border drawable, recolours one layer and
 * installs it on borderView. CardBorderColorBinder calls it with a colour resolved from the bound
 * data.
 */
package app.ui.views2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class PromoCardView extends CardView implements AnnotatedViewSource {

    private AbstractViewElements viewElements;
    /**
     * Nested CardView inside this card, and the root of every this.container expression.
     */
    private CardView container;
    /**
     * Receives the recoloured background in setBorderColor, so it must be found in initViews
     * before that method is called.
     */
    private ConstraintLayout borderView;
    private TextView promoLabel;
    private TextView codeLabel;
    private ImageView logoImage;
    private TextView detailLabel;
    private TextView deadlineLabel;
    private TextView dateLabel;
    private TextView valueLabel;
    private TextView valueView;
    private TextView stateLabel;
    private TextView availableLabel;
    private View lineView;
    private ImageView codeImage;
    private LinearLayout promoView;

    public PromoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PromoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PromoCardView(Context context) {
        super(context);
        initViews();
    }

    /**
     * All three constructors end here, so each field is assigned once the view exists; inflating
     * with this as parent places the layout's children inside this card.
     */
    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(AppRes.LayoutIds.promoCardView, this);
        container = findViewById(AppRes.ResourceIds.promoContainer);
        logoImage = findViewById(AppRes.ResourceIds.promoLogoImg);
        codeImage = findViewById(AppRes.ResourceIds.promoCodeImg);
        codeLabel = findViewById(AppRes.ResourceIds.promoCodeLabel);
        lineView = findViewById(AppRes.ResourceIds.promoLine);
        borderView = findViewById(AppRes.ResourceIds.promoBorderView);
        promoView = findViewById(AppRes.ResourceIds.promoView);
        promoLabel = findViewById(AppRes.ResourceIds.promoLabel);
        detailLabel = findViewById(AppRes.ResourceIds.promoDetailLabel);
        deadlineLabel = findViewById(AppRes.ResourceIds.promoDeadlineLabel);
        dateLabel = findViewById(AppRes.ResourceIds.promoDateLabel);
        valueLabel = findViewById(AppRes.ResourceIds.promoValueLabel);
        valueView = findViewById(AppRes.ResourceIds.promoValue);
        stateLabel = findViewById(AppRes.ResourceIds.promoStateLabel);
        availableLabel = findViewById(AppRes.ResourceIds.promoAvailableLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // Both images use the full builder so they can carry fitImageHeight data; the logo
            // expression passes through topbarView and serviceBg3 on its way down from container.
            AbstractViewElements.ViewElementsBuilderBase rootBuilder = AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this", VISIBLE, this)
                .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.newBuilder()
                        .setData(Collections.singletonMap("fitImageHeight", ""))
                        .setOnlineExpression("this.container.topbarView.serviceBg3.logoImg")
                        .setOnlineFallbackVisibility(GONE)
                        .setView(logoImage).build())
                .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.newBuilder()
                        .setData(Collections.singletonMap("fitImageHeight", "")).setOnlineExpression("this.container.borderView.promoView.codeImg")
                        .setOnlineFallbackVisibility(GONE).setView(codeImage).build());
            // The container subtree is added in a second chain on the same rootBuilder before
            // build is called.
            rootBuilder.addAnnotation("this.container", GONE, container)
                    .addAnnotation("this.container.borderView", GONE, borderView)
                    .addAnnotation("this.container.borderView.promoLabel", GONE, promoLabel)
                    .addAnnotation("this.container.borderView.detailLabel", GONE, detailLabel)
                    .addAnnotation("this.container.borderView.deadlineLabel", GONE, deadlineLabel)
                    .addAnnotation("this.container.borderView.dateLabel", GONE, dateLabel)
                    .addAnnotation("this.container.borderView.valueLabel", GONE, valueLabel)
                    .addAnnotation("this.container.borderView.value", GONE, valueView)
                    .addAnnotation("this.container.borderView.stateLabel", GONE, stateLabel)
                    .addAnnotation("this.container.borderView.availableLabel", GONE, availableLabel)
                    .addAnnotation("this.container.borderView.line", GONE, lineView)
                    .addAnnotation("this.container.borderView.promoView", GONE, promoView)
                    .addAnnotation("this.container.borderView.promoView.codeLabel", GONE, codeLabel)
                    .addAnnotation("this.container.borderView.promoView.codeImg", GONE, codeImage)
            ;

            // Built once and cached; later calls return this same set.
            viewElements = rootBuilder.build();
        }
        return viewElements;
    }

    /**
     * Each call loads the border drawable anew and mutates it, so the colour change lands on a
     * private copy and leaves the shared resource state unchanged for other users of that
     * drawable. The layer with id promoBorderLayer must be a GradientDrawable inside a
     * LayerDrawable, or the casts fail. The recoloured layer set then replaces borderView's
     * background.
     */
    public void setBorderColor(Integer resolve) {
        LayerDrawable layers = (LayerDrawable) ContextCompat.getDrawable(getContext(), AppRes.DrawableResources.promoCardBorder).mutate();
        ((GradientDrawable) layers.findDrawableByLayerId(AppRes.ResourceIds.promoBorderLayer)).setColor(resolve);
        borderView.setBackground(layers);
    }
}
