/*
 * Gives typed access to the badge layout's one ImageView. inflate builds the layout without
 * attaching it, adds it to the parent only when asked, then passes the new root to bind, which
 * looks up the badge and throws a NullPointerException naming the id if it is absent.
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

public final class BadgeImageBinding {
  private final ConstraintLayout rootView;

  public final ImageView badge;

  private BadgeImageBinding(ConstraintLayout rootView, ImageView badge) {
    this.rootView = rootView;
    this.badge = badge;
  }

  /**
   * view must be the layout's ConstraintLayout root; the cast in the return fails on any other
   * root type.
   */
  public static BadgeImageBinding bind(View view) {
    int id;
    id = ResourceIds.badge;
    ImageView badge = (ImageView) ViewFinder.findView(view, id);
    if(badge == null) { throw missingId(view, id);}

    return new BadgeImageBinding((ConstraintLayout) view, badge);
  }

  public static BadgeImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attach) {
    View root;

    int layout = LayoutIds.badgeImage;
    root = inflater.inflate(layout, parent, false);
    if(attach) { parent.addView(root);}
    return bind(root);
  }

  /**
   * Returns the exception rather than throwing it, so callers write throw missingId(...) and the
   * compiler sees that branch end.
   */
  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
