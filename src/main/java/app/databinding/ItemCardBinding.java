/*
 * Gives typed access to an item card's title, subtitle, price, image and FrameLayout container.
 * inflate attaches the layout straight into a required parent and binds against that parent. bind
 * resolves the five views in a fixed order and throws a NullPointerException naming the first id
 * it cannot find, so no binding exists with a missing field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ItemCardBinding {
  private final View rootView;

  public final TextView titleText;

  public final FrameLayout container;

  public final TextView subtitleText;

  public final ImageView image;

  public final TextView priceText;

  private ItemCardBinding(View rootView, TextView titleText, FrameLayout container,
      TextView subtitleText, ImageView image, TextView priceText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
    this.image = image;
    this.priceText = priceText;
  }

  /**
   * Lookup order is title, container, subtitle, image, price. If subtitle and price are both
   * missing, only subtitle is named.
   */
  public static ItemCardBinding bind(View view) {
    int id;
    id = ResourceIds.titleText;
    TextView titleText = (TextView) ViewFinder.findView(view, id);
    if(titleText == null) { throw missingId(view, id);}
    id = ResourceIds.container;
    FrameLayout container = (FrameLayout) ViewFinder.findView(view, id);
    if(container == null) { throw missingId(view, id);}
    id = ResourceIds.subtitleText;
    TextView subtitleText = (TextView) ViewFinder.findView(view, id);
    if(subtitleText == null) { throw missingId(view, id);}
    id = ResourceIds.image;
    ImageView image = (ImageView) ViewFinder.findView(view, id);
    if(image == null) { throw missingId(view, id);}
    id = ResourceIds.priceText;
    TextView priceText = (TextView) ViewFinder.findView(view, id);
    if(priceText == null) { throw missingId(view, id);}

    // view is stored as the root without a cast, so any View type works.
    return new ItemCardBinding(view, titleText, container, subtitleText, image, priceText);
  }

  public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflation attaches into parent and bind then searches parent, so a null parent is refused
    // before inflating.
    if(parent == null) { throw new NullPointerException("parent");}
    int layout = LayoutIds.itemCard;
    inflater.inflate(layout, parent);
    return bind(parent);
  }

  /**
   * Resolves the id to its resource name for the message; returned rather than thrown so callers
   * can write throw missingId(...).
   */
  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
