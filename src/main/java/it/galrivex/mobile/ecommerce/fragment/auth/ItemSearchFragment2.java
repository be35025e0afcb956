/*
 * Shows a searchable item list. The binding group feeds the list from the fragment's search bar
 * and attaches a click binder to the search action. setupBinder adds a conditional-navigation
 * decorator and a back-press decorator to the click registry, and title rows are kept out of both
 * by a shared predicate.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.view.View;

import app.actions.ClickActionRegistry;
import actions.BackPressDecorator;
import actions.ConditionalNavigationDecorator;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.recycler.layouts.SirenLinearConfig;
import app.resources.ResourceIds;
import search.ItemSearchClickBinder;
import listener.SearchBarSource;
import app.ui.components.PlainTitleView;
import views.SecondaryTitleView;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.BinaryFunction;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

public class ItemSearchFragment2 extends ListWithFabFragment {

	/**
	 * Factory subclass whose only job is to supply a new ItemSearchFragment2 to
	 * ListFragmentFactory's creation logic.
	 */
	public static class ItemSearchFactory extends ListFragmentFactory {

		@Override
		protected ItemSearchFragment2 createFragment() {
			return new ItemSearchFragment2();
		}
	}

	@Override
	protected BindingGroup createAdapterFactory() {
		return new ItemSearchBinder(getSearchBar());
	}

	@Override
	protected void setupBinder(BindingContext bindingContext, View view){
		super.setupBinder(bindingContext, view);
		ClickActionRegistry registry = bindingContext.getDelegate();
		// True for title views whatever the object: they skip both decorators, which every other row goes through.
		BinaryFunction<View, ISirenObject, Boolean> canSkip = (v, obj) -> (v instanceof PlainTitleView || v instanceof SecondaryTitleView);
		// Inverse of canSkip, passed to both decorators, so a row gets both of them or neither.
		BinaryFunction<View, ISirenObject, Boolean> picks = (v, obj) -> !canSkip.combine(v, obj);
		registry.addDecorator(new ConditionalNavigationDecorator(picks));
		registry.addDecorator(new BackPressDecorator(picks));
	}

	static class ItemSearchBinder extends BindingGroup {

		/**
		 * The search bar is taken from getSearchBar when createAdapterFactory runs, so the list
		 * source is bound to that bar instance.
		 */
		ItemSearchBinder(ItemSearch itemSearch) {
			createBinding(new SirenLinearConfig(false, false, new SearchBarSource(itemSearch))).withId(ResourceIds.itemSearchList);
			createBinding(new ItemSearchClickBinder()).withId(ResourceIds.itemSearchAction);
		}
	}

}
