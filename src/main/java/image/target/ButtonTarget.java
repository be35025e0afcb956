/*
 * Shows a loaded bitmap, or the error drawable, as a button's icon, leaving the current icon in
 * place while loading. A MaterialButton gets it through its icon API; any other Button gets it as
 * a tinted left compound drawable.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.button.MaterialButton;

public class ButtonTarget extends ViewTarget{
    private final Button button;
    private final int iconTintRes;
    private final int iconPadding;

    /**
     * iconTintRes must be non-null because it is unboxed into an int field. Zero or a negative
     * value means no tint.
     */
    public ButtonTarget(Button button, Integer iconTintRes, int iconPadding){
        this.button = button;
        this.iconTintRes = iconTintRes;
        this.iconPadding = iconPadding;
    }

    private void applyIcon(Drawable drawable) {
        // On a MaterialButton the icon, its padding and, if one is set, the tint resource go
        // through the button's own icon properties.
        if (button instanceof MaterialButton) {
            ((MaterialButton) button).setIcon(drawable);
            ((MaterialButton) button).setIconPadding(iconPadding);
            if (iconTintRes > 0)
                ((MaterialButton) button).setIconTintResource(iconTintRes);
        } else {
            // The drawable is wrapped so DrawableCompat can tint it on every API level. Setting
            // the left compound drawable clears any top, right or bottom ones.
            Drawable leftDrawable = DrawableCompat.wrap(drawable);
            if (iconTintRes > 0) {
                DrawableCompat.setTint(leftDrawable, ContextCompat.getColor(button.getContext(), iconTintRes));
            }
            button.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            button.setCompoundDrawablePadding(iconPadding);
        }
    }

    /**
     * The placeholder is ignored, so the button keeps its current icon until the load ends.
     */
    @Override
    public void onLoadStarted(Drawable placeHolderDrawable) {
        //do nothing
    }

    @Override
    public void onResourceReady(Bitmap icon) {
        if (icon != null) {
            Button b = button;
            // The bitmap is wrapped with the button's Resources so the drawable's density matches
            // the display.
            Drawable resource = new BitmapDrawable(b.getContext().getResources() , icon);
            applyIcon(resource);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (errorDrawable != null) {
            applyIcon(errorDrawable);
        }
    }

    @Override
    public Button getView() {
        return this.button;
    }
}
