/*
 * Lets the user pick a store or locker from the loaded entity's "list" child by service and by
 * free-text search. A radio selection narrows allStores to one service's stores, kept in
 * filteredStores. Typing ranks that subset by which address field matches and adds stores from the
 * same town, province or region as secondary matches. The result is sorted by priority and pushed
 * into the adapter. An empty result can show a generated "no results" row, and the count is
 * announced when accessibility is active.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.siren.layout.SirenLinearDelegate;
import app.siren.recycler.SirenListAdapter;
import ecommerce.KeyedLists;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.view.RadioButtonBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@Navigation.Factory(value = "addressesDetail", strategy = "BYPASS_CACHE", catchAllConfigurations = true)
public class StoreSearchFragment extends EcommerceDataBindingFragment implements RadioButtonBinding.OnRadioSelectedListener{

	private ImageView clearButton;
	/**
	 * Every store from the last loaded entity; countDuplicateNames also scans it to number stores
	 * that share a node name.
	 */
	private List allStores;
	/**
	 * The subset the text search works on: all stores after a load, or the selected service's
	 * stores after a radio selection.
	 */
	private List filteredStores;
	/**
	 * Survives reloads: it is read from "uniqueIDselected" only while still null, so a user choice
	 * wins over the server default.
	 */
	private String selectedId;
	private String noResultsText = null;
	private String noResultsColor = null;
	RecyclerView resultsList;
	EditText searchInput; // TODO mettere private?

	@Override
	protected BindingGroup createAdapterFactory() {
		return new StoreSearchBinder();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View res = inflater.inflate(LayoutIds.fragment_store_search, container, false);
		resultsList = res.findViewById(ResourceIds.addressLocator);
		searchInput = res.findViewById(ResourceIds.ediTxtSearch);
		clearButton = res.findViewById(ResourceIds.ivCancel);
		clearButton.setOnClickListener(view -> searchInput.setText(null));
		clearButton.setContentDescription("Cancella ricerca");
		return res;
	}

	@Override
	public void onEntityLoaded(INavigableEntity entity, ISirenEntity sirenEntity) {
		super.onEntityLoaded(entity, sirenEntity);
		// The watcher is detached while the text is cleared, so clearing does not filter against
		// the previous data, and is then attached again.
		searchInput.removeTextChangedListener(searchWatcher);
		searchInput.getText().clear();
		searchInput.setHint(getPlaceholderText(sirenEntity));
		searchInput.addTextChangedListener(searchWatcher);
		// When the action id matches, the keyboard is hidden and the event is consumed; without a
		// context, returning false leaves the event to default handling.
		searchInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
			if (actionId == KeyEvent.KEYCODE_ENTER) {
				if (getContext() != null) {
					InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
					}
					return true;
				}
			}
			return false;
		});
		allStores = ((ISirenEntity)sirenEntity.getChildByName("list")).getEmbeddedEntities();
		filteredStores = allStores;
		ISirenEntity noResultsEntity = (ISirenEntity)sirenEntity.getChildByName("resultsNotFound");
		if (noResultsEntity != null) {
			noResultsText = (String) noResultsEntity.getPropertiesAsRawMap().get("text");
			noResultsColor = (String) noResultsEntity.getPropertiesAsRawMap().get("color");
		}
		ISirenEntity selectionList = (ISirenEntity)sirenEntity.getChildByName("selectionList");
		if(selectionList!=null) {
			if(selectedId==null){
				selectedId = selectionList.getPropertiesAsMap().get("uniqueIDselected");
			}
			// Reapplies the chosen service, so filteredStores is narrowed before the unfiltered
			// pass below.
			onRadioSelected(selectedId, true);
		}
		// The sentinel takes the ranking path. Every store without a privateCode and with at least
		// one address field matches at rank 1, while stores with a privateCode are left out.
		filterStores("$%$%");
	}

	/**
	 * When the list is empty and both no-results values are set, a single message row is appended
	 * to the given list itself; the adapter is only updated once it exists.
	 */
	private void refreshAdapter(List filteredItems) {
		if ((filteredItems == null || filteredItems.isEmpty()) && noResultsText != null && noResultsColor != null) {
			filteredItems.add(buildNoResultEntity(noResultsText, noResultsColor));
		}
		if (resultsList.getAdapter() != null) {
			((SirenListAdapter) resultsList.getAdapter()).clearItems();
			((SirenListAdapter) resultsList.getAdapter()).getItems().addAll(filteredItems);
			resultsList.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected void onNavigableEntity(INavigableEntity navigableEntity, ISirenEntity entity) {
		super.onNavigableEntity(navigableEntity, entity);
	}

	/**
	 * Texts of up to two characters show the current subset unranked: "ro" leaves the list as is,
	 * "rom" ranks it. An exception on one store only skips that store. Stores matched on a later
	 * field (rank above 1) contribute their town, province and region. Leftover stores are scanned
	 * for those places only when some stores matched and some did not.
	 */
	protected void filterStores(String filterString) {
		if (!StringUtils.isNullOrEmpty(filterString) && filterString.length() > 2 && filteredStores != null) {
			List result = new ArrayList();
			List remainingFilteredStores = new ArrayList();
			// extractMatches later uses getIndex of each key here as the priority of the stores it
			// pulls in.
			KeyedLists associatedAddresses = new KeyedLists(new String[]{"town", "province", "region"}, addressFields);
			for (ISirenEntity store : (List<ISirenEntity>) filteredStores) {
				try {
					filterString = filterString.toLowerCase();
					int matchRank = matchRank(filterString, store);
					if (matchRank > -1) {
						// The duplicate count is taken over allStores up to this store, so it is
						// the number of same-named stores listed before it.
						result.add(withPriority(store, matchRank, countDuplicateNames(store, allStores.iterator())));
						// Le località degli store trovati per campi secondari servono a recuperare gli store della stessa zona
						if (matchRank > 1) {
							associatedAddresses.add("town", store.getPropertiesAsMap().get("town"));
							associatedAddresses.add("province", store.getPropertiesAsMap().get("province"));
							associatedAddresses.add("region", store.getPropertiesAsMap().get("region"));
						}
					} else {
						remainingFilteredStores.add(store);
					}
				} catch (Exception e) {
				}
			}
			if (remainingFilteredStores.size() > 0 && result.size() > 0) {
				result.addAll(extractMatches(remainingFilteredStores, associatedAddresses, filterString));
			}
			sortByPriority(result);
			refreshAdapter(result);
			if (AccessibilityHelper.isAccessibilityActive(getContext())) {
				AccessibilityHelper.announceForAccessibility(getContext(), "Trovati " + result.size() + "store/locker");
			}
		} else {
			refreshAdapter(filteredStores);
			if (AccessibilityHelper.isAccessibilityActive(getContext())) {
				AccessibilityHelper.announceForAccessibility(getContext(), "Trovati " + filteredStores.size() + "store/locker");
			}
		}
	}

	/**
	 * For each collected place value, this picks the remaining stores whose field under that key
	 * equals the value, ignoring case, and whose privateCode is empty or equals the search text.
	 * After each value's pass, the matched stores are removed from the caller's list. This keeps
	 * them from being added twice and avoids removing entries from the list while iterating over
	 * it.
	 */
	private List extractMatches(List stores, KeyedLists associatedRegionFiltered, String filterString) {
		List result = new ArrayList();
		List removedItems = new ArrayList();
		for (String key : (List<String>) associatedRegionFiltered.keys()) {
			for (String value : (List<String>) associatedRegionFiltered.get(key)) {
				for (ISirenEntity store : (List<ISirenEntity>) stores) {
					if (store.getPropertiesAsMap() != null && !store.getPropertiesAsMap().isEmpty()) {
						if (!StringUtils.isNullOrEmpty(value) && value.equalsIgnoreCase(store.getPropertiesAsMap().get(key))) {
							if (StringUtils.isNullOrEmpty(store.getPropertiesAsMap().get("privateCode")) ||
									store.getPropertiesAsMap().get("privateCode").equalsIgnoreCase(filterString)) {
								result.add(withPriority(store, associatedRegionFiltered.getIndex(key),
										countDuplicateNames(store, allStores.iterator())));
								removedItems.add(store);
							}
						}
					}
				}
				// Rimozione di tutti gli store periferici contemplati nel ciclo più interno
				for (ISirenEntity sirenEntity : (List<ISirenEntity>)removedItems) {
					stores.remove(sirenEntity);
				}
				removedItems.clear();
			}
		}
		return result;
	}

	/**
	 * Returns a rebuilt copy carrying "priority" and "force-siblings-position" as raw properties;
	 * the parent is set explicitly so the copy sits under the same parent as the source.
	 */
	private ISirenEntity withPriority(ISirenEntity entity, int priority, int countDuplicates) {
		ISirenEntity patchedEntity = ISirenEntity.Builder.builder().from(entity).
				putPropertiesAsRawMap("priority", Integer.valueOf(priority)).
                putPropertiesAsRawMap("force-siblings-position", Integer.valueOf(countDuplicates)).
				build();
		patchedEntity.setParent(entity.getParent());
		return patchedEntity;
	}

	/**
	 * Counts the entities before thisEntity in the iteration that have the same node name,
	 * ignoring case, and stops at thisEntity itself. For names x, y, x, x, the last one gets 2. If
	 * thisEntity is never reached, every same-named entity is counted.
	 */
	private int countDuplicateNames(ISirenObject thisEntity, Iterator iterator) {
		String nodeName = thisEntity.getNodeName();
		int total = 0;
		while (iterator.hasNext()) {
			ISirenObject entity = (ISirenObject) iterator.next();
			if (entity.getNodeName().equalsIgnoreCase(nodeName) && entity != thisEntity) {
				total++;
			} else if (entity == thisEntity) {
				break;
			}
		}
		return total;
	}

	// Ricava il valore del placeholder della ricerca del cluster
	private String getPlaceholderText(ISirenEntity sirenEntity) {
		// Any failure, such as fewer than two embedded entities or a missing value, yields an
		// empty hint.
		try {
			Object result = sirenEntity.getEmbeddedEntities().get(1).getPropertiesAsRawMap().get("placeholderText");
			return result.toString();
		} catch (Exception e) {
			return "";
		}
	}

	// "$%$%" indica la ricerca senza filtro
	private int matchRank(String filterStringLowercase, ISirenEntity store) {
		// The rank is the 1-based position among the store's non-null address fields, in
		// addressFields order, so missing fields are not counted. With postCode "00100" and
		// storeName "Centro", the filter "cen" gives 2; with postCode null it gives 1. A store
		// with a privateCode matches only when the whole text equals that code, at rank 1; no
		// match gives -1.
		int position = 1;
		String privateCode = store.getPropertiesAsMap().get("privateCode");
		if (StringUtils.isNullOrEmpty(privateCode)) {
			for (String fieldName : addressFields) {
				String fieldValue = store.getPropertiesAsMap().get(fieldName);
				if (fieldValue != null) {
					if (fieldValue.toLowerCase().contains(filterStringLowercase) || "$%$%".equalsIgnoreCase(filterStringLowercase))
						return position;
					position++;
				}
			}
		} else if (filterStringLowercase.equalsIgnoreCase(privateCode)) {
			return 1;
		}
		return -1;
	}

	/**
	 * Sorts ascending by the "priority" property, so stores matched on an earlier field come
	 * first.
	 */
	private void sortByPriority(List filteredItems) {
		Collections.sort(filteredItems, (o1, o2) -> {
			String priority1 = ((ISirenEntity) o1).getPropertiesAsMap().get("priority");
			String priority2 = ((ISirenEntity) o2).getPropertiesAsMap().get("priority");
            try {
                return Integer.parseInt(priority1) - Integer.parseInt(priority2);
            } catch (NumberFormatException e) {
                return -1;
            }
		});
	}

	/**
	 * Builds an itemSingleText entity that wraps one centered, bold labelTitle whose color is
	 * resolved through the binding context; returns null if either value is missing.
	 */
	private ISirenEntity buildNoResultEntity(String noResultsText, String noResultsColor) {
		if (noResultsText == null || noResultsColor == null) {
			return null;
		}
		ArrayList<String> labelClassType = new ArrayList<>();
		labelClassType.add("labelTitle");
		ISirenEntity entity = ISirenEntity.Builder.builder()
				.classType(labelClassType)
				.putPropertiesAsRawMap("color", getBindingContext().getColorResolver().resolve(noResultsColor))
				.putPropertiesAsRawMap("textAlignment", "center")
				.putPropertiesAsRawMap("textFace", "bold")
				.putPropertiesAsRawMap("text", noResultsText)
				.build();
		ArrayList<String> noResultsClassType = new ArrayList<>();
		List<ISirenEntity> noResultsEmbeddedEntities = new ArrayList<>();
		noResultsEmbeddedEntities.add(entity);
		noResultsClassType.add("itemSingleText");
		return ISirenEntity.Builder.builder()
				.classType(noResultsClassType)
				.embeddedEntities(noResultsEmbeddedEntities)
				.build();
	}

	/**
	 * Resets the search text first, then keeps only the stores whose serviceId equals id, ignoring
	 * case, and makes them the subset for later searches. A null id or an unloaded store list
	 * leaves filteredStores unchanged.
	 */
	@Override
	public void onRadioSelected(String id, boolean otherChecked) {
		selectedId = id;
		searchInput.setText(null);
		if (allStores != null && id!=null) {
			List stores = new ArrayList();
			Iterator iterator = allStores.iterator();
			while (iterator.hasNext()) {
				ISirenEntity store = (ISirenEntity) iterator.next();
				if (store.getPropertiesAsRawMap().get("serviceId") != null && id.equalsIgnoreCase(store.getPropertiesAsMap().get("serviceId"))) {
					stores.add(store);
				}
			}
			filteredStores = stores;
			refreshAdapter(filteredStores);
		}
	}

	/**************************** LISTENERS E FILTRI *****************************/

	/* listener del filtro della lista dei magazzini */
	TextWatcher searchWatcher = new TextWatcher() {

		// Empty text maps to the sentinel, so clearing the field shows the whole subset ranked;
		// the clear button is shown only while there is text.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s != null) {
				String s2 = s.toString();
				filterStores(StringUtils.isNullOrEmpty(s2) ? "$%$%" : s2);
				if(s.toString().length()>0){
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};

	static class StoreSearchBinder extends BindingGroup {

		StoreSearchBinder() {
			createBinding(new SirenLinearDelegate()).withId(ResourceIds.addressLocatorList);
		}
	}

	/**
	 * This order sets the rank returned by matchRank; town, province and region are also the keys
	 * used to collect associated places.
	 */
	private static final String[] addressFields = {"postCode", "storeName", "street", "town", "province", "region"};

}
