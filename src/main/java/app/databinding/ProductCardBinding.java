/*
 * Binds the product card layout: a CardView root plus twenty-eight child views, including texts,
 * images, three buttons, dividers, four auto-resizing texts and an inner MaterialCardView. Unlike
 * the other bindings in this package, inflate does not merge the layout into the parent. It
 * inflates a standalone root, optionally adds that root to the parent, and binds against the root.
 * bind looks the children up in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. Only after all of them succeed does it cast the root to CardView and build
 * the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;
import it.galrivex.mobile.ecommerce.ui.widget.AutoResizeTextView;

public final class ProductCardBinding {
  /**
   * The root passed to bind, cast to CardView. It is set only after all twenty-eight child lookups
   * have succeeded.
   */
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final AppCompatButton button3;

  @NonNull
  public final ConstraintLayout details;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView label6;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final AutoResizeTextView text1;

  @NonNull
  public final AutoResizeTextView text2;

  @NonNull
  public final AutoResizeTextView text3;

  @NonNull
  public final AutoResizeTextView text4;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView footerTextLeft;

  @NonNull
  public final TextView footerTextRight;

  private ProductCardBinding(@NonNull CardView rootCard, @NonNull TextView titleText,
      @NonNull FrameLayout imageFrame, @NonNull ImageView image, @NonNull ImageView badge,
      @NonNull TextView subtitleText, @NonNull AppCompatButton button1,
      @NonNull AppCompatButton button2, @NonNull AppCompatButton button3,
      @NonNull ConstraintLayout details, @NonNull LinearLayout actions, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView label6,
      @NonNull ImageView thumbnail, @NonNull AutoResizeTextView text1,
      @NonNull AutoResizeTextView text2, @NonNull AutoResizeTextView text3,
      @NonNull AutoResizeTextView text4, @NonNull MaterialCardView card,
      @NonNull TextView footerTextLeft, @NonNull TextView footerTextRight) {
    this.rootCard = rootCard;
    this.titleText = titleText;
    this.imageFrame = imageFrame;
    this.image = image;
    this.badge = badge;
    this.subtitleText = subtitleText;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.details = details;
    this.actions = actions;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.label6 = label6;
    this.thumbnail = thumbnail;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.card = card;
    this.footerTextLeft = footerTextLeft;
    this.footerTextRight = footerTextRight;
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent for the root's layout
    // parameters without attaching the root. The returned view is the layout's own root, not
    // parent.
    View root = inflater.inflate(LayoutIds.productCard, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it. With
    // false, parent is used only by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, so the root itself must be a CardView or the cast at the
    // end of bind fails.
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so the code after the labeled block can name the first
    // missing view.
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      id = ResourceIds.productTitle;
      TextView titleText = (TextView) ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.productImageFrame;
      FrameLayout imageFrame = (FrameLayout) ViewFinder.find(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = ResourceIds.productImage;
      ImageView image = (ImageView) ViewFinder.find(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The badge is found under the generic ResourceIds.image constant, which ImageOnlyBinding
      // and ImageTwoTextBinding also use, rather than a product-specific id.
      id = ResourceIds.image;
      ImageView badge = (ImageView) ViewFinder.find(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.productSubtitle;
      TextView subtitleText = (TextView) ViewFinder.find(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.productFirstButton;
      AppCompatButton button1 = (AppCompatButton) ViewFinder.find(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ResourceIds.productSecondButton;
      AppCompatButton button2 = (AppCompatButton) ViewFinder.find(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ResourceIds.productThirdButton;
      AppCompatButton button3 = (AppCompatButton) ViewFinder.find(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = ResourceIds.productDetails;
      ConstraintLayout details = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ResourceIds.productActions;
      LinearLayout actions = (LinearLayout) ViewFinder.find(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = ResourceIds.productFirstIcon;
      ImageView icon1 = (ImageView) ViewFinder.find(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = ResourceIds.productSecondIcon;
      ImageView icon2 = (ImageView) ViewFinder.find(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ResourceIds.productFirstLabel;
      TextView label1 = (TextView) ViewFinder.find(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds.productSecondLabel;
      TextView label2 = (TextView) ViewFinder.find(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds.productThirdLabel;
      TextView label3 = (TextView) ViewFinder.find(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ResourceIds.productFourthLabel;
      TextView label4 = (TextView) ViewFinder.find(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ResourceIds.productFifthLabel;
      TextView label5 = (TextView) ViewFinder.find(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = ResourceIds.productFirstDivider;
      // Both dividers are stored as plain View without a cast, so any view type under these ids is
      // accepted.
      View divider1 = ViewFinder.find(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ResourceIds.productSecondDivider;
      View divider2 = ViewFinder.find(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ResourceIds.productSixthLabel;
      TextView label6 = (TextView) ViewFinder.find(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = ResourceIds.productThumbnail;
      ImageView thumbnail = (ImageView) ViewFinder.find(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.productFirstText;
      // Each of the four texts is cast to AutoResizeTextView, so a layout that declares an
      // ordinary TextView under these ids throws ClassCastException here.
      AutoResizeTextView text1 = (AutoResizeTextView) ViewFinder.find(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ResourceIds.productSecondText;
      AutoResizeTextView text2 = (AutoResizeTextView) ViewFinder.find(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ResourceIds.productThirdText;
      AutoResizeTextView text3 = (AutoResizeTextView) ViewFinder.find(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ResourceIds.productFourthText;
      AutoResizeTextView text4 = (AutoResizeTextView) ViewFinder.find(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // The inner card is looked up by ResourceIds.productCard and stored in card, separately from
      // rootCard. Its cast requires a MaterialCardView.
      id = ResourceIds.productCard;
      MaterialCardView card = (MaterialCardView) ViewFinder.find(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The two footer texts reuse the shared title and subtitle ids, so the layout must give its
      // footers those ids.
      id = ResourceIds.title;
      TextView footerTextLeft = (TextView) ViewFinder.find(rootView, id);
      if (footerTextLeft == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView footerTextRight = (TextView) ViewFinder.find(rootView, id);
      if (footerTextRight == null) {
        break missingId;
      }

      // The root cast comes after every lookup. A missing child is therefore reported as a
      // NullPointerException first, and a wrong root type surfaces as ClassCastException only when
      // all children exist.
      return new ProductCardBinding((CardView) rootView, titleText, imageFrame, image, badge,
          subtitleText, button1, button2, button3, details, actions, icon1, icon2, label1, label2,
          label3, label4, label5, divider1, divider2, label6, thumbnail, text1, text2, text3, text4,
          card, footerTextLeft, footerTextRight);
    }
    // For example, if every view up to the thumbnail is found but text1 is not, id is
    // ResourceIds.productFirstText and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
