/*
 * Holds typed references for a price card whose views are merged straight into a given parent: a
 * ConstraintLayout, a price text, a container, a label text and two icons. inflate adds the layout
 * to parent, and bind then looks up the six views under it. Lookup stops at the first missing view
 * and throws a NullPointerException naming its ID. The stored root is the parent passed in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class PriceCardBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView secondIcon;

    /**
     * Only bind calls this, after every argument was found. The fields are assigned by name
     * because their declared order differs from the parameters.
     */
    private PriceCardBinding(@NonNull View rootView, @NonNull ConstraintLayout layout,
        @NonNull TextView priceText, @NonNull LinearLayoutCompat container,
        @NonNull TextView labelText, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon) {
        this.rootView = rootView;
        this.layout = layout;
        this.priceText = priceText;
        this.container = container;
        this.labelText = labelText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @NonNull
    public static PriceCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides which ID the error names when several are missing. With the
            // layout and price text found but the container absent, id is priceContainerId at the
            // break, even if both icons are also missing.
            id = ResourceIds.layoutId;
            ConstraintLayout layout = ViewFinder.findRequiredChildView(rootView, id);
            if (layout != null) {
                id = ResourceIds.priceTextId;
                TextView priceText = ViewFinder.findRequiredChildView(rootView, id);
                if (priceText != null) {
                    id = ResourceIds.priceContainerId;
                    LinearLayoutCompat container = ViewFinder.findRequiredChildView(rootView, id);
                    if (container != null) {
                        id = ResourceIds.priceLabelTextId;
                        TextView labelText = ViewFinder.findRequiredChildView(rootView, id);
                        if (labelText != null) {
                            id = ResourceIds.priceFirstIconId;
                            ImageView firstIcon = ViewFinder.findRequiredChildView(rootView, id);
                            if (firstIcon != null) {
                                id = ResourceIds.priceSecondIconId;
                                ImageView secondIcon = ViewFinder.findRequiredChildView(rootView, id);
                                if (secondIcon != null) {
                                    return new PriceCardBinding(rootView, layout, priceText, container, labelText, firstIcon, secondIcon);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only through the break, so id is the ID whose lookup gave null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PriceCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        // bind runs on parent because the layout's views are added to it directly rather than
        // under a fresh root, so a null parent is refused up front.
        if (parent != null) {
            inflater.inflate(LayoutIds.priceCard, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
