/*
 * A ListWithFabFragment with no behaviour of its own. Its Factory2 builds it with a bypass-cache
 * strategy and a list read from the "productDeatilList" spath, and sets no button spaths.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.commonassets.model.INavigableEntity;

public class ProductDetailListFragment extends ListWithFabFragment {

	public static class Factory2 extends ListWithFabFragment.ListFragmentFactory {
		public Factory2() {
			super(INavigableEntity.Strategy.BYPASS_CACHE, 4, ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder.newBuilder()
					.setListSpath("productDeatilList")
					.build());
		}

		@Override
		protected ProductDetailListFragment createFragment() {
			return new ProductDetailListFragment();
		}
	}
}
