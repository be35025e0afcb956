/*
 * Text view with uniform auto-sizing turned on with the default size range, so a long text shrinks
 * to fit its bounds.
 */
package it.galrivex.mobile.ecommerce.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * TextView that shrinks its text, uniformly, until it fits the bounds the layout gives it.
 */
public class AutoResizeTextView extends AppCompatTextView {

    public AutoResizeTextView(Context context) {
        super(context);
        // Each constructor enables auto-size itself, because neither one chains to the other.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated views come through this constructor, so auto-size applies to XML-declared
        // instances as well.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
