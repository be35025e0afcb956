/*
 * A plain View that exposes itself to the element binding system and forces its own height.
 * getViewElements builds, lazily and once, an element set that registers this same view under the
 * names "this" and "line"; setLayoutParams replaces the height of any margin-aware params with the
 * dimenUpperL dimension before passing them on.
 */
package app.widget.zone;

import app.resources.DimenResources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class DividerView extends View implements AnnotatedViewSource {

    private AbstractViewElements viewElements;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("line", 0, this)
                    .build();
        }
        return viewElements;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            // Other params types keep their height and width is never touched; the caller's params
            // object itself is modified.
            int height = getResources().getDimensionPixelSize(DimenResources.dimenUpperL);
            ((ViewGroup.MarginLayoutParams) params).height = height;
        }
        super.setLayoutParams(params);
    }
}
