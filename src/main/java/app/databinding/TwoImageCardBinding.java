/*
 * Binds a card with a ConstraintLayout root holding two images and two texts. inflate creates the
 * root detached and optionally adds it to a parent. bind looks up both images before both texts
 * and builds the binding only when all four exist; otherwise it names the first missing ID in a
 * NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class TwoImageCardBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView secondText;

    /**
     * Private, so instances exist only after bind's checks. The constructor takes both images and
     * then both texts, while the fields list each image with its text.
     */
    private TwoImageCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
        @NonNull ImageView secondImage, @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public static TwoImageCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order here is firstImage, secondImage, firstText, secondText. If the second
            // image and the first text are both missing, the message names secondImageId.
            id = ResourceIds.firstImageId;
            ImageView firstImage = ViewFinder.findRequiredChildView(rootView, id);
            if (firstImage != null) {
                id = ResourceIds.secondImageId;
                ImageView secondImage = ViewFinder.findRequiredChildView(rootView, id);
                if (secondImage != null) {
                    id = ResourceIds.firstTextId;
                    TextView firstText = ViewFinder.findRequiredChildView(rootView, id);
                    if (firstText != null) {
                        id = ResourceIds.secondTextId;
                        TextView secondText = ViewFinder.findRequiredChildView(rootView, id);
                        if (secondText != null) {
                            // The root cast runs only after all four views are found.
                            return new TwoImageCardBinding((ConstraintLayout) rootView, firstImage, secondImage, firstText, secondText);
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
    public static TwoImageCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(LayoutIds.twoImageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
