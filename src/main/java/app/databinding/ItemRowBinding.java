/*
 * Binds the item-row layout: a content LinearLayout, an icon, a title and a subtitle. inflate
 * attaches the layout to a non-null parent and binds on that parent. bind resolves all four views
 * in turn and throws on the first that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ItemRowBinding {
    private final View root;
    public final LinearLayout contentLayout;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    private ItemRowBinding(View root, LinearLayout contentLayout, ImageView iconView, TextView titleText,
    TextView subtitleText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Four nested lookups in the order content, icon, title, subtitle. For example, if the icon is
     * missing, i holds itemRowIconId, and the title and subtitle are never searched. The subtitle
     * uses the shared subtitleTextId rather than an itemRow-specific id. The root stays an uncast
     * View.
     */
    public static ItemRowBinding bind(View rootView) {
        int i = ResourceIds.itemRowContentId;
        LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
        if (contentLayout != null) {
            i = ResourceIds.itemRowIconId;
            ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, i);
            if (iconView != null) {
                i = ResourceIds.itemRowTitleId;
                TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, i);
                if (titleText != null) {
                    i = ResourceIds.subtitleTextId;
                    TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, i);
                    if (subtitleText != null) {
                        return new ItemRowBinding(rootView, contentLayout, iconView, titleText, subtitleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * A null parent fails before inflation, with the message "parent". Otherwise the layout's
     * views land in parent and are found from there.
     */
    public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(LayoutIds.itemRow, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
