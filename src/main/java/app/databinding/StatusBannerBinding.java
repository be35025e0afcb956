/*
 * Binds the status banner layout: a ConstraintLayout root containing an inner ConstraintLayout, a
 * title, an icon and a subtitle. inflate creates the view detached, optionally adds it to parent,
 * and calls bind, which resolves the four children in order and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class StatusBannerBinding {
    /**
     * Assigned from rootView cast in bind, which is a different reference from layout.
     */
    private final ConstraintLayout root;
    /**
     * Found by statusBannerLayoutId through its own lookup, so it is whatever view carries that
     * id, not the root passed in.
     */
    public final ConstraintLayout layout;
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;
    private StatusBannerBinding(ConstraintLayout root, ConstraintLayout layout, TextView titleView,
    ImageView iconView, TextView subtitleView) {
        this.root = root;
        this.layout = layout;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    /**
     * Order is layout, title, icon, subtitle, and any null ends the chain. For example, a missing
     * icon leaves i at statusBannerIconId for the message, and the subtitle is not searched. Both
     * the inner layout and rootView must be ConstraintLayouts, or the casts throw.
     */
    public static StatusBannerBinding bind(View rootView) {
        int i = ResourceIds.statusBannerLayoutId;
        ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, i);
        if (layout != null) {
            i = ResourceIds.statusBannerTitleId;
            TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, i);
            if (titleView != null) {
                i = ResourceIds.statusBannerIconId;
                ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, i);
                if (iconView != null) {
                    i = ResourceIds.statusBannerSubtitleId;
                    TextView subtitleView = (TextView) ViewFinder.findChildViewById(rootView, i);
                    if (subtitleView != null) {
                        return new StatusBannerBinding((ConstraintLayout) rootView, layout, titleView, iconView, subtitleView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * parent supplies layout parameters through attachToRoot false. Attachment happens only when
     * includeParent is true, which then needs a non-null parent.
     */
    public static StatusBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        View view = inflater.inflate(LayoutIds.statusBanner, parent, false);
        if (includeParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
