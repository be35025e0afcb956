/*
 * Binds a single RecyclerView after inflating LayoutIds.recyclerOnly directly into a given parent,
 * which then serves as the binding's root. bind throws a NullPointerException naming the id when
 * the list is not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class RecyclerOnlyBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView itemList;

  private RecyclerOnlyBinding(@NonNull View rootView, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.itemList = itemList;
  }

  @NonNull
  public static RecyclerOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at run time, since @NonNull does not, so inflation never starts with a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.recyclerOnly, parent);
    return bind(parent);
  }

  @NonNull
  public static RecyclerOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.recyclerOnlyItemList;
      RecyclerView itemList = ViewFinder.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // No cast is applied, so any View, including the parent passed in by inflate, is accepted as
      // the root.
      return new RecyclerOnlyBinding(rootView, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
