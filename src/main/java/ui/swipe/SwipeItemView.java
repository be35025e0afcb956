/*
 * Swipe list cell that inflates its layout and keeps the text view from it. It exposes that text,
 * the text view's background colour, a separately stored image URL and a lazily built set of view
 * annotations. The image URL is only held for callers; nothing in the view reads it.
 */
package ui.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElements;

import it.galrivex.mobile.commonassets.ViewIds;
import it.galrivex.mobile.commonassets.LayoutIds;

public class SwipeItemView extends FrameLayout implements AnnotatedViewSource {
    private AbstractViewElements viewElements;
    private TextView swipeTextView;
    private String swipeImageUrl;

    public SwipeItemView(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    private void initViews(Context context, AttributeSet attributeSet, int defStyle) {
        LayoutInflater.from(context).inflate(LayoutIds.swipeItem, this);
        swipeTextView = (TextView) findViewById(ViewIds.swipeText);
    }

    public int getSwipeColor() {
        // Requires the text view's background to be a ColorDrawable; any other drawable makes the
        // cast throw.
        return ((ColorDrawable) swipeTextView.getBackground()).getColor();
    }

    public String getSwipeImageUrl() {
        return swipeImageUrl;
    }

    public String getSwipeText() {
        return swipeTextView.getText().toString();
    }

    @Override
    public app.elements.ViewElementsSource.ElementQuery getViewElements() {
        // Built on first request and reused after, annotating both this view and its text view
        // under the same name and value.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this", 4, this)
                    .addAnnotation("this", 4, swipeTextView)
                    .build();
        }

        return viewElements;
    }

    public void setItemSwipeImageUrl(String imageUrl) {
        swipeImageUrl = imageUrl;
    }
}
