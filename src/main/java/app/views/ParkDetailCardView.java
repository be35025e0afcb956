/*
 * A CardView that inflates the parkDetailCard layout and holds its title, subtitle, image, divider
 * and six key/value label pairs. Every constructor hands off to the same guarded setup, which
 * styles the card, inflates the layout and looks up each child by id. On each attach to a window
 * the card forces wrap-content height, full width and fixed margins. getViewElements exposes the
 * card and all sixteen children under dotted names, building that mapping once on first use.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class ParkDetailCardView extends CardView implements AnnotatedViewSource {
    /**
     * Each child reference is assigned once in initViews from the inflated layout and never
     * reassigned afterwards.
     */
    private TextView titleLabel;
    private TextView subtitleLabel;
    private ImageView image;
    private View divider;
    private TextView firstKeyLabel;
    private TextView firstValueLabel;
    private TextView secondKeyLabel;
    private TextView secondValueLabel;
    private TextView thirdKeyLabel;
    private TextView thirdValueLabel;
    private TextView fourthKeyLabel;
    private TextView fourthValueLabel;
    private TextView fifthKeyLabel;
    private TextView fifthValueLabel;
    private TextView sixthKeyLabel;
    private TextView sixthValueLabel;

    /**
     * Stays null until the first getViewElements call, and is then cached for the life of the
     * view.
     */
    private AbstractViewElements viewElements;

    public ParkDetailCardView(Context context) {
        super(context);
        initViews(context);
    }

    public ParkDetailCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ParkDetailCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only the titleLabel null check guards this setup, so all sixteen lookups happen together,
     * once per instance.
     */
    private void initViews(Context context) {
        if (titleLabel == null) {
            final Resources res = getResources();
            // Card styling (compat padding, corner radius, elevation) is applied before the layout
            // is inflated into the card.
            setUseCompatPadding(true);
            setRadius(res.getDimension(DimenResources.cardCornerRadius));
            setCardElevation(res.getDimension(DimenResources.cardElevation));
            // Passing this card as the root attaches the inflated children directly to it, so the
            // findViewById calls below resolve against this card.
            LayoutInflater.from(context).inflate(LayoutIds.parkDetailCard, this);
            titleLabel = findViewById(ResourceIds.parkDetailTitle);
            subtitleLabel = findViewById(ResourceIds.parkDetailSubtitle);
            image = findViewById(ResourceIds.parkDetailImage);
            divider = findViewById(ResourceIds.parkDetailLine);
            firstKeyLabel = findViewById(ResourceIds.parkDetailFirstKey);
            firstValueLabel = findViewById(ResourceIds.parkDetailFirstValue);
            secondKeyLabel = findViewById(ResourceIds.parkDetailSecondKey);
            secondValueLabel = findViewById(ResourceIds.parkDetailSecondValue);
            thirdKeyLabel = findViewById(ResourceIds.parkDetailThirdKey);
            thirdValueLabel = findViewById(ResourceIds.parkDetailThirdValue);
            fourthKeyLabel = findViewById(ResourceIds.parkDetailFourthKey);
            fourthValueLabel = findViewById(ResourceIds.parkDetailFourthValue);
            fifthKeyLabel = findViewById(ResourceIds.parkDetailFifthKey);
            fifthValueLabel = findViewById(ResourceIds.parkDetailFifthValue);
            sixthKeyLabel = findViewById(ResourceIds.parkDetailSixthKey);
            sixthValueLabel = findViewById(ResourceIds.parkDetailSixthValue);
        }
    }

    private void adjustLayoutParams() {
        Resources resources = getResources();
        // The cast requires MarginLayoutParams from the parent. When params are still null,
        // nothing is adjusted.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int m = resources.getDimensionPixelSize(DimenResources.cardHorizontalMargin);
            int mt = resources.getDimensionPixelSize(DimenResources.cardTopMargin);
            // The fields are set on the existing params object: the same margin on left and right,
            // a top margin, and zero at the bottom.
            params.setMargins(m, mt, m, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout params are adjusted only after the superclass attach, once the parent has
        // provided them.
        adjustLayoutParams();
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // The element names do not all match the field names: image is published as "img" and
            // divider as "line". The card itself stands in for both "this" and "this.bgView".
            viewElements = AbstractViewElements.ViewElementsBuilder.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.bgView", 8, this)
                    .addAnnotation("this.bgView.titleLabel", 8, titleLabel)
                    .addAnnotation("this.bgView.subtitleLabel", 8, subtitleLabel)
                    .addAnnotation("this.bgView.img", 8, image)
                    .addAnnotation("this.bgView.line", 8, divider)
                    .addAnnotation("this.bgView.firstKeyLabel", 8, firstKeyLabel)
                    .addAnnotation("this.bgView.firstValueLabel", 8, firstValueLabel)
                    .addAnnotation("this.bgView.secondKeyLabel", 8, secondKeyLabel)
                    .addAnnotation("this.bgView.secondValueLabel", 8, secondValueLabel)
                    .addAnnotation("this.bgView.thirdKeyLabel", 8, thirdKeyLabel)
                    .addAnnotation("this.bgView.thirdValueLabel", 8, thirdValueLabel)
                    .addAnnotation("this.bgView.fourthKeyLabel", 8, fourthKeyLabel)
                    .addAnnotation("this.bgView.fourthValueLabel", 8, fourthValueLabel)
                    .addAnnotation("this.bgView.fifthKeyLabel", 8, fifthKeyLabel)
                    .addAnnotation("this.bgView.fifthValueLabel", 8, fifthValueLabel)
                    .addAnnotation("this.bgView.sixthKeyLabel", 8, sixthKeyLabel)
                    .addAnnotation("this.bgView.sixthValueLabel", 8, sixthValueLabel)
                    .build();
        }
        return viewElements;
    }
}
