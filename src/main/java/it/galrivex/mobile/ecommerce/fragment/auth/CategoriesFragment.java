/*
 * Shows the categories page and keeps a reference to its RecyclerView. Each time a navigable
 * entity arrives, it runs four steps in order. The base class binds the entity first. A scroll
 * listener is then added if the entity has an "itemSearch" child, and the soft keyboard is shown
 * or hidden on the activity's search bar according to a one-shot FOCUS_ON_SEARCHBAR argument.
 * Last, recycler tracking is attached. The scroll listener is reset before each entity bind and
 * dropped with the view, and every use of it checks first that it is non-null.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.ScrollTranslationListener;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

import java.util.concurrent.TimeUnit;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

@Navigation.Factory("categories")
public class CategoriesFragment extends EcommerceDataBindingFragment {

	private ScrollTranslationListener scrollListener;

	/**
	 * Assigned in createContentView. onNavigableEntity uses it for the scroll listener and
	 * tracking, so the content view must exist before an entity is handled.
	 */
	RecyclerView recyclerView;

	/**
	 * Adds the listener only when the entity has an "itemSearch" child and the listener field is
	 * non-null. Otherwise it does nothing.
	 */
	private void attachSearchScrollListener(ISirenEntity entity) {
		ISirenEntity itemSearch = entity.getChildrenByName("itemSearch", ISirenEntity.class);

		if (itemSearch != null) {
			ScrollTranslationListener local = scrollListener;
			if (local != null) {
				recyclerView.addOnScrollListener(local);
			}
		}
	}


	@Override
	protected void bindEntity(ISirenEntity entity) {
		// Copies the field to a local so that the null check and the reset act on the same
		// reference.
		final ScrollTranslationListener local = scrollListener;
		if (local != null) {
			local.reset();
		}
		// The reset happens before the base class binds the new entity, so the translation state
		// never carries over from the previous entity.
		super.bindEntity(entity);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(LayoutIds.fragment_categories, container, false);
		recyclerView = view.findViewById(ResourceIds.categories_list);

		// Stores the scale type "centerCrop" as a tag on the background view under the
		// tag_scale_type key, for code that reads that tag.
		view.findViewById(ResourceIds.categories_background).setTag(ResourceIds.tag_scale_type, "centerCrop");
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the listener after the base teardown, so it is not kept past the view it served.
		scrollListener = null;
	}

	protected void focusSearchBar() {
		final Bundle args = getArguments();

		// A missing key yields "false", and the comparison below ignores case, so "TRUE" also
		// requests focus. getArguments must not be null here.
		final String focusOnSearchBar = args.getString("FOCUS_ON_SEARCHBAR", "false");
		final CommonBaseActivity activity = getBaseActivity();
		if (activity != null) {
			final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Becomes true only when the argument equals "true" ignoring case and the base
			// activity is an EcommerceActivity.
			final boolean requestFocusSearchBar = ("true".equalsIgnoreCase(focusOnSearchBar) && getBaseActivity() != null && getBaseActivity() instanceof EcommerceActivity);

			final ItemSearch searchItem = ((EcommerceActivity) getBaseActivity()).getSearchBar().getSearchItem();

			// Removes the argument after reading it, so the focus request fires once. On the next
			// entity the key is absent, the default "false" applies, and the keyboard is hidden
			// instead.
			args.remove("FOCUS_ON_SEARCHBAR");

			// shows or hides the keyboard on the search bar after a short delay
			searchItem.postDelayed(() -> {
				if (searchItem != null) {
					// Runs 100 ms after posting. With the flag set, the search item takes focus
					// and the keyboard is shown implicitly. Otherwise the keyboard is hidden from
					// the item's window. Both branches need a non-null input method manager.
					if (requestFocusSearchBar && inputMethodManager != null) {
						searchItem.requestFocus();
						inputMethodManager.showSoftInput(searchItem, InputMethodManager.SHOW_IMPLICIT);
					} else if (inputMethodManager != null) {
						inputMethodManager.hideSoftInputFromWindow(searchItem.getWindowToken(), 0);
					}
				}
			}, TimeUnit.MILLISECONDS.toMillis(100));

		}
	}

	@Override
	protected void onNavigableEntity(INavigableEntity cachingStrategy, ISirenEntity entity) {
		// The base class binds the entity first, so the steps below see the views it has filled.
		super.onNavigableEntity(cachingStrategy, entity);
		attachSearchScrollListener(entity);
		focusSearchBar();

		// Tracks the RecyclerView kept by createContentView.
		attachRecyclerTracking(recyclerView);
	}
}
