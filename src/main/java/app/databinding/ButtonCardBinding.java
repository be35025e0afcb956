/*
 * Binds the five required views of the button card layout: a container, an action button, an icon,
 * a title and a subtitle. inflate attaches the layout to the parent and binds against the parent,
 * so rootView ends up as that parent rather than a separate layout root. bind finds the views in a
 * fixed order, stops at the first one that is absent and reports it by resource name. A binding is
 * only built when all five were found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class ButtonCardBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ButtonCardBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull AppCompatButton actionButton, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.container = container;
    this.actionButton = actionButton;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not checked at runtime, so a null parent is rejected here with a
    // NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this inflate call attaches the views to it, so the following
    // bind searches parent's whole tree.
    inflater.inflate(LayoutIds.buttonCard, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      // Uses the shared ResourceIds.container constant, which PagerCardBinding also reads. The
      // cast fails with ClassCastException if the view found is not a ConstraintLayout.
      id = ResourceIds.container;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.cardActionButton;
      AppCompatButton actionButton = (AppCompatButton) ViewFinder.find(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.cardIcon;
      ImageView icon = (ImageView) ViewFinder.find(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.cardTitle;
      TextView titleText = (TextView) ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitle;
      TextView subtitleText = (TextView) ViewFinder.find(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ButtonCardBinding(rootView, container, actionButton, icon, titleText, subtitleText);
    }
    // Reached only through a break, with id still set to the lookup that failed. For example, if
    // the container is found but the action button is not, id is ResourceIds.cardActionButton and
    // its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
