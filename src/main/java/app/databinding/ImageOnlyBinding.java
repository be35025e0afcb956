/*
 * Binds the single ImageView of the image-only layout, found under the shared ResourceIds.image
 * constant. inflate attaches the layout to the given parent and binds against that parent. bind
 * throws NullPointerException with the id's resource name if the view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ImageOnlyBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  private ImageOnlyBinding(@NonNull View rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public static ImageOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused here, because @NonNull is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.imageOnly, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageOnlyBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      // The same id is read by ImageTwoTextBinding and, as the badge, by ProductCardBinding.
      id = ResourceIds.image;
      ImageView image = (ImageView) ViewFinder.find(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ImageOnlyBinding(rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
