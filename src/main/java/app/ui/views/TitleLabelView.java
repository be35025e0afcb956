/*
 * LinearLayout that inflates a single text label into itself. It exposes both the component and
 * the label as visible entries to the element lookup, building that set once and caching it.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

/**
 * Component containing a single label (simple text).
 */
public class TitleLabelView extends LinearLayout implements AnnotatedViewSource {

    private TextView labelTitle;
    private AbstractViewElements viewElements;

    public TitleLabelView(Context context) {
        super(context);
        init();
    }

    public TitleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.titleLabelView, TitleLabelView.this);
        // The id titleLabel is also used by other layouts, but the lookup only searches this
        // view's own inflated children, so it finds this layout's label.
        labelTitle = (TextView) findViewById(AppRes.ResourceIds.titleLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The label is registered with View.VISIBLE here, whereas the labels in FiveLabelView and
        // ImageTitleView start as View.GONE.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("this", View.VISIBLE, this)
                                    .add("this.labelTitle", View.VISIBLE, labelTitle)
                                    .build();
        }
        return viewElements;
    }
}
