/*
 * Binds a layout holding a toolbar row, two RecyclerViews, and two LinearLayouts used as an empty
 * state and an indicator. inflate attaches LayoutIds.linearRecycler to the parent and binds the
 * parent, so the parent is the binding's root. bind resolves the five ids in a fixed order and
 * stops with a NullPointerException at the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class LinearRecyclerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat toolbarRow;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RecyclerView listMissions;

  @NonNull
  public final LinearLayout listMissionsIndicator;

  private LinearRecyclerBinding(@NonNull View rootView, @NonNull LinearLayoutCompat toolbarRow,
      @NonNull RecyclerView itemList, @NonNull LinearLayout emptyState,
      @NonNull RecyclerView listMissions, @NonNull LinearLayout listMissionsIndicator) {
    this.rootView = rootView;
    this.toolbarRow = toolbarRow;
    this.itemList = itemList;
    this.emptyState = emptyState;
    this.listMissions = listMissions;
    this.listMissionsIndicator = listMissionsIndicator;
  }

  @NonNull
  public static LinearRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to the non-null parent; its return value is
    // ignored because bind works from parent.
    inflater.inflate(LayoutIds.linearRecycler, parent);
    return bind(parent);
  }

  @NonNull
  public static LinearRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar row is checked first, so if it and any later view are both missing, the
      // message names the toolbar row id.
      id = ResourceIds.linearToolbarRow;
      LinearLayoutCompat toolbarRow = ViewFinder.findChildViewById(rootView, id);
      if (toolbarRow == null) {
        break missingId;
      }

      id = ResourceIds.linearItemList;
      RecyclerView itemList = ViewFinder.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ResourceIds.linearEmptyState;
      LinearLayout emptyState = ViewFinder.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = ResourceIds.missionsRecycler;
      RecyclerView listMissions = ViewFinder.findChildViewById(rootView, id);
      if (listMissions == null) {
        break missingId;
      }

      id = ResourceIds.missionsIndicator;
      LinearLayout listMissionsIndicator = ViewFinder.findChildViewById(rootView, id);
      if (listMissionsIndicator == null) {
        break missingId;
      }

      return new LinearRecyclerBinding(rootView, toolbarRow, itemList, emptyState, listMissions,
          listMissionsIndicator);
    }
    // Converts the id kept from the failed lookup into its resource name before building the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
