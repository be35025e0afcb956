/*
 * Title-and-line component: init inflates the layout into this LinearLayout and keeps the label
 * and the line view by id. getViewElements registers the component, the label and the line, each
 * with View.GONE, and caches the built set.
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
 * Component containing a title and a line.
 *
 * <br><br>
 * <b>Rules</b>
 * <ul>
 * <li> the whole component is hidden by default
 * </ul>
 */
public class TitleWithLineView extends LinearLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private View line;
    private AbstractViewElements viewElements;

    public TitleWithLineView(Context context) {
        super(context);
        init();
    }

    public TitleWithLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleWithLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The lookups must follow inflation, because the ids titleLabel and line are searched only
     * among this view's descendants.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.titleWithLineView, TitleWithLineView.this);
        titleLabel = (TextView) findViewById(AppRes.ResourceIds.titleLabel);
        line = findViewById(AppRes.ResourceIds.line);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // All three entries use View.GONE, including the component itself, which every other
            // view here that registers itself lists as View.VISIBLE.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("this", View.GONE, this)
                                    .add("this.titleLabel", View.GONE, titleLabel)
                                    .add("this.line", View.GONE, line)
                                    .build();
        }
        return viewElements;
    }
}
