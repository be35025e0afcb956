/*
 * A frame padded on its left and right that inflates a legend layout with a label and an image,
 * and publishes them through an element registry built on first request. The label is a plain
 * element that defaults to GONE. The image is registered only as an annotation named legendImg,
 * which carries a noLoadingPlaceholder attribute and also defaults to GONE. Full width, wrapped
 * height and side padding are set when the view is attached.
 */
package app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class LegendView extends FrameLayout implements AnnotatedViewSource {

    /**
     * Assigned by initViews in every constructor.
     */
    private TextView legendLabel;
    private ImageView legendImg;
    private AbstractViewElements viewElements;

    public LegendView(Context context) {
        super(context);
        initViews(context);
    }

    public LegendView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public LegendView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    public LegendView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initViews(context);
    }

    private void initViews(Context context) {
        // The guard checks legendImg, and the layout is inflated only once and attached to this
        // view.
        if (legendImg == null) {
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.legend_view, this, true);
            legendLabel = (TextView) findViewById(ResourceIds.legend_label);
            legendImg = (ImageView) findViewById(ResourceIds.legend_img);
        }
    }

    /**
     * Must run after a parent has assigned layout params, so onAttachedToWindow calls it; -1 and
     * -2 mean MATCH_PARENT and WRAP_CONTENT.
     */
    private void setupLayoutParameters(Context context) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        setLayoutParams(layoutParams);
        // Card padding is rounded to whole pixels and applied to the left and right only, with top
        // and bottom at 0; for example, 15.6 px gives padding 16, 0, 16, 0.
        int horizontalPadding = Math.round(context.getResources().getDimension(DimenResources.card_padding));
        setPadding(
                horizontalPadding, 0, horizontalPadding, 0
        );
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and cached; the image is added through addAnnotation rather than
        // addElement, so its entry carries the attribute map and default visibility set below.
        if (this.viewElements == null) {
            this.viewElements =
                    AbstractViewElements.ViewElementsBuilderBase
                            .builder()
                            .addElement("this", View.VISIBLE, this)
                            .addElement("legendLabel", View.GONE, this.legendLabel)
                            .addAnnotation(
                                    AbstractViewAnnotation.AbstractViewAnnotationBuilderBase
                                            .builder()
                                            .attributes(Collections.singletonMap("noLoadingPlaceholder", ""))
                                            .name("legendImg")
                                            .defaultVisibility(View.GONE)
                                            .view(this.legendImg)
                                            .build()
                            )
                            .build();
        }
        return this.viewElements;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupLayoutParameters(getContext());
    }
}
