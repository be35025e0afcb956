/*
 * Gives typed access to the bottom-bar screen's image, bottom bar and list. inflate creates the
 * layout detached, adds it to the parent only when attach is true, then hands the root to bind.
 * bind looks up the three children in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. getRoot exposes the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

import it.galrivex.mobile.ecommerce.ui.widget.restyling.bottomBar.EcommerceBottombar;

public final class BottomBarScreenBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  public final EcommerceBottombar bottomBar;

  public final RecyclerView list;

  private BottomBarScreenBinding(ConstraintLayout rootView, ImageView image,
      EcommerceBottombar bottomBar, RecyclerView list) {
    this.rootView = rootView;
    this.image = image;
    this.bottomBar = bottomBar;
    this.list = list;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order decides which id is reported when several are missing: if bottomBar and list
   * are both absent, only bottomBar is named.
   */
  public static BottomBarScreenBinding bind(View view) {
    int id;
    id = ResourceIds.barImage;
    ImageView image = (ImageView) ViewFinder.findView(view, id);
    if(image == null) { throw missingId(view, id);}
    id = ResourceIds.bottomBar;
    EcommerceBottombar bottomBar = (EcommerceBottombar) ViewFinder.findView(view, id);
    if(bottomBar == null) { throw missingId(view, id);}
    id = ResourceIds.list;
    RecyclerView list = (RecyclerView) ViewFinder.findView(view, id);
    if(list == null) { throw missingId(view, id);}

    // The layout's top element must be a ConstraintLayout, or this cast throws.
    return new BottomBarScreenBinding((ConstraintLayout) view, image, bottomBar, list);
  }

  public static BottomBarScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attach) {
    View root;

    int layout = LayoutIds.bottomBarScreen;
    // Passing false still lets parent supply layout params while attach controls the add. With
    // attach true, parent must not be null.
    root = inflater.inflate(layout, parent, false);
    if(attach) { parent.addView(root);}
    return bind(root);
  }

  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
