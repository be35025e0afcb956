/*
 * Gives typed access to a thumbnail ImageView. inflate creates the layout detached, adds it to the
 * parent only when attach is true, then hands the root to bind. bind throws a NullPointerException
 * naming the id if the thumbnail is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ThumbnailBinding {
  private final ConstraintLayout rootView;

  public final ImageView thumbnail;

  private ThumbnailBinding(ConstraintLayout rootView, ImageView thumbnail) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  public static ThumbnailBinding bind(View view) {
    int id;
    id = ResourceIds.thumbnail;
    ImageView thumbnail = (ImageView) ViewFinder.findView(view, id);
    if(thumbnail == null) { throw missingId(view, id);}

    // The root must be a ConstraintLayout, or this cast throws even though the thumbnail was
    // found.
    return new ThumbnailBinding((ConstraintLayout) view, thumbnail);
  }

  public static ThumbnailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attach) {
    View root;

    int layout = LayoutIds.thumbnail;
    // False leaves the add to attach while a non-null parent still supplies layout params. With
    // attach true, parent must not be null.
    root = inflater.inflate(layout, parent, false);
    if(attach) { parent.addView(root);}
    return bind(root);
  }

  /**
   * Returns the exception, with the id's resource name in its message, so the caller can throw it
   * inline.
   */
  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
