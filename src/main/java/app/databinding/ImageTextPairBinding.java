/*
 * Gives typed access to an image and its text in a paired layout. inflate creates the layout
 * detached, adds it to the parent only when attach is true, then hands the root to bind. bind
 * finds the image, then the text, and throws a NullPointerException naming the first id missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ImageTextPairBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  public final TextView text;

  private ImageTextPairBinding(ConstraintLayout rootView, ImageView image, TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  /**
   * If both views are missing, only the image id is reported, because its check throws first.
   */
  public static ImageTextPairBinding bind(View view) {
    int id;
    id = ResourceIds.pairImage;
    ImageView image = (ImageView) ViewFinder.findView(view, id);
    if(image == null) { throw missingId(view, id);}
    id = ResourceIds.pairText;
    TextView text = (TextView) ViewFinder.findView(view, id);
    if(text == null) { throw missingId(view, id);}

    // The layout's root must be a ConstraintLayout, or this cast throws.
    return new ImageTextPairBinding((ConstraintLayout) view, image, text);
  }

  public static ImageTextPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attach) {
    View root;

    int layout = LayoutIds.imageTextPair;
    // False defers the add to the attach flag while parent still supplies layout params. With
    // attach true, parent must be non-null.
    root = inflater.inflate(layout, parent, false);
    if(attach) { parent.addView(root);}
    return bind(root);
  }

  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
