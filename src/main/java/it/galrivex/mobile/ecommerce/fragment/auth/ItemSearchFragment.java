/*
 * Shows a searchable list. Its adapter factory pairs a default item-search binding with a linear
 * list that takes its data from the fragment's search bar. A reload runs the parent's handling and
 * then reloads this fragment itself. The nested factory builds new fragments with the
 * cache-updating navigation strategy.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.databinding2.BindingGroup;
import listener.SearchBarSource;
import app.recycler.layouts.SirenLinearConfig;
import app.resources.ResourceIds;
import app.ui.bind.ItemSearchDefaultBinding;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

public class ItemSearchFragment extends ListWithFabFragment {

    @Override
    protected BindingGroup createAdapterFactory() {
        // The search bar is read once, when the adapter factory is created, so the list source
        // stays tied to that bar instance.
        return new ItemSearchComponent(getSearchBar());
    }

    @Override
    public void onReload(String s) {
        // The parent handles the reload first; reloadSelf then refreshes this fragment's own
        // content.
        super.onReload(s);
        reloadSelf();
    }

    static class ItemSearchComponent extends BindingGroup {
        ItemSearchComponent(ItemSearch searchBar) {
            createBinding(new ItemSearchDefaultBinding()).withName("itemSearch");
            createBinding(new SirenLinearConfig(false, false, new SearchBarSource(searchBar))).withId(ResourceIds.itemSearchId);
        }
    }

    public static class ItemSearchFragmentFactory extends ListFragmentFactory {

        public ItemSearchFragmentFactory() {
            super(INavigableEntity.Strategy.UPDATE_CACHE, 4, defaultConfig);
        }

        @Override
        protected ItemSearchFragment createFragment() {
            return new ItemSearchFragment();
        }
    }
}
