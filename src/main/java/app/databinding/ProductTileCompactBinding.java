/*
 * Binds the title, subtitle, image and price text of the compact product tile layout. inflate
 * attaches the layout to the given parent and binds against that parent. bind finds the four views
 * in a fixed order and stops at the first absent one, throwing a NullPointerException with that
 * id's resource name. The fields, ids and order match ProductTileBinding exactly; only the
 * inflated layout differs.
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

public final class ProductTileCompactBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView priceText;

  private ProductTileCompactBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView image, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.image = image;
    this.priceText = priceText;
  }

  @NonNull
  public static ProductTileCompactBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused here, since annotations do not stop null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflates the compact layout into parent. Calling bind on parent then searches
    // everything parent contains, including any views it already held under the same ids.
    inflater.inflate(LayoutIds.productTileCompact, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductTileCompactBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the block can report which view
    // was missing.
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      // These are the same tile ids as in ProductTileBinding, so a change to one layout's ids has
      // to be made in both layouts to keep both bindings working.
      id = ResourceIds.tileTitle;
      TextView titleText = (TextView) ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.tileSubtitle;
      TextView subtitleText = (TextView) ViewFinder.find(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.tileImage;
      ImageView image = (ImageView) ViewFinder.find(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.tilePrice;
      TextView priceText = (TextView) ViewFinder.find(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      return new ProductTileCompactBinding(rootView, titleText, subtitleText, image, priceText);
    }
    // For example, a missing image leaves id as ResourceIds.tileImage, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
