/*
 * A vertical card block that inflates a two-label layout into itself and exposes itself and both
 * labels through an element registry built on first request; the labels default to GONE. The label
 * references are captured during construction. Full width, wrapped height, vertical orientation
 * and uniform card padding are applied only when the view is attached to a window.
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

public class InfoView extends LinearLayout implements AnnotatedViewSource {

    private TextView infoLabel;
    private TextView infoDetailLabel;
    private AbstractViewElements viewElements;


    public InfoView(Context context) {
        super(context);
        initViews(context);
    }

    public InfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public InfoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    public InfoView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initViews(context);
    }

    private void initViews(Context context) {
        // The label reference doubles as the inflation flag: it stays null until this block has
        // inflated the layout and looked up both labels.
        if (infoLabel == null) {
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.info_view, this, true);
            infoLabel = (TextView)findViewById(ResourceIds.info_label);
            infoDetailLabel = (TextView)findViewById(ResourceIds.info_detail_label);
        }
    }

    /**
     * Needs the params that a parent assigns, so it is called from onAttachedToWindow; -1 and -2
     * are MATCH_PARENT and WRAP_CONTENT.
     */
    private void setupLayoutParameters(Context context) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        // The float dimension is rounded to whole pixels, so 16.5 becomes 17 and 16.4 becomes 16,
        // and the result is used on all four sides.
        int v1 = Math.round(
                context.getResources().getDimension(DimenResources.card_padding)
        );
        setPadding(v1, v1, v1 ,v1);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once and cached; both labels are registered with a default of GONE, while the
        // container itself is VISIBLE.
        if (viewElements == null) {
            viewElements =
                    AbstractViewElements
                            .ViewElementsBuilderBase
                            .builder()
                            .addElement(
                                    "this", View.VISIBLE, this
                            )
                            .addElement(
                                    "infoLabel", View.GONE,
                                    infoLabel
                            )
                            .addElement(
                                    "infoDetailLabel", View.GONE,
                                    infoDetailLabel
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
