/*
 * A promotion card that inflates a container holding a top bar view and a border view, finds their
 * children, and exposes all of them as named view elements. The top bar has a brand image and
 * label, three service backgrounds each with a logo, and an info icon. The border view has promo,
 * detail, deadline, date, state and availability labels, a line, and an inner promo view with a
 * code label and image. The constructors call initViews to fill the fields. getViewElements builds
 * the element set once and caches it. setBorderColor recolours the border view by giving it a
 * freshly loaded background drawable.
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
import app.resources.DrawableResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class PromoCardLayout extends CardView implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs, then reused unchanged.
     */
    private AbstractViewElements viewElementsCache;
    private CardView container;
    private TextView brandLabel;
    private ImageView brandImg;
    /**
     * Each service background is paired with the logo field that follows it. In the element paths
     * each logo sits under its background, for example "serviceBg1.logoImg".
     */
    private View serviceBg1;
    private ImageView serviceBg1Logo;
    private View serviceBg2;
    private ImageView serviceBg2Logo;
    private View serviceBg3;
    private ImageView serviceBg3Logo;
    private ConstraintLayout topbarView;
    private LinearLayout promoView;
    private TextView promoValue;
    private TextView promoLabel;
    private TextView detailLabel;
    private TextView deadlineLabel;
    private TextView dateLabel;
    private TextView stateLabel;
    private TextView availableLabel;
    private TextView codeLabel;
    private ImageView codeImg;
    /**
     * Used both as the target of setBorderColor and as the parent path of the promo body entries.
     */
    private ConstraintLayout borderView;
    private View borderLine;

    public PromoCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PromoCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PromoCardLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The root is non-null, so the inflated views are attached to this card. Each lookup below
        // returns null if its id is absent from the layout.
        LayoutInflater.from(getContext()).inflate(LayoutIds.promoCard, this);
        container = findViewById(ResourceIds.promoContainer);
        brandImg = findViewById(ResourceIds.promoBrandImg);
        brandLabel = findViewById(ResourceIds.promoBrandLabel);
        serviceBg1Logo = findViewById(ResourceIds.promoServiceLogo1);
        serviceBg2Logo = findViewById(ResourceIds.promoServiceLogo2);
        serviceBg3Logo = findViewById(ResourceIds.promoServiceLogo3);
        codeImg = findViewById(ResourceIds.promoCodeImg);
        codeLabel = findViewById(ResourceIds.promoCodeLabel);
        serviceBg1 = findViewById(ResourceIds.promoServiceBg1);
        serviceBg2 = findViewById(ResourceIds.promoServiceBg2);
        serviceBg3 = findViewById(ResourceIds.promoServiceBg3);
        borderLine = findViewById(ResourceIds.promoBorderLine);
        borderView = findViewById(ResourceIds.promoBorderView);
        topbarView = findViewById(ResourceIds.promoTopbarView);
        promoView = findViewById(ResourceIds.promoView);
        promoValue = findViewById(ResourceIds.promoValue);
        promoLabel = findViewById(ResourceIds.promoLabel);
        detailLabel = findViewById(ResourceIds.promoDetailLabel);
        deadlineLabel = findViewById(ResourceIds.promoDeadlineLabel);
        dateLabel = findViewById(ResourceIds.promoDateLabel);
        stateLabel = findViewById(ResourceIds.promoStateLabel);
        availableLabel = findViewById(ResourceIds.promoAvailableLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built only once, so the info icon lookup inside the builder also runs only once.
        if (viewElementsCache == null) {
            // The five images, the three service logos, the code image and the brand image, use
            // full annotations with "fitImageHeight" data and a GONE fallback. Every other child
            // uses addAnnotation with GONE, while the root is VISIBLE. The info icon has no field
            // and is looked up by id while the set is built, which works because initViews has
            // already inflated the layout. Paths mirror the nesting: container, then topbarView or
            // borderView, then promoView inside borderView.
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.topbarView.serviceBg1.logoImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(serviceBg1Logo)
                            .build())
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.topbarView.serviceBg2.logoImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(serviceBg2Logo)
                            .build())
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.topbarView.serviceBg3.logoImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(serviceBg3Logo)
                            .build())
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.borderView.promoView.codeImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(codeImg)
                            .build())
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.topbarView.brandImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(brandImg)
                            .build())
                    .addAnnotation("this.container", View.GONE, container)

                    .addAnnotation("this.container.topbarView", View.GONE, topbarView)
                    .addAnnotation("this.container.topbarView.brandLabel", View.GONE, brandLabel)
                    .addAnnotation("this.container.topbarView.serviceBg1", View.GONE, serviceBg1)
                    .addAnnotation("this.container.topbarView.serviceBg2", View.GONE, serviceBg2)
                    .addAnnotation("this.container.topbarView.serviceBg3", View.GONE, serviceBg3)
                    .addAnnotation("this.container.topbarView.infoIcon", View.GONE, findViewById(ResourceIds.promoInfoIcon))

                    .addAnnotation("this.container.borderView", View.GONE, borderView)
                    .addAnnotation("this.container.borderView.promoLabel", View.GONE, promoLabel)
                    .addAnnotation("this.container.borderView.promoValue", View.GONE, promoValue)
                    .addAnnotation("this.container.borderView.detailLabel", View.GONE, detailLabel)
                    .addAnnotation("this.container.borderView.deadlineLabel", View.GONE, deadlineLabel)
                    .addAnnotation("this.container.borderView.dateLabel", View.GONE, dateLabel)
                    .addAnnotation("this.container.borderView.stateLabel", View.GONE, stateLabel)
                    .addAnnotation("this.container.borderView.availableLabel", View.GONE, availableLabel)
                    .addAnnotation("this.container.borderView.line", View.GONE, borderLine)
                    .addAnnotation("this.container.borderView.promoView", View.GONE, promoView)
                    .addAnnotation("this.container.borderView.promoView.codeLabel", View.GONE, codeLabel)
                    .addAnnotation("this.container.borderView.promoView.codeImg", View.GONE, codeImg)

                    .build();
        }
        return viewElementsCache;
    }

    // Tints the border layer of a fresh background drawable and applies it to the border view.
    public void setBorderColor(Integer color) {
        // mutate() gives this drawable its own state, so recolouring it leaves other drawables
        // loaded from the same resource unchanged. Each call loads a new drawable and replaces the
        // previous background.
        LayerDrawable drawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), DrawableResources.promoBorder).mutate();
        // The resource has to be a LayerDrawable containing a layer with id borderLayer whose
        // drawable is a GradientDrawable. Otherwise one of these casts throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) drawable.findDrawableByLayerId(ResourceIds.borderLayer);
        // color is unboxed to an int here, so passing null throws NullPointerException. For
        // example, passing 0xFFFF0000 sets the layer's solid fill to opaque red.
        gradientDrawable.setColor(color);
        // Only borderView gets the recoloured drawable; the outer card's background is left as it
        // was.
        borderView.setBackground(drawable);
    }
}
