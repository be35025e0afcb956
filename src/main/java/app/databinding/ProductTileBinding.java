/*
 * Binds the four views of the product tile layout: a title, a subtitle, an image and a price text.
 * inflate attaches the layout to the given parent and binds against that parent, so rootView is
 * the parent. bind looks the views up in a fixed order. It throws a NullPointerException with the
 * resource name of the first id it cannot find, so a returned binding has all four fields set. A
 * cast throws ClassCastException if a view under an id has another type.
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

public final class ProductTileBinding {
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

  private ProductTileBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView image, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.image = image;
    this.priceText = priceText;
  }

  @NonNull
  public static ProductTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, because the @NonNull annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to a non-null parent, which is why parent is
    // then passed to bind.
    inflater.inflate(LayoutIds.productTile, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductTileBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      // The four tile ids match those ProductTileCompactBinding reads, so either bind accepts a
      // tree built from either tile layout, as long as the view types agree.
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

      return new ProductTileBinding(rootView, titleText, subtitleText, image, priceText);
    }
    // If the title, subtitle and image are found but the price text is not, id is
    // ResourceIds.tilePrice and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
