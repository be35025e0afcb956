/*
 * A vertical card block that stacks a top label over a bottom label; it inflates its layout in the
 * constructor and publishes itself and both labels through an element registry built on first
 * request, with the labels defaulting to GONE. The block becomes focusable in touch mode during
 * inflation. Once attached it takes the parent's full width, wraps its height, lays out vertically
 * and gets card padding on its left and right edges only.
 */
package app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TopBottomView extends LinearLayout implements AnnotatedViewSource {

    private TextView topLabel;
    private TextView bottomLabel;
    private AbstractViewElements viewElements;

    public TopBottomView(Context context) {
        super(context);
        initViews(context);
    }

    public TopBottomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public TopBottomView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    public TopBottomView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initViews(context);
    }

    private void initViews(Context context) {
        // topLabel is null until this block has run, so the inflation, the lookups and the focus
        // setting happen once per instance.
        if (topLabel == null) {
            ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.top_bottom_view, this, true);
            topLabel = (TextView)findViewById(ResourceIds.top_label);
            bottomLabel = (TextView)findViewById(ResourceIds.bottom_label);
            setFocusableInTouchMode(true);
        }
    }

    /**
     * Called from onAttachedToWindow, once a parent has assigned layout params; -1 is MATCH_PARENT
     * and -2 is WRAP_CONTENT.
     */
    private void setupLayoutParameters(Context context) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        // Card padding is rounded to whole pixels and applied to the sides only; for example, 16.5
        // gives padding 17, 0, 17, 0.
        int v1 =
                Math.round(
                        context
                                .getResources()
                                .getDimension(DimenResources.card_padding)
                );

        setPadding(v1,0, v1, 0);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Cached after the first build; the two labels are GONE by default, so they take no space
        // until shown.
        if (viewElements == null) {
            viewElements =
                    AbstractViewElements
                            .ViewElementsBuilderBase
                            .builder()
                            .addElement(
                                    "this", View.VISIBLE,
                                    this
                            )
                            .addElement(
                                    "topLabel", View.GONE,
                                    topLabel
                            )
                            .addElement(
                                    "bottomLabel", View.GONE,
                                    bottomLabel
                            )
                            .build();
        }
        return viewElements;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupLayoutParameters(getContext());
    }
}
