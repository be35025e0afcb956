/*
 * Puts a loaded bitmap or the error drawable on one side of a TextView as a compound drawable. The
 * side is chosen by the position given at construction.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewTarget extends ViewTarget {
    private TextView textView;
    private int drawablePosition;

    /**
     * Positions follow the argument order of setCompoundDrawablesWithIntrinsicBounds: 0 left, 1
     * top, 2 right, 3 bottom.
     */
    public TextViewTarget(TextView textView, int drawablePosition) {
        this.textView = textView;
        this.drawablePosition = drawablePosition;
    }

    /**
     * The placeholder is ignored, so the text view keeps its current drawables during the load.
     */
    @Override
    public void onLoadStarted(Drawable placeHolderDrawable) {
        //do nothing
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        if (bitmap != null) {
            BitmapDrawable resource = new BitmapDrawable(textView.getContext().getResources() , bitmap);
            applyDrawable(resource, drawablePosition);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (errorDrawable != null) {
            applyDrawable(errorDrawable, drawablePosition);
        }
    }

    @Override
    public TextView getView() {
        return textView;
    }

    /**
     * Each call replaces all four compound drawables with the single given one, so drawables on
     * the other sides are cleared.
     */
    protected void applyDrawable(Drawable drawable, int position) {
        // The 20 is in pixels and is set even when the position is outside 0 to 3, in which case
        // no drawable is applied.
        textView.setCompoundDrawablePadding(20);
        switch(position) {
            case 0:
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case 1:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            case 2:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case 3:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                break;
        }
    }
}
