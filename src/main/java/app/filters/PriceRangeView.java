/*
 * Makes a vertical price filter with a title, a text showing the chosen interval, and a two-thumb
 * MultiSlider. The constructor sets padding and margins from dimension resources, then inflates
 * the content. The setters pass bounds, selected values and the change listener straight to the
 * slider, with thumb 0 as the lower price and thumb 1 as the upper. getViewElements caches
 * annotations in which the root defaults to VISIBLE and the three children to GONE.
 */
package app.filters;

import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.apptik.widget.MultiSlider;

public class PriceRangeView extends LinearLayout implements AnnotatedViewSource {

    private TextView priceSelectionText;
    private TextView sliderTitle;
    private MultiSlider priceSlider;
    private AbstractViewElements elements;

    public PriceRangeView(Context context) {
        super(context);
        initViews(context);
    }

    public PriceRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PriceRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public PriceRangeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // A non-null slider means the content is already inflated, so a repeat call does nothing.
        if (priceSlider != null) {
            return;
        }

        final Resources r = getResources();
        final int padding = r.getDimensionPixelSize(DimenResources.priceRangePadding);
        // The same padding in pixels goes on all four sides.
        setPadding(padding, padding, padding, padding);
        setOrientation(VERTICAL);

        int margin = r.getDimensionPixelSize(DimenResources.priceRangeMargin);
        // The view fills its parent's width, is as tall as its content and has an equal margin on
        // every side.
        final LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(margin, margin, margin, margin);

        setLayoutParams(layoutParams);

        // The content is inflated after the padding and orientation are set, so the title, the
        // text and the slider stack vertically inside the padding.
        LayoutInflater.from(context).inflate(LayoutIds.priceRangeFilter, this);
        sliderTitle = findViewById(ResourceIds.sliderTitle);
        priceSelectionText = findViewById(ResourceIds.sliderIntervalValue);
        priceSlider = findViewById(ResourceIds.priceFilter);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Only the root is VISIBLE by default; the title, the interval text and the slider
            // default to GONE.
            elements = AbstractViewElements.Builder.create()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("sliderTitle", View.GONE, this.sliderTitle)
                    .addAnnotation("sliderIntervalValue", View.GONE, this.priceSelectionText)
                    .addAnnotation("priceFilter", View.GONE, this.priceSlider)
                    .build();
        }
        return elements;
    }

    /**
     * Sets the slider's upper bound. The selected value set with setSelectedMaxValue is meant to
     * lie within it.
     */
    public void setMaxValue(int max) {
        priceSlider.setMax(max);
    }

    public void setMinValue(int min) {
        priceSlider.setMin(min);
    }

    public void setPriceSelectionText(CharSequence text) {

        // Null becomes an empty string, so passing null clears the text.
        if (text == null) {
            text = "";
        }

        priceSelectionText.setText(text);
    }

    /**
     * The listener is called when a thumb value changes, not on a click.
     */
    public void setPriceSliderSelectionClickListener(MultiSlider.OnThumbValueChangeListener multiSlider) {
        priceSlider.setOnThumbValueChangeListener(multiSlider);
    }

    public void setSelectedMaxValue(int max) {
        // Thumb 1 is the upper price. This needs the inflated slider to have at least two thumbs.
        priceSlider.getThumb(1).setValue(max);
    }

    public void setSelectedMinValue(int min) {
        // Thumb 0 is the lower price, the counterpart of setSelectedMaxValue.
        priceSlider.getThumb(0).setValue(min);
    }
}
