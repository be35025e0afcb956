/*
 * Gives typed access to a card's container, title, icon and subtitle. inflate puts the layout
 * directly into a required parent and binds against that parent. bind resolves the four views in a
 * fixed order and throws a NullPointerException naming the first id missing, so a partial card
 * never yields a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class CardLayoutBinding {
  private final View rootView;

  public final ConstraintLayout layout;

  public final TextView title;

  public final ImageView icon;

  public final TextView subtitle;

  private CardLayoutBinding(View rootView, ConstraintLayout layout, TextView title, ImageView icon,
      TextView subtitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
  }

  /**
   * view is kept as the root without a cast, so any View type is accepted here.
   */
  public static CardLayoutBinding bind(View view) {
    int id;
    id = ResourceIds.layout;
    ConstraintLayout layout = (ConstraintLayout) ViewFinder.findView(view, id);
    if(layout == null) { throw missingId(view, id);}
    id = ResourceIds.title;
    TextView title = (TextView) ViewFinder.findView(view, id);
    if(title == null) { throw missingId(view, id);}
    id = ResourceIds.icon;
    ImageView icon = (ImageView) ViewFinder.findView(view, id);
    if(icon == null) { throw missingId(view, id);}
    // The subtitle field is filled from the label id, so a missing subtitle is reported under the
    // label id.
    id = ResourceIds.label;
    TextView subtitle = (TextView) ViewFinder.findView(view, id);
    if(subtitle == null) { throw missingId(view, id);}

    return new CardLayoutBinding(view, layout, title, icon, subtitle);
  }

  public static CardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflation attaches into parent and bind searches parent, so a null parent is refused before
    // either step.
    if(parent == null) { throw new NullPointerException("parent");}
    int layout = LayoutIds.cardLayout;
    inflater.inflate(layout, parent);
    return bind(parent);
  }

  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
