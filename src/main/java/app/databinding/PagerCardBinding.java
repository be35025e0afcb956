/*
 * Binds a card holding an auto-scrolling pager, its circle indicator and a label, inside a
 * ConstraintLayout container. inflate attaches the layout to the given parent and then binds
 * against that parent. bind can also wrap an existing tree. bind looks the four views up in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. The casts
 * throw ClassCastException if a view under an id has another type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;
import it.galrivex.mobile.commonassets.widget.AutoScrollViewPagerWithIndicator;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;

public final class PagerCardBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AutoScrollViewPagerWithIndicator pager;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView labelText;

  private PagerCardBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull AutoScrollViewPagerWithIndicator pager, @NonNull CircleIndicator indicator,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.container = container;
    this.pager = pager;
    this.indicator = indicator;
    this.labelText = labelText;
  }

  @NonNull
  public static PagerCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, as @NonNull is only an annotation and does not stop null at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, so bind searches parent's tree rather than a
    // separately returned root.
    inflater.inflate(LayoutIds.pagerCard, parent);
    return bind(parent);
  }

  @NonNull
  public static PagerCardBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      id = ResourceIds.container;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The pager and indicator use cardPager and cardPagerIndicator, not the ids
      // AutoScrollPagerBinding reads, so neither binding matches the other's layout.
      id = ResourceIds.cardPager;
      AutoScrollViewPagerWithIndicator pager =
          (AutoScrollViewPagerWithIndicator) ViewFinder.find(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ResourceIds.cardPagerIndicator;
      CircleIndicator indicator = (CircleIndicator) ViewFinder.find(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ResourceIds.cardLabel;
      TextView labelText = (TextView) ViewFinder.find(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new PagerCardBinding(rootView, container, pager, indicator, labelText);
    }
    // If the container, pager and indicator are found but the label is absent, id is
    // ResourceIds.cardLabel and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
