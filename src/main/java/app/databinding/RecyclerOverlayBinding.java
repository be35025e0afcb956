/*
 * Inflates LayoutIds.recyclerOverlay as a detached ConstraintLayout root, optionally adds it to
 * the parent, and binds its single RecyclerView. The list is looked up through the same
 * ResourceIds.recyclerItemList constant that RecyclerLayoutBinding uses, so both layouts share the
 * list id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class RecyclerOverlayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  private RecyclerOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.itemList = itemList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerOverlay, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; a null parent with attachToParent true fails on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.recyclerItemList;
      RecyclerView itemList = ViewFinder.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      return new RecyclerOverlayBinding((ConstraintLayout) rootView, itemList);
    }
    // Reached only when the list lookup returned null; at this point id still holds
    // recyclerItemList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
