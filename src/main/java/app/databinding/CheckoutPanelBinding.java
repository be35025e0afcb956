/*
 * Gives typed access to the checkout panel: a button, an inner ConstraintLayout, a
 * LinearLayoutCompat and four TextViews. inflate creates the layout detached, adds it to the
 * parent only when attach is true, then passes the root to bind. bind resolves all seven children
 * in declaration order and throws a NullPointerException naming the first id it cannot find. The
 * binding is built only when every child is present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class CheckoutPanelBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton button;

  public final ConstraintLayout layout;

  public final LinearLayoutCompat compat;

  public final TextView text1;

  public final TextView text2;

  public final TextView text3;

  public final TextView text4;

  private CheckoutPanelBinding(ConstraintLayout rootView, AppCompatButton button,
      ConstraintLayout layout, LinearLayoutCompat compat, TextView text1, TextView text2,
      TextView text3, TextView text4) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.compat = compat;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  /**
   * Lookups run in field order: button, layout, compat, then text1 to text4. With text2 and text4
   * both missing, only text2 is named, because the throw at text2 stops the method.
   */
  public static CheckoutPanelBinding bind(View view) {
    int id;
    // The button and inner layout use checkout-specific ids, unlike the generic button and layout
    // ids other bindings read.
    id = ResourceIds.checkoutButton;
    AppCompatButton button = (AppCompatButton) ViewFinder.findView(view, id);
    if(button == null) { throw missingId(view, id);}
    id = ResourceIds.checkoutLayout;
    ConstraintLayout layout = (ConstraintLayout) ViewFinder.findView(view, id);
    if(layout == null) { throw missingId(view, id);}
    id = ResourceIds.compat;
    LinearLayoutCompat compat = (LinearLayoutCompat) ViewFinder.findView(view, id);
    if(compat == null) { throw missingId(view, id);}
    id = ResourceIds.text1;
    TextView text1 = (TextView) ViewFinder.findView(view, id);
    if(text1 == null) { throw missingId(view, id);}
    id = ResourceIds.text2;
    TextView text2 = (TextView) ViewFinder.findView(view, id);
    if(text2 == null) { throw missingId(view, id);}
    id = ResourceIds.text3;
    TextView text3 = (TextView) ViewFinder.findView(view, id);
    if(text3 == null) { throw missingId(view, id);}
    id = ResourceIds.text4;
    TextView text4 = (TextView) ViewFinder.findView(view, id);
    if(text4 == null) { throw missingId(view, id);}

    // The panel's top element must be a ConstraintLayout, or this cast throws after all children
    // have already been found.
    return new CheckoutPanelBinding((ConstraintLayout) view, button, layout, compat, text1, text2,
        text3, text4);
  }

  public static CheckoutPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attach) {
    View root;

    int layout = LayoutIds.checkoutPanel;
    // False defers the add so that attach decides it, while a non-null parent still supplies
    // layout params. With attach true, parent must not be null.
    root = inflater.inflate(layout, parent, false);
    if(attach) { parent.addView(root);}
    return bind(root);
  }

  /**
   * Resolves the id's resource name for the message; the exception is returned so callers can
   * throw it inline.
   */
  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
