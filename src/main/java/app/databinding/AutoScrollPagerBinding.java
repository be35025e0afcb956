/*
 * Binds the auto-scrolling pager and its circle indicator from the auto-scroll pager layout into
 * final fields. inflate adds the layout's views to the given parent and then binds against that
 * parent, so the lookups search the parent's tree. bind can also be called on an existing tree. It
 * looks up each required view in a fixed order and throws on the first one it cannot find, so a
 * returned binding always has both fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;
import it.galrivex.mobile.commonassets.widget.AutoScrollViewPagerWithIndicator;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;

public final class AutoScrollPagerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoScrollViewPagerWithIndicator pager;

  @NonNull
  public final CircleIndicator indicator;

  private AutoScrollPagerBinding(@NonNull View rootView,
      @NonNull AutoScrollViewPagerWithIndicator pager, @NonNull CircleIndicator indicator) {
    this.rootView = rootView;
    this.pager = pager;
    this.indicator = indicator;
  }

  @NonNull
  public static AutoScrollPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here before the inflater
    // is asked to attach views to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to a non-null parent and returns the
    // parent, which is why bind is given parent.
    inflater.inflate(LayoutIds.autoScrollPager, parent);
    return bind(parent);
  }

  @NonNull
  public static AutoScrollPagerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw below can still read the id that was being
    // looked up when the block was left.
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      id = ResourceIds.autoScrollPager;
      AutoScrollViewPagerWithIndicator pager =
          (AutoScrollViewPagerWithIndicator) ViewFinder.find(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ResourceIds.pagerIndicator;
      CircleIndicator indicator = (CircleIndicator) ViewFinder.find(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new AutoScrollPagerBinding(rootView, pager, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
