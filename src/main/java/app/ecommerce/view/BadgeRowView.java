/*
 * Inflates a row layout holding a number, a title, a badge, a decoration, two images and a
 * divider, and exposes those children as a keyed element set. Each constructor calls initViews, so
 * the child fields are filled during construction. getViewElements then builds the element set
 * from those fields on its first call and returns the same object afterwards. The string keys such
 * as lblTitle and imgLeft are how callers of the element query address each child, so renaming a
 * key changes what they can reach.
 */
package app.ecommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class BadgeRowView extends RelativeLayout
                        implements AnnotatedViewSource {
    /**
     * Built lazily by getViewElements and reused on every later call; null until that first call.
     */
    private AbstractViewElements viewElements;

    private TextView numberView;
    private TextView titleView;
    private TextView badgeView;
    private TextView decoreView;
    private ImageView leftImage;
    private View badgeContainer;
    private ImageView rightImage;
    private View divider;

    public BadgeRowView(Context context) {
        super(context);
        initViews(context);
    }

    public BadgeRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BadgeRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Forwards defStyleRes to RelativeLayout; like the other constructors it ends by inflating the
     * children.
     */
    public BadgeRowView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // titleView doubles as the inflated flag: once it is set, a repeated call adds no second
        // copy of the layout to this view.
        if (titleView == null) {
            // Passing this as the root attaches the inflated children directly to this layout,
            // which is why findViewById below can find them.
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.badgeRowLayout, this);

            numberView = findViewById(AppRes.ResourceIds.badgeRowNumber);
            titleView = findViewById(AppRes.ResourceIds.badgeRowTitle);
            badgeView = findViewById(AppRes.ResourceIds.badgeRowBadgeText);
            decoreView = findViewById(AppRes.ResourceIds.badgeRowDecore);
            leftImage = findViewById(AppRes.ResourceIds.badgeRowLeftImage);
            badgeContainer = findViewById(AppRes.ResourceIds.badgeRowBadgeContainer);
            rightImage = findViewById(AppRes.ResourceIds.badgeRowRightImage);

            divider = findViewById(AppRes.ResourceIds.badgeRowLine);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The element set reads the child fields, which initViews has already filled during
        // construction.
        if (viewElements == null) {
            // Each addAnnotation pairs a key with a visibility constant and a child, while add
            // entries go through the annotation builder for extra settings. badgeContainer shares
            // the expression badgeText with badgeView but turns off the online configuration run.
            // Both images carry noLoadingPlaceholder data; the left one falls back to GONE, which
            // frees its space, and the right one to INVISIBLE, which keeps it.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("lblTitle",
                            View.INVISIBLE,
                            titleView)
                    .addAnnotation("decore",
                            View.INVISIBLE,
                            decoreView)
                    .addAnnotation("numberItem",
                            View.INVISIBLE,
                            numberView)
                    .addAnnotation("badgeText",
                            View.INVISIBLE,
                            badgeView)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("badgeText")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setRunOnlineConfiguration(false)
                            .setView(badgeContainer)
                            .build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .setOnlineExpression("imgLeft")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(leftImage)
                            .build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .setOnlineExpression("imgRight")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(rightImage)
                            .build())
                    .addAnnotation("this",
                            View.INVISIBLE,
                            this)
                    .addAnnotation("line",
                            View.GONE,
                            divider)
                    .build();
        }
        // Same instance on every call after the first.
        return viewElements;
    }

}
