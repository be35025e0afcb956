/*
 * A text view that applies a fixed text appearance and the theme's selectable background after
 * construction. Both replace whatever the XML attributes set for text appearance and background.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import app.resources.StyleIds;

public class StyledTextView extends androidx.appcompat.widget.AppCompatTextView {

    public StyledTextView(Context context) {
        this(context, null);
    }

    public StyledTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyledTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context);
    }

    private void applyStyle(Context context) {
        setTextAppearance(context, StyleIds.styledText);
        TypedValue outValue = new TypedValue();
        // Resolves the theme attribute with references followed, so resourceId names the drawable
        // that becomes the touch-feedback background.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
    }

}
