/*
 * Subclasses PlainTitleView without adding behaviour. Its three constructors pass their arguments
 * straight to the matching parent constructors, so the view can be built from code or inflated
 * from XML, with or without a default style attribute.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.components.PlainTitleView;

/**
 * A title row of lower rank than PlainTitleView, shown between the rows of a list; like it, it is
 * a heading and not an item, so list decorators skip it.
 */
public class SecondaryTitleView extends PlainTitleView {

    public SecondaryTitleView(Context context) {
        super(context);
    }

    public SecondaryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondaryTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
