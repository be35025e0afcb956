/*
 * Holds typed references to the views of a card layout that is inflated straight into a given
 * parent. inflate adds the layout's views to that parent, and bind then looks up six required
 * views under it in a fixed order. If one is not found, bind fails with a NullPointerException
 * that names the first ID it could not find. The stored root is the parent passed in, so getRoot
 * returns that container rather than a new view.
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

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind after every view has been found. The parameter
     * order differs from the field order, so the assignments map each argument to its field by
     * name.
     */
    private CardItemBinding(@NonNull View rootView, @NonNull TextView titleLabel,
        @NonNull LinearLayoutCompat container, @NonNull MaterialCardView card,
        @NonNull TextView subtitle, @NonNull ImageView icon, @NonNull TextView caption) {
        this.rootView = rootView;
        this.title = titleLabel;
        this.container = container;
        this.card = card;
        this.subtitle = subtitle;
        this.icon = icon;
        this.caption = caption;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up. When any lookup yields null, the nested ifs fall
        // through to the break with id still set to that ID. For example, if the title is found
        // but the container is not, id is cardContainerId when the message is built.
        int id;
        missingId: {
            id = ResourceIds.titleId;
            TextView titleLabel = ViewFinder.findRequiredChildView(rootView, id);
            if (titleLabel != null) {
                id = ResourceIds.cardContainerId;
                LinearLayoutCompat container = ViewFinder.findRequiredChildView(rootView, id);
                if (container != null) {
                    id = ResourceIds.cardId;
                    MaterialCardView card = ViewFinder.findRequiredChildView(rootView, id);
                    if (card != null) {
                        id = ResourceIds.subtitleId;
                        TextView subtitle = ViewFinder.findRequiredChildView(rootView, id);
                        if (subtitle != null) {
                            id = ResourceIds.iconId;
                            ImageView icon = ViewFinder.findRequiredChildView(rootView, id);
                            if (icon != null) {
                                id = ResourceIds.captionId;
                                TextView caption = ViewFinder.findRequiredChildView(rootView, id);
                                if (caption != null) {
                                    return new CardItemBinding(rootView, titleLabel, container, card, subtitle, icon, caption);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent) {
        // The layout is inflated into parent and attached to it, and bind then searches parent
        // itself, so a non-null parent is required. A null parent is rejected with a
        // NullPointerException whose message is just "parent".
        if (parent != null) {
            inflater.inflate(LayoutIds.cardItem, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
