/*
 * Binds an inflated card-grid layout into final fields: two cards, their two text views, an image,
 * an inner constraint layout, and the root. inflate creates the tree and passes it to bind. bind
 * checks the children one by one in a fixed order, then either builds the object or throws with
 * the name of the first view it could not find. The root layout is stored twice, as rootView and
 * as secondLayout, so the constructor receives the same object in two arguments.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class CardGridBinding {
    public final CardView firstCard;
    public final TextView firstText;
    public final ImageView imageView;
    private final ConstraintLayout rootView;
    public final CardView secondCard;
    public final ConstraintLayout secondLayout;
    public final TextView secondText;
    public final ConstraintLayout thirdLayout;

    private CardGridBinding(ConstraintLayout root, CardView view2, ConstraintLayout view3, ImageView view4, ConstraintLayout view5, TextView view6, CardView view7, TextView view8) {
        this.rootView = root;
        this.firstCard = view2;
        this.secondLayout = view3;
        this.imageView = view4;
        this.thirdLayout = view5;
        this.firstText = view6;
        this.secondCard = view7;
        this.secondText = view8;
    }

    public static CardGridBinding bind(View root) {
        // i is reassigned before each lookup, so the exception message names whichever id failed
        // first; for example, a missing second card leaves i at ResourceIds.cardSecond.
        int i = ResourceIds.cardFirst;
        CardView cardView = (CardView)ViewFinder.findView(root, i);
        if (cardView != null) {
            // the root layout itself is also exposed as secondLayout
            ConstraintLayout secondLayout = (ConstraintLayout)root;
            i = ResourceIds.cardImage;
            ImageView imageView = (ImageView)ViewFinder.findView(root, i);
            if (imageView != null) {
                i = ResourceIds.cardThirdLayout;
                ConstraintLayout thirdLayout = (ConstraintLayout)ViewFinder.findView(root, i);
                if (thirdLayout != null) {
                    i = ResourceIds.cardFirstText;
                    TextView textView = (TextView)ViewFinder.findView(root, i);
                    if (textView != null) {
                        i = ResourceIds.cardSecond;
                        CardView secondCard = (CardView)ViewFinder.findView(root, i);
                        if (secondCard != null) {
                            i = ResourceIds.cardSecondText;
                            TextView secondText = (TextView)ViewFinder.findView(root, i);
                            if (secondText != null) {
                                // The argument order follows the constructor, not the lookup
                                // order: root, first card, root again as secondLayout, image,
                                // third layout, first text, second card, second text.
                                return new CardGridBinding(secondLayout, cardView, secondLayout, imageView, thirdLayout, textView, secondCard, secondText);
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to here, and getResourceName turns the numeric id
        // in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    public static CardGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so attachment only happens through the explicit addView
        // below, while parent can still supply layout parameters.
        View root = inflater.inflate(LayoutIds.cardGridLayout, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return CardGridBinding.bind(root);
    }

}
