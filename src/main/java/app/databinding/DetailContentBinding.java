/*
 * Binds nine views of the detail content layout: four texts, an image, a container, a divider, a
 * frame and a footer text. inflate attaches the layout to the given parent and binds against that
 * parent. bind can also wrap an existing tree. bind runs the nine lookups in a fixed order; the
 * first one that returns null ends the search and produces a NullPointerException naming that id.
 * Each cast also throws ClassCastException if the view found under an id has a different type. A
 * returned binding therefore has every field set to a view of the declared type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class DetailContentBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView footerText;

  private DetailContentBinding(@NonNull View rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull ImageView image, @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull FrameLayout frame, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.image = image;
    this.container = container;
    this.divider = divider;
    this.frame = frame;
    this.footerText = footerText;
  }

  @NonNull
  public static DetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused here because @NonNull does not stop one at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate call attaches the new views to it, so parent is the tree
    // bind must search.
    inflater.inflate(LayoutIds.detailContent, parent);
    return bind(parent);
  }

  @NonNull
  public static DetailContentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw after the block can name the view that
    // was missing.
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      id = ResourceIds.detailFirstText;
      TextView firstText = (TextView) ViewFinder.find(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.detailSecondText;
      TextView secondText = (TextView) ViewFinder.find(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.detailThirdText;
      TextView thirdText = (TextView) ViewFinder.find(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.detailFourthText;
      TextView fourthText = (TextView) ViewFinder.find(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.detailImage;
      ImageView image = (ImageView) ViewFinder.find(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.detailContainer;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.detailDivider;
      // The divider is kept as a plain View, so no cast is made and a view of any type under this
      // id is accepted.
      View divider = ViewFinder.find(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.detailFrame;
      FrameLayout frame = (FrameLayout) ViewFinder.find(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The footer is looked up with the shared ResourceIds.subtitle constant, which
      // ImageTwoTextBinding and RecyclerListBinding also use, so the layout has to give its footer
      // that id.
      id = ResourceIds.subtitle;
      TextView footerText = (TextView) ViewFinder.find(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new DetailContentBinding(rootView, firstText, secondText, thirdText, fourthText,
          image, container, divider, frame, footerText);
    }
    // If, say, the first seven lookups succeed and the frame is absent, id is
    // ResourceIds.detailFrame here and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
