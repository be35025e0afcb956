/*
 * A frame that inflates a title layout into itself, keeps its title label, and exposes the frame
 * and the label through an element registry built on first request, with both VISIBLE by default.
 * It changes no layout params, padding or orientation, so those come from the inflated layout and
 * the parent.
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

public class TitleInflatedView extends FrameLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private AbstractViewElements viewElements;

    public TitleInflatedView(Context context) {
        super(context);
        initViews(context);
    }

    public TitleInflatedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public TitleInflatedView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    public TitleInflatedView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and cached, so every later caller receives the label reference
        // captured at that time.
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
        if (titleLabel == null) {
            // The two-argument inflate with a non-null root attaches the inflated views to this
            // frame, as the three-argument form with true would.
            LayoutInflater
                    .from(context)
                    .inflate(LayoutIds.title_inflated_view, this);
            // Set only here; a null titleLabel marks the layout as not yet inflated.
            titleLabel = (TextView)findViewById(ResourceIds.title_label);
        }
    }
}
