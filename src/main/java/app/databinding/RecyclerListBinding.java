/*
 * Binds a list screen's header text, RecyclerView, empty-state text and footer text. inflate
 * attaches the layout to the given parent and binds against that parent. bind can also wrap an
 * existing tree. bind looks up the four views in a fixed order and throws a NullPointerException
 * with the resource name of the first one not found. A cast throws ClassCastException if a view
 * under an id has a different type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class RecyclerListBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView footerText;

  private RecyclerListBinding(@NonNull View rootView, @NonNull TextView headerText,
      @NonNull RecyclerView itemList, @NonNull TextView emptyText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.itemList = itemList;
    this.emptyText = emptyText;
    this.footerText = footerText;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, because the @NonNull annotation is not checked at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, so bind works on parent's tree rather than a returned
    // layout root.
    inflater.inflate(LayoutIds.recyclerList, parent);
    return bind(parent);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      id = ResourceIds.listHeader;
      TextView headerText = (TextView) ViewFinder.find(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.itemList;
      // This requires the view under ResourceIds.itemList to be a RecyclerView; another type
      // throws ClassCastException here.
      RecyclerView itemList = (RecyclerView) ViewFinder.find(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ResourceIds.listEmptyText;
      TextView emptyText = (TextView) ViewFinder.find(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The footer uses the shared ResourceIds.subtitle constant, also read by
      // ImageTwoTextBinding, DetailContentBinding and ProductCardBinding.
      id = ResourceIds.subtitle;
      TextView footerText = (TextView) ViewFinder.find(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new RecyclerListBinding(rootView, headerText, itemList, emptyText, footerText);
    }
    // If the header, list and empty text are found but the footer is not, id is
    // ResourceIds.subtitle and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
