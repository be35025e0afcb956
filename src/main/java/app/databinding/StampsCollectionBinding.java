/*
 * Binds the stamps-collection item layout, which holds eleven required views: name, price and old
 * price, badge, stock, details, footer, an info box and a note. inflate attaches the layout to a
 * non-null parent, then bind walks the children in a fixed order, stopping at the first missing
 * one. The resulting binding exposes every view as a public final field for callers to fill.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.galrivex.mobile.ecommerce.ui.widget.generic.ItemStampsCollectionInfoBox;

import app.views.ViewFinder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * bind is the only caller of the private constructor, and it passes only non-null views, so code
 * using these fields needs no null checks.
 */
public final class StampsCollectionBinding {
    private final View root;
    public final TextView nameText;
    /**
     * A FrameLayout resolved separately from priceText under its own id, so both the frame and the
     * text inside it are available.
     */
    public final FrameLayout priceFrame;
    public final TextView priceText;
    public final TextView oldPriceText;
    /**
     * Resolved separately from badgeText, letting callers act on the container and on its text
     * independently.
     */
    public final FrameLayout badgeFrame;
    public final TextView badgeText;
    public final TextView stockText;
    public final LinearLayout detailsLayout;
    public final TextView footerText;
    /**
     * A custom widget type; bind's cast fails with ClassCastException if a different view type
     * sits under stampsInfoBoxId.
     */
    public final ItemStampsCollectionInfoBox infoBox;
    public final TextView noteText;
    /**
     * The argument order must match the order bind passes values in. Several parameters share the
     * type TextView, so the compiler would not catch a swap.
     */
    private StampsCollectionBinding(View root, TextView nameText, FrameLayout priceFrame,
    TextView priceText, TextView oldPriceText, FrameLayout badgeFrame, TextView badgeText,
    TextView stockText, LinearLayout detailsLayout, TextView footerText, ItemStampsCollectionInfoBox infoBox,
    TextView noteText) {
        this.root = root;
        this.nameText = nameText;
        this.priceFrame = priceFrame;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.badgeFrame = badgeFrame;
        this.badgeText = badgeText;
        this.stockText = stockText;
        this.detailsLayout = detailsLayout;
        this.footerText = footerText;
        this.infoBox = infoBox;
        this.noteText = noteText;
    }

    /**
     * Eleven nested lookups run in field order, and each starts only if every earlier one
     * succeeded. i is reassigned before each lookup, so the exception names the first absent view.
     * For example, if the first eight views are found but footerText is missing, i is
     * stampsFooterTextId, and infoBox and noteText are never searched. When a new view is added,
     * its lookup must go inside the innermost check and its value must be passed to the
     * constructor in the matching position.
     */
    public static StampsCollectionBinding bind(View rootView) {
        int i = ResourceIds.stampsNameTextId;
        TextView nameText = (TextView) ViewFinder.findChildViewById(rootView, i);
        if (nameText != null) {
            i = ResourceIds.stampsPriceFrameId;
            FrameLayout priceFrame = (FrameLayout) ViewFinder.findChildViewById(rootView, i);
            if (priceFrame != null) {
                i = ResourceIds.stampsPriceTextId;
                TextView priceText = (TextView) ViewFinder.findChildViewById(rootView, i);
                if (priceText != null) {
                    i = ResourceIds.stampsOldPriceTextId;
                    TextView oldPriceText = (TextView) ViewFinder.findChildViewById(rootView, i);
                    if (oldPriceText != null) {
                        i = ResourceIds.stampsBadgeFrameId;
                        FrameLayout badgeFrame = (FrameLayout) ViewFinder.findChildViewById(rootView, i);
                        if (badgeFrame != null) {
                            i = ResourceIds.stampsBadgeTextId;
                            TextView badgeText = (TextView) ViewFinder.findChildViewById(rootView, i);
                            if (badgeText != null) {
                                i = ResourceIds.stampsStockTextId;
                                TextView stockText = (TextView) ViewFinder.findChildViewById(rootView, i);
                                if (stockText != null) {
                                    i = ResourceIds.stampsDetailsLayoutId;
                                    LinearLayout detailsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, i);
                                    if (detailsLayout != null) {
                                        i = ResourceIds.stampsFooterTextId;
                                        TextView footerText = (TextView) ViewFinder.findChildViewById(rootView, i);
                                        if (footerText != null) {
                                            i = ResourceIds.stampsInfoBoxId;
                                            ItemStampsCollectionInfoBox infoBox = (ItemStampsCollectionInfoBox) ViewFinder.findChildViewById(rootView, i);
                                            if (infoBox != null) {
                                                i = ResourceIds.stampsNoteTextId;
                                                TextView noteText = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                if (noteText != null) {
                                                    return new StampsCollectionBinding(rootView, nameText, priceFrame, priceText, oldPriceText, badgeFrame, badgeText, stockText, detailsLayout, footerText, infoBox, noteText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check, because the nesting falls through to here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Binds on parent rather than the returned view, since the two-argument inflate attaches the
     * layout's views to parent. A null parent throws with the message "parent" before any
     * inflation.
     */
    public static StampsCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(LayoutIds.stampsCollection, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
