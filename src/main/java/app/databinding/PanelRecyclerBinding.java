/*
 * Inflates a panel layout whose root is a ConstraintLayout and binds its header container, item
 * list and footer container. inflate creates a separate root, adds it to the parent only on
 * request, and getRoot exposes that root. bind finds the three views in order and reports the
 * first missing id with a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class PanelRecyclerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout footerContainer;

  private PanelRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull RecyclerView itemList,
      @NonNull LinearLayout footerContainer) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.itemList = itemList;
    this.footerContainer = footerContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout parameters; the view is added
    // below only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.panelRecycler, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.panelHeaderContainer;
      LinearLayout headerContainer = ViewFinder.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.panelItemList;
      RecyclerView itemList = ViewFinder.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ResourceIds.panelFooterContainer;
      LinearLayout footerContainer = ViewFinder.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three lookups succeed, so a missing id is
      // reported before a root of another class can raise ClassCastException.
      return new PanelRecyclerBinding((ConstraintLayout) rootView, headerContainer, itemList,
          footerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
