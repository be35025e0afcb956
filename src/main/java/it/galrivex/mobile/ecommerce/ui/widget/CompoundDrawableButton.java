/*
 * Button that caps the displayed size of its compound drawables at a width and height read from
 * layout attributes, keeping each drawable's aspect ratio. Every way of setting compound drawables
 * is overridden to set them through the superclass and then call applyDrawableBounds. That method
 * shrinks the bounds and reassigns the drawables. Drawables are only made smaller, never larger.
 */
package it.galrivex.mobile.ecommerce.ui.widget;

import resources.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatButton;

/**
 * Normally, you can't set a fixed width/height for a drawable for Buttons.
 * in order to enable this behaviour in the layout, we created this component.
 */
public class CompoundDrawableButton extends AppCompatButton {

    /**
     * Limit in pixels; -1 from the attribute default, or any value of 0 or less, means that side
     * has no limit.
     */
    private int compoundDrawableWidth;
    private int compoundDrawableHeight;

    public CompoundDrawableButton(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public CompoundDrawableButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    public CompoundDrawableButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, Styleables.compoundDrawableButton);

        compoundDrawableWidth = a.getDimensionPixelSize(Styleables.compoundDrawableButtonWidth, -1);
        compoundDrawableHeight = a.getDimensionPixelSize(Styleables.compoundDrawableButtonHeight, -1);

        a.recycle();
        // Drawables declared in XML already exist once the superclass constructor returns, so they
        // are resized here with the limits just read.
        applyDrawableBounds();
    }

    private void applyDrawableBounds() {
        Drawable[] relativeDrawables = this.getCompoundDrawablesRelative();
        // Relative mode is chosen when a start or end drawable exists; otherwise the absolute
        // left, top, right and bottom set is used, and the same mode is written back below.
        boolean relative = relativeDrawables[0] != null || relativeDrawables[2] != null;
        Drawable[] compoundDrawables = relative ? relativeDrawables : this.getCompoundDrawables();
        if(compoundDrawableWidth > 0 || compoundDrawableHeight > 0) {
            for (Drawable drawable : compoundDrawables) {
                if (drawable == null) {
                    continue;
                }
                Rect bounds = drawable.getBounds();
                // Worked example: bounds of 48 by 24 with limits 32 and 20 give a ratio of 0.5.
                // Width 48 exceeds 32, so the size becomes 32 by 16, and 16 is within 20, so the
                // height stays. With a height limit of 12 instead, the second step gives 24 by 12.
                float ratio = bounds.height() / (float) bounds.width();
                float newWidth = bounds.width();
                float newHeight = bounds.height();
                if (compoundDrawableWidth > 0 && newWidth > compoundDrawableWidth) {
                    newWidth = compoundDrawableWidth;
                    newHeight = newWidth * ratio;
                }
                if (compoundDrawableHeight > 0 && newHeight > compoundDrawableHeight) {
                    newHeight = compoundDrawableHeight;
                    newWidth = newHeight / ratio;
                }
                // Only right and bottom move, so the drawable keeps its top-left corner.
                bounds.right = bounds.left + Math.round(newWidth);
                bounds.bottom = bounds.top + Math.round(newHeight);
                drawable.setBounds(bounds);
            }
        }
        // The super setters are used because this class's overrides call applyDrawableBounds
        // again, which would recurse without end.
        if (relative) {
            super.setCompoundDrawablesRelative(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        } else {
            super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
    }

    public int getCompoundDrawableHeight() {
        return compoundDrawableHeight;
    }

    public int getCompoundDrawableWidth() {
        return compoundDrawableWidth;
    }

    /**
     * A new limit does not resize drawables already shown; it takes effect the next time drawables
     * are set.
     */
    public void setCompoundDrawableHeight(int compoundDrawableHeight) {
        this.compoundDrawableHeight = compoundDrawableHeight;
    }

    public void setCompoundDrawableWidth(int compoundDrawableWidth) {
        this.compoundDrawableWidth = compoundDrawableWidth;
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        applyDrawableBounds();
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        applyDrawableBounds();
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        applyDrawableBounds();
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        applyDrawableBounds();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        applyDrawableBounds();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        applyDrawableBounds();
    }
}
