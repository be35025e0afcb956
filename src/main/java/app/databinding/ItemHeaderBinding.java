/*
 * Binds a header item made of a container, a title and an icon. inflate adds LayoutIds.itemHeader
 * to the given parent and binds that parent. bind looks up the three ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ItemHeaderBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  private ItemHeaderBinding(@NonNull View rootView, @NonNull LinearLayout headerContainer,
      @NonNull TextView titleText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because @NonNull alone does not stop a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.itemHeader, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the failing id can still be turned into a resource name
    // for the message.
    int id;
    missingId: {
      id = ResourceIds.headerItemContainer;
      LinearLayout headerContainer = ViewFinder.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.headerTitleText;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.headerIconImage;
      ImageView iconImage = ViewFinder.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Reached only when the container, title and icon were all found.
      return new ItemHeaderBinding(rootView, headerContainer, titleText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
