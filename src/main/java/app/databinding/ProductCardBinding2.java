/*
 * Gives typed access to a product card: image, inner ConstraintLayout, MaterialCardView, title and
 * price. inflate creates the layout detached, adds it to the parent only when attach is true, then
 * passes the root to bind. bind resolves the five children in a fixed order and throws a
 * NullPointerException naming the first id missing.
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

import com.google.android.material.card.MaterialCardView;

public final class ProductCardBinding2 {
  private final ConstraintLayout rootView;

  public final ImageView image;

  public final ConstraintLayout content;

  public final MaterialCardView card;

  public final TextView title;

  public final TextView price;

  private ProductCardBinding2(ConstraintLayout rootView, ImageView image,
      ConstraintLayout content, MaterialCardView card, TextView title, TextView price) {
    this.rootView = rootView;
    this.image = image;
    this.content = content;
    this.card = card;
    this.title = title;
    this.price = price;
  }

  /**
   * Lookup order is image, content, card, title, price. With card and price both absent, only card
   * is reported.
   */
  public static ProductCardBinding2 bind(View view) {
    int id;
    // All five ids are card-specific, so this binding does not pick up views carrying the generic
    // image or title ids.
    id = ResourceIds.cardImage;
    ImageView image = (ImageView) ViewFinder.findView(view, id);
    if(image == null) { throw missingId(view, id);}
    id = ResourceIds.cardContent;
    ConstraintLayout content = (ConstraintLayout) ViewFinder.findView(view, id);
    if(content == null) { throw missingId(view, id);}
    id = ResourceIds.card;
    MaterialCardView card = (MaterialCardView) ViewFinder.findView(view, id);
    if(card == null) { throw missingId(view, id);}
    id = ResourceIds.cardTitle;
    TextView title = (TextView) ViewFinder.findView(view, id);
    if(title == null) { throw missingId(view, id);}
    id = ResourceIds.cardPrice;
    TextView price = (TextView) ViewFinder.findView(view, id);
    if(price == null) { throw missingId(view, id);}

    // The top element must be a ConstraintLayout, or this cast throws after every child has been
    // found.
    return new ProductCardBinding2((ConstraintLayout) view, image, content, card, title, price);
  }

  public static ProductCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attach) {
    View root;

    int layout = LayoutIds.productCardImage;
    // False defers the add to attach, while a non-null parent still supplies layout params. When
    // attach is true, parent must not be null.
    root = inflater.inflate(layout, parent, false);
    if(attach) { parent.addView(root);}
    return bind(root);
  }

  /**
   * Builds the message from the resource name of the id and returns the exception for an inline
   * throw.
   */
  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
