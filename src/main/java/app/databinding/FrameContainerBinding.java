/*
 * Gives typed access to a layout's FrameLayout container. inflate attaches the layout directly
 * into a required parent and binds against that parent, so the stored root is the caller's view. A
 * missing container id makes bind throw a NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class FrameContainerBinding {
  private final View rootView;

  public final FrameLayout container;

  private FrameContainerBinding(View rootView, FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  /**
   * No cast is applied to view, so any View type can serve as the root.
   */
  public static FrameContainerBinding bind(View view) {
    int id;
    id = ResourceIds.frameContainer;
    FrameLayout container = (FrameLayout) ViewFinder.findView(view, id);
    if(container == null) { throw missingId(view, id);}

    return new FrameContainerBinding(view, container);
  }

  public static FrameContainerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflation attaches into parent and bind searches parent, so a null parent is refused before
    // either step.
    if(parent == null) { throw new NullPointerException("parent");}
    int layout = LayoutIds.frameContainer;
    inflater.inflate(layout, parent);
    return bind(parent);
  }

  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
