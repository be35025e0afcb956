/*
 * LinearLayout that inflates one title label into itself. It lists the component and the label,
 * both with View.VISIBLE, in an element set that is built on first use and cached.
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
 * Component consisting of a simple text
 * that is {@link View#VISIBLE} by default.
 */
public class TitleOnlyView extends LinearLayout implements AnnotatedViewSource  {

    private TextView titleLabel;
    /**
     * Cache for getViewElements; it is null until first use.
     */
    private AbstractViewElements viewElements;

    public TitleOnlyView(Context context) {
        super(context);
        init();
    }

    public TitleOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleOnlyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Must run before getViewElements so that titleLabel is set; every constructor calls it once,
     * right after the super constructor.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.titleOnlyView, TitleOnlyView.this);
        titleLabel = (TextView) findViewById(AppRes.ResourceIds.titleLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The label's key is "this.titleLabel". The first call builds and stores the set, and
        // later calls return that stored instance.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("this", View.VISIBLE, this)
                                    .add("this.titleLabel", View.VISIBLE, titleLabel)
                                    .build();
        }
        return viewElements;
    }
}
