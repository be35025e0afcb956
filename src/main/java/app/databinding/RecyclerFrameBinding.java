/*
 * Gives typed access to a sheet with an image, a RecyclerView and a header. inflate creates the
 * layout detached, adds it to the parent only when attach is true, then hands the root to bind.
 * bind resolves the children in a fixed order and throws a NullPointerException naming the first
 * id missing. getRoot exposes the FrameLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class RecyclerFrameBinding {
  private final FrameLayout rootView;

  public final ImageView image;

  public final RecyclerView list;

  public final TextView header;

  private RecyclerFrameBinding(FrameLayout rootView, ImageView image, RecyclerView list,
      TextView header) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
    this.header = header;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * If both the list and the header are missing, only the list id is reported, because its check
   * throws first.
   */
  public static RecyclerFrameBinding bind(View view) {
    int id;
    id = ResourceIds.recyclerImage;
    ImageView image = (ImageView) ViewFinder.findView(view, id);
    if(image == null) { throw missingId(view, id);}
    id = ResourceIds.recyclerList;
    RecyclerView list = (RecyclerView) ViewFinder.findView(view, id);
    if(list == null) { throw missingId(view, id);}
    id = ResourceIds.header;
    TextView header = (TextView) ViewFinder.findView(view, id);
    if(header == null) { throw missingId(view, id);}

    // The root must be a FrameLayout, unlike most layouts here whose roots are ConstraintLayouts,
    // or this cast throws.
    return new RecyclerFrameBinding((FrameLayout) view, image, list, header);
  }

  public static RecyclerFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attach) {
    View root;

    int layout = LayoutIds.recyclerFrameSheet;
    // False leaves the add to the attach flag while parent still supplies layout params. With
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
