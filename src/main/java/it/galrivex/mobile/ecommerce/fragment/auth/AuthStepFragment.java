/*
 * Applies equal left and right margins, read from a dimension resource, to the container that
 * holds the list of a progress list step, after the base class has built the view. The nested
 * factory configures the step and creates the fragment.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;

import resources.R;

import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * List step with horizontal margins applied around the list container.
 */
public class AuthStepFragment extends ProgressListFragment {

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final View recycler = getRecyclerView();
    // The margins go on the recycler's parent container, not on the recycler itself.
    final View layout = (View) recycler.getParent();
    final LayoutParams layoutParams = layout.getLayoutParams();
    // Only parameters that support margins are changed; with any other type the list keeps its
    // layout as inflated. Top and bottom margins are always set to zero.
    if (layoutParams instanceof MarginLayoutParams) {
      final MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
      final Context context = getContext();
      final Resources resources = context.getResources();
      final int of = resources.getDimensionPixelSize(R.dimen.auth_list_horizontal_margin);
      marginLayoutParams.setMargins(of, 0, of, 0);
    }
  }

  public static class AuthStepFragmentInfo extends ProgressListFragment.Factory2 {

    public AuthStepFragmentInfo() {
      // Loads with the cache bypassed and maps the list and its two buttons by the paths "list",
      // "buttonNextStep" and "buttonFastCheckout".
      super(INavigableEntity.Strategy.BYPASS_CACHE, 1, ListFragmentFactory.ListConfig.ListConfigBuilder.newBuilder().setListSpath("list").setFirstButtonSpath("buttonNextStep").setSecondButtonSpath("buttonFastCheckout").build());
    }

    @Override
    protected AuthStepFragment createFragment() {
      return new AuthStepFragment();
    }

  }

}
