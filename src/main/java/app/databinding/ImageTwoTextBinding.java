/*
 * Binds an image, a title and a subtitle from the image-with-two-texts layout. inflate attaches
 * the layout to the parent and binds against that parent. bind looks the three views up in order
 * and throws for the first one absent, so a built binding holds all three.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ImageTwoTextBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ImageTwoTextBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public static ImageTwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, since the annotation does not guard against one at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.imageTwoText, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageTwoTextBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      // These three ids are generic shared constants. ImageOnlyBinding, RecyclerListBinding,
      // DetailContentBinding and ProductCardBinding each read some of them, so renaming one in the
      // layouts affects all of those bindings.
      id = ResourceIds.image;
      ImageView image = (ImageView) ViewFinder.find(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = (TextView) ViewFinder.find(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = (TextView) ViewFinder.find(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ImageTwoTextBinding(rootView, image, title, subtitle);
    }
    // id still names the failed lookup. For example, if the image and title are found but not the
    // subtitle, the message ends with the resource name of ResourceIds.subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
