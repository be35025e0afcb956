/*
 * Binds the product preview layout: a ConstraintLayout holding an icon, title, separator,
 * subtitle, arrow icon and action text. inflate builds the layout detached and optionally adds it
 * to parent. bind then resolves all six children in a fixed order and returns a binding only when
 * every one is present.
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

/**
 * Every field is non-null once constructed, because the private constructor is reached only from
 * the innermost branch of bind.
 */
public final class ProductPreviewBinding {
    private final ConstraintLayout root;
    public final ImageView iconView;
    public final TextView titleText;
    /**
     * Held as a plain View, so the layout may use any view type under productPreviewSeparatorId.
     */
    public final View separator;
    public final TextView subtitleText;
    public final ImageView arrowIcon;
    public final TextView actionText;
    private ProductPreviewBinding(ConstraintLayout root, ImageView iconView, TextView titleText,
    View separator, TextView subtitleText, ImageView arrowIcon, TextView actionText) {
        this.root = root;
        this.iconView = iconView;
        this.titleText = titleText;
        this.separator = separator;
        this.subtitleText = subtitleText;
        this.arrowIcon = arrowIcon;
        this.actionText = actionText;
    }

    /**
     * Lookups go icon, title, separator, subtitle, arrow, action, and each runs only if the
     * previous one succeeded. For example, if the first three are found but the subtitle is not, i
     * is productPreviewSubtitleId and the arrow and action are skipped. Apart from the separator,
     * a found view of the wrong type raises ClassCastException from its cast instead.
     */
    public static ProductPreviewBinding bind(View rootView) {
        int i = ResourceIds.productPreviewIconId;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, i);
        if (iconView != null) {
            i = ResourceIds.productPreviewTitleId;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, i);
            if (titleText != null) {
                i = ResourceIds.productPreviewSeparatorId;
                View separator = ViewFinder.findChildViewById(rootView, i);
                if (separator != null) {
                    i = ResourceIds.productPreviewSubtitleId;
                    TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, i);
                    if (subtitleText != null) {
                        i = ResourceIds.productPreviewArrowId;
                        ImageView arrowIcon = (ImageView) ViewFinder.findChildViewById(rootView, i);
                        if (arrowIcon != null) {
                            i = ResourceIds.productPreviewActionId;
                            TextView actionText = (TextView) ViewFinder.findChildViewById(rootView, i);
                            if (actionText != null) {
                                // rootView is cast only here, so it must be a ConstraintLayout for
                                // a successful bind.
                                return new ProductPreviewBinding((ConstraintLayout) rootView, iconView, titleText, separator, subtitleText, arrowIcon, actionText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * includeParent true with a null parent ends in addView on null, so callers without a parent
     * pass false.
     */
    public static ProductPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        View view = inflater.inflate(LayoutIds.productPreview, parent, false);
        if (includeParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
