/*
 * Binds the single ImageView of the image layout, found under ResourceIds.mainImage. inflate
 * attaches the layout to the parent and binds against the parent. bind throws a
 * NullPointerException naming the id when that view is absent.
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

public final class ImageBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  private ImageBinding(@NonNull View rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, since the annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.image, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      // This binding looks up ResourceIds.mainImage, while ImageOnlyBinding looks up
      // ResourceIds.image, so each one only matches a tree that uses its own id.
      id = ResourceIds.mainImage;
      ImageView image = (ImageView) ViewFinder.find(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ImageBinding(rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
