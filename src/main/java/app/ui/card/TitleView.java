/*
 * A frame that inflates the title view layout into itself, captures its title label, and publishes
 * the frame and the label through an element registry built on first request, with both VISIBLE by
 * default. It behaves like the inflated title frame but inflates a different layout through the
 * system inflater service. It sets no layout params of its own.
 */
package app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TitleView extends FrameLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private AbstractViewElements viewElements;


    public TitleView(Context context) {
        super(context);
        initViews(context);
    }

    public TitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public TitleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    public TitleView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Created on the first call and cached; both entries default to VISIBLE, and the label
        // reference is the one captured during construction.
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
                                    "titleLabel", View.VISIBLE,
                                    titleLabel
                            )
                            .build();
        }
        return viewElements;
    }

    private void initViews(Context context) {
        // titleLabel is null only before this block runs, so the layout is inflated once per
        // instance.
        if (titleLabel == null) {
            ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.title_view, this, true);
            titleLabel = (TextView)findViewById(ResourceIds.title_label);
        }
    }
}
