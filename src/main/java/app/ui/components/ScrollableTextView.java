/*
 * Wraps a single text view from a layout in a LinearLayout and makes its text scroll inside its
 * own bounds with a vertical scrollbar. Binding runs in the body of the three-argument
 * constructor, which the other two reach through this(...). It therefore happens once per
 * instance, after the superclass is set up.
 */
package app.ui.components;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ScrollableTextView extends LinearLayout implements AnnotatedViewSource {

    private TextView titleView;
    private AbstractViewElements viewElements;

    public ScrollableTextView(Context context) {
        this(context, null);
    }

    private void bindViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.scrollableText, this);

        titleView = findViewById(ViewIds.scrollableTextTitle);
        // ScrollingMovementMethod lets the text view scroll its content on touch when the text is
        // taller than the view; the next line shows a scrollbar for that scrolling.
        titleView.setMovementMethod(new ScrollingMovementMethod());
        titleView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.title", View.GONE, titleView)
                    .build();
        }

        return viewElements;
    }

    public ScrollableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bindViews(context);
    }

}
