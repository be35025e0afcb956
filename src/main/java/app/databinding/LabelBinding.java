/*
 * Gives typed access to a single label TextView. inflate attaches the layout directly into a
 * required parent and binds against that parent. bind throws a NullPointerException naming the
 * label id if the label is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class LabelBinding {
  private final View rootView;

  public final TextView label;

  private LabelBinding(View rootView, TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  public static LabelBinding bind(View view) {
    int id;
    id = ResourceIds.label;
    TextView label = (TextView) ViewFinder.findView(view, id);
    if(label == null) { throw missingId(view, id);}

    // The root is kept as a plain View, so no type is required of it.
    return new LabelBinding(view, label);
  }

  public static LabelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflation attaches into parent and bind searches parent, so parent must not be null.
    if(parent == null) { throw new NullPointerException("parent");}
    int layout = LayoutIds.label;
    inflater.inflate(layout, parent);
    return bind(parent);
  }

  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
