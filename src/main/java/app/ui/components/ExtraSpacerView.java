/*
 * Gives a blank View the full parent width and a height taken from a dimension resource, and
 * registers only itself under the key this. Every constructor path ends in the three-argument
 * constructor, where the size is set.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.DimenIds;

public class ExtraSpacerView extends View implements AnnotatedViewSource {

    private AbstractViewElements viewElements;

    public ExtraSpacerView(Context context) {
        this(context, null);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .build();
        }

        return viewElements;
    }

    public ExtraSpacerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraSpacerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The height is resolved to an integer pixel size. It holds when the spacer is added in
        // code without params; params passed by a parent or layout file take its place.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(DimenIds.extraSpacerHeight));
        setLayoutParams(params);
    }
}
