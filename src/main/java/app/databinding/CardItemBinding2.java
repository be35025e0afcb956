/*
 * Inflates or binds a card layout and keeps typed references to twelve of its views, so callers
 * can reach them without repeating id lookups. inflate expands LayoutIds.cardItem straight into
 * the given parent and then runs bind on that parent, so the parent itself becomes the binding's
 * root. bind looks up each required id in a fixed order. At the first id that yields null it
 * throws a NullPointerException naming that resource, and it calls the private constructor only
 * when every lookup succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class CardItemBinding2 {
  /**
   * Holds the view that bind received; after inflate this is the parent ViewGroup itself, because
   * the layout's views were attached to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayoutCompat actionRow;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayoutCompat badgeRow;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Private, so every instance comes from bind, which passes only views that were checked for
   * null; the final fields are never reassigned afterwards.
   */
  private CardItemBinding2(@NonNull View rootView, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView titleText, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull LinearLayoutCompat actionRow, @NonNull TextView valueText,
      @NonNull TextView labelText, @NonNull TextView hintText, @NonNull ImageView iconImage,
      @NonNull LinearLayoutCompat badgeRow, @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.actionRow = actionRow;
    this.valueText = valueText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.iconImage = iconImage;
    this.badgeRow = badgeRow;
    this.cardView = cardView;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // with the message "parent" before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to a non-null root, so
    // they become children of parent rather than a separate tree.
    inflater.inflate(LayoutIds.cardItem, parent);
    // The ids are searched under parent because the inflated views were added to it; the value
    // returned by inflate is not needed.
    return bind(parent);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id of the failed lookup after a
    // break, when the view locals inside the block are out of scope.
    int id;
    // Each step sets id, fetches the view and breaks out on null, so the steps run in this order
    // and only the first missing view is reported; a layout lacking both the caption and the icon
    // reports only the caption id.
    missingId: {
      id = ResourceIds.cardHeaderLayout;
      // The result goes into typed locals without a cast, so a view found under the id but of
      // another class throws ClassCastException at the assignment instead of taking the missing-id
      // path.
      ConstraintLayout headerLayout = ViewFinder.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.cardTitleText;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardFooterLayout;
      ConstraintLayout footerLayout = ViewFinder.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitleText;
      TextView subtitleText = ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.cardCaptionText;
      TextView captionText = ViewFinder.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.cardActionRow;
      LinearLayoutCompat actionRow = ViewFinder.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ResourceIds.cardValueText;
      TextView valueText = ViewFinder.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.cardLabelText;
      TextView labelText = ViewFinder.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.cardHintText;
      TextView hintText = ViewFinder.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.cardIconImage;
      ImageView iconImage = ViewFinder.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.cardBadgeRow;
      LinearLayoutCompat badgeRow = ViewFinder.findChildViewById(rootView, id);
      if (badgeRow == null) {
        break missingId;
      }

      id = ResourceIds.cardView;
      MaterialCardView cardView = ViewFinder.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views.
      return new CardItemBinding2(rootView, headerLayout, titleText, footerLayout, subtitleText,
          captionText, actionRow, valueText, labelText, hintText, iconImage, badgeRow, cardView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a view fails with the same exception type as a null parent in inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
