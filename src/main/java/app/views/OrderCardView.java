/*
 * A CardView that inflates the orderCard layout and keeps three text labels from it. It exposes
 * the card and those labels under dotted names through getViewElements, for code that binds by
 * element name. Every constructor runs the same guarded setup once the superclass is built, and
 * each attach to a window resets the card's size and margins.
 */
package app.views;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class OrderCardView extends CardView implements AnnotatedViewSource {
    private TextView orderLabel;
    private TextView dateLabel;
    private TextView totalAmountLabel;

    /**
     * Built lazily on the first getViewElements call and cached; later calls return the same
     * instance.
     */
    private AbstractViewElements viewElements;

    public OrderCardView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The null check on orderLabel makes repeated calls do nothing, so the inflation happens only
     * once per instance.
     */
    private void initViews(Context context) {
        if (orderLabel == null) {
            final Resources res = getResources();
            setUseCompatPadding(true);
            setRadius(res.getDimension(DimenResources.cardCornerRadius));
            setCardElevation(res.getDimension(DimenResources.cardElevation));
            // Inflating with this card as the root attaches the layout's children directly to the
            // card. The lookups below therefore search within this card.
            LayoutInflater.from(context).inflate(LayoutIds.orderCard, this);
            orderLabel = findViewById(ResourceIds.orderCardOrder);
            dateLabel = findViewById(ResourceIds.orderCardDate);
            totalAmountLabel = findViewById(ResourceIds.orderCardTotalAmount);
        }
    }

    private void adjustLayoutParams() {
        Resources resources = getResources();
        // The cast requires a parent that supplies MarginLayoutParams. While there are no params
        // yet, nothing is changed.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int m = resources.getDimensionPixelSize(DimenResources.cardHorizontalMargin);
            int mt = resources.getDimensionPixelSize(DimenResources.cardTopMargin);
            // The params object is changed in place: equal horizontal margins on both sides, a top
            // margin, and no bottom margin.
            params.setMargins(m, mt, m, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs after the superclass attach, when the parent has already assigned layout
        // params.
        adjustLayoutParams();
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // The keys "this" and "this.bgView" both resolve to the card itself, because no
            // separate background view is looked up.
            viewElements = AbstractViewElements.ViewElementsBuilder.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.bgView", 8, this)
                    .addAnnotation("this.bgView.orderLabel", 8, orderLabel)
                    .addAnnotation("this.bgView.dateLabel", 8, dateLabel)
                    .addAnnotation("this.bgView.totalAmountLabel", 8, totalAmountLabel)
                    .build();
        }
        return viewElements;
    }
}
