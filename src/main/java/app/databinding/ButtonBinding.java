/*
 * Binds a layout that is inflated straight into a required parent. inflate attaches the layout to
 * parent and then binds against parent itself, so the stored root is the caller's container rather
 * than a new view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ButtonBinding {
  private final View rootView;

  public final AppCompatButton button;

  private ButtonBinding(View rootView, AppCompatButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  public static ButtonBinding bind(View view) {
    int id;
    id = ResourceIds.button;
    AppCompatButton button = (AppCompatButton) ViewFinder.findView(view, id);
    if(button == null) { throw missingId(view, id);}

    return new ButtonBinding(view, button);
  }

  public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent is rejected before inflating because the layout is attached into parent and
    // parent is what bind searches.
    if(parent == null) { throw new NullPointerException("parent");}
    int layout = LayoutIds.button;
    inflater.inflate(layout, parent);
    // Binding parent rather than the inflate result keeps rootView equal to the caller's
    // container.
    return bind(parent);
  }

  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
