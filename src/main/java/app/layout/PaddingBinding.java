/*
 * Adds each child view the way the parent LinearLayout binding does, then gives it the configured
 * padding at the top and bottom and none at the left or right.
 */
package app.layout;

import app.databinding2.BindingContext;
import app.siren.binding4.LinearLayoutBinding;
import app.siren.binding4.ViewRenderer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.galrivex.mobile.commonassets.model.ISirenObject;

public class PaddingBinding extends LinearLayoutBinding {
    private int padding;

    public PaddingBinding(int padding) {
        this.padding = padding;
    }

    @Override
    public LinearLayout.LayoutParams createLayoutParams(View view, ISirenObject obj) {
        return super.createLayoutParams(view, obj);
    }

    @Override
    protected void addChildView(BindingContext ctx, LinearLayout linearLayout, ISirenObject item, ISirenObject sirenObject, View view, ViewGroup.LayoutParams params, ViewRenderer viewRenderer) {
        super.addChildView(ctx, linearLayout, item, sirenObject, view, params, viewRenderer);
        // This runs after super.addChildView. setPadding sets all four sides, so any left or right
        // padding the view had becomes 0.
        view.setPadding(0, padding, 0, padding);
    }
}
