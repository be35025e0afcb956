/*
 * Gives typed access to an image, its ConstraintLayout container and a label. inflate adds the
 * layout directly to a required parent and binds against that parent. bind resolves the three
 * views in a fixed order and throws a NullPointerException naming the first id it cannot find.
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

public final class ImageLabelBinding {
  private final View rootView;

  public final ImageView image;

  public final ConstraintLayout container;

  public final TextView label;

  private ImageLabelBinding(View rootView, ImageView image, ConstraintLayout container,
      TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.label = label;
  }

  /**
   * view becomes the root without a cast, so any View type is accepted.
   */
  public static ImageLabelBinding bind(View view) {
    int id;
    id = ResourceIds.labelImage;
    ImageView image = (ImageView) ViewFinder.findView(view, id);
    if(image == null) { throw missingId(view, id);}
    // The container and label use the same layout and label ids that CardLayoutBinding looks up,
    // so a missing view is reported under those shared names.
    id = ResourceIds.layout;
    ConstraintLayout container = (ConstraintLayout) ViewFinder.findView(view, id);
    if(container == null) { throw missingId(view, id);}
    id = ResourceIds.label;
    TextView label = (TextView) ViewFinder.findView(view, id);
    if(label == null) { throw missingId(view, id);}

    return new ImageLabelBinding(view, image, container, label);
  }

  public static ImageLabelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflation attaches into parent and bind searches parent, so a null parent is refused first.
    if(parent == null) { throw new NullPointerException("parent");}
    int layout = LayoutIds.imageLabel;
    inflater.inflate(layout, parent);
    return bind(parent);
  }

  /**
   * Builds the message from the id's resource name and returns the exception for the caller to
   * throw.
   */
  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
