/*
 * Shows product filters in a bottom sheet under the navigation name "productFilters" and keeps a
 * recycler of Siren filter entities in step with a shared filter state. When the entity arrives,
 * its "list" child becomes filtersEntity, a "getCount" action is kept, the list is loaded and the
 * filters are applied. Loading puts a custom selected-filters container at the top of the list
 * whenever any filter is set. Applying binds filtersEntity into the recycler and sends a count
 * request. The FilterBindingListener callbacks rerun these two steps or dismiss the sheet, and
 * destroying the view clears the filter state.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.commonassets.util.DialogUtils;
import app.databinding2.BindingContext;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding3.ActionRequests;
import app.siren.binding3.BindingException;
import app.siren.recycler.SirenListAdapter;
import app.filter.siren.FilterBindingListener;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import filters.FilterStateHolder;

import logging.Logger;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.SirenEntity;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.BottomSheetDialogBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@Navigation.Factory(value = "productFilters", catchAllConfigurations = true)
public class ProductFiltersFragment extends BottomSheetDialogBaseFragment implements FilterBindingListener {

	private ImageView closeButton;
	private View rootView4;
	private ConstraintLayout filtersLayout;
	private RecyclerView filtersRecycler;
	/**
	 * Fraction of the screen height used as the sheet's maximum height in createBottomSheetDialog.
	 */
	private final float maxHeightRatio = 0.90F;
	private TextView titleView;
	private View anchorView;

	/**
	 * The "list" child's embedded entities. displayedFilters is either this same list or a new
	 * list with the custom container placed in front.
	 */
	private List<ISirenEntity> originalFilters;
	private List<ISirenEntity> displayedFilters;
	private ISirenEntity filtersEntity;
	/**
	 * The last action named "getCount" found on the entity; while it is null, no count request is
	 * sent.
	 */
	private ISirenAction countAction;
	@Inject
	FilterStateHolder filtersManagerInstanceProvider;

	/**
	 * Sizes the recycler to fill the space from the title's bottom to the anchor's top, less 20
	 * px. For example, title bottom 300 and anchor top 1500 give 1180. The layout is requested only when that
	 * height changes, since every requested layout calls the listener again.
	 */
	private void setupLayoutListener() {
		rootView4.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

			Rect titleRect = new Rect();
			// Global visible rects put both views in screen coordinates, so subtracting them gives
			// a distance in pixels.
			titleView.getGlobalVisibleRect(titleRect);

			Rect anchorRect = new Rect();
			anchorView.getGlobalVisibleRect(anchorRect);

			int gap = 20; // gap
			int finalHeight = anchorRect.top - titleRect.bottom - gap;

			ViewGroup.LayoutParams params = filtersRecycler.getLayoutParams();
			if (params.height != finalHeight) {
				params.height = finalHeight;
				filtersRecycler.requestLayout();
			}
		});
	}

	private void applyFilters() {

		// Binding needs both filtersEntity and a filter state; without either, the list is left
		// untouched.
		if (filtersEntity != null && filtersManagerInstanceProvider.getFilterState() != null) {
			// it can happen that we have empty selected filters container
			if(filtersManagerInstanceProvider.getFilterState().filterCount() == 0 && filtersRecycler.getAdapter() != null
				&& ((ISirenEntity) ((SirenListAdapter) filtersRecycler.getAdapter()).getItems().get(0)).getClassType().get(0).equals("itemSelectedFiltersContainerCustom")) {
				((SirenListAdapter) filtersRecycler.getAdapter()).getItems().remove(0);
				// The removed row is the container that loadFilters inserts. It is dropped only
				// when no filter remains and the first row's first class is
				// "itemSelectedFiltersContainerCustom".
				filtersRecycler.getAdapter().notifyItemRemoved(0);
			}

			try {
				// Binds filtersEntity and its parent into the recycler and its layout. Any
				// BindingException is rethrown unchecked.
				this.getBindingContext().bindPair(filtersRecycler, filtersLayout, filtersEntity, filtersEntity.getParent());
			} catch (BindingException e) {
				throw new RuntimeException(e);
			}
		}

		// The count request bypasses the cache. It sends the binding params plus the filter query
		// params from getFilterPairs(false).
		if(countAction != null && filtersManagerInstanceProvider.getFilterState() != null) {
			// The binding context supplies the count action's own parameters; the filter pairs are
			// sent separately as additional parameters.
			Map<String, Object> params = this.getBindingContext().getParams(countAction);
			SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
					.navigableComponent(countAction)
					.strategy(INavigableEntity.Strategy.BYPASS_CACHE)
					.kind(this.getBindingContext().getContext().getBackgroundTag())
					.parameters(params)
					.additionalParameters(filtersManagerInstanceProvider.getFilterState().getFilterPairs(Boolean.FALSE))
					.build();

			// The request goes to the Siren navigator of the binding context, tagged with that
			// context's background tag as its kind.
			this.getBindingContext().getContext().getSirenNavigator().navigate(request);
		}

	}

	private void updateFilterList(List<ISirenEntity> entities) {

		// Nothing changes until the recycler has an adapter. The adapter's item list is replaced
		// in place, the whole set is announced as changed, and then the height listener is added.
		if (filtersRecycler.getAdapter() != null) {
			((SirenListAdapter) filtersRecycler.getAdapter()).clearItems();
			((SirenListAdapter) filtersRecycler.getAdapter()).getItems().addAll(entities);
			filtersRecycler.getAdapter().notifyDataSetChanged();
			setupLayoutListener();
		}
	}

	private void loadFilters(ISirenEntity entity) {
		// originalFilters is not modified here; newFilters holds the custom container followed by
		// those same entities.
		this.originalFilters = entity.getEmbeddedEntities();
		this.displayedFilters = originalFilters;

		// With no filter state or no set filters, displayedFilters stays the original list and the
		// recycler is not touched here.
		if(filtersManagerInstanceProvider.getFilterState() != null && filtersManagerInstanceProvider.getFilterState().filterCount() > 0) {
			try {
				List<ISirenEntity> newFilters = new ArrayList<>();
				// The "itemSelectedFiltersContainer" child is wrapped in a new entity classed
				// "itemSelectedFiltersContainerCustom", which is the class applyFilters checks
				// before removing row 0.
				ISirenEntity selectedFiltersContainer = entity.getChildByName("itemSelectedFiltersContainer", ISirenEntity.class);

				List<String> listType = new ArrayList<>();
				listType.add("itemSelectedFiltersContainerCustom");

				ISirenEntity customSelectedContainer = ISirenEntity.Builder.builder()
						.classType(listType)
						.addEmbeddedEntities(selectedFiltersContainer)
						.build();

				newFilters.add(customSelectedContainer);
				newFilters.addAll(originalFilters);
				this.displayedFilters = newFilters;
				updateFilterList(newFilters);
			} catch (Exception e) {
				// Any failure is only logged; displayedFilters then stays the original list.
				Logger.error("Error while retrieving filters: %s", e.getMessage());
			}
		}
	}

	private void bindViews(View rootView) {
		filtersLayout = rootView.findViewById(ResourceIds.filtersLayout);
		filtersRecycler = rootView.findViewById(ResourceIds.filtersRecycler);
		titleView =  rootView.findViewById(ResourceIds.filtersTitle);
		anchorView = rootView.findViewById(ResourceIds.anchorView);

		closeButton = rootView.findViewById(ResourceIds.productFiltersCloseButton);
		closeButton.setOnClickListener(v -> dismiss());
	}

	@Override
	public void onFiltersChanged() {
		// Applies before it reloads, so the count request and binding use the list as it stood
		// before this change.
		applyFilters();
		loadFilters(filtersEntity);
	}

	@Override
	public void onFiltersCleared() {
		loadFilters(filtersEntity);
		// Loading first adds nothing when the count is zero, so applyFilters can then remove any
		// leftover container in row 0.
		applyFilters();
	}

	@Override
	public void onFiltersReset() {
		// A reset closes the sheet rather than reloading the list.
		this.dismiss();
	}

	@Override
	public void onFiltersRefresh() {
		loadFilters(filtersEntity);
		applyFilters();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView4 = inflater.inflate(LayoutIds.fragmentProductFilters, container, false);
		bindViews(rootView4);
		// There may be no filter state yet, in which case nothing is restored.
		if (filtersManagerInstanceProvider.getFilterState() != null) {
			filtersManagerInstanceProvider.getFilterState().restoreSnapshot();
		}

		return rootView4;
	}

	@Override
	public void onEntityLoaded(INavigableEntity entity, ISirenEntity content) {
		super.onEntityLoaded(entity, content);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(filtersManagerInstanceProvider.getFilterState() != null) {
			// The shared state is cleared whenever this view goes away; the next createContentView
			// restores its snapshot.
			filtersManagerInstanceProvider.getFilterState().clear();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		BindingContext currentContext = this.getBindingContext();
		if (currentContext != null) {
			BindingContext parentContext = currentContext.getParent();

			if (parentContext != null) {
				ActionRequests.copyParameters(parentContext, currentContext);
			}
		}
	}

	@Override
	public Dialog createBottomSheetDialog() {
		BottomSheetDialog dialog = (BottomSheetDialog) super.createBottomSheetDialog();
		dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
		// For example, a 2400 px screen gives 2400 × 0.90 = 2160; the cast drops any fraction.
		int maxHeight = (int) (DeviceUtils.getScreenHeight(requireContext()) * maxHeightRatio);
		DialogUtils.setMaxHeight(dialog, maxHeight);
		return configureDialog(dialog);
	}


	@Override
	protected void onNavigableEntity(INavigableEntity navigable, ISirenEntity entity) {
		super.onNavigableEntity(navigable, entity);
		// The "list" child is fetched as a SirenEntity and kept, since later listener callbacks
		// reload and rebind it.
		filtersEntity = entity.getChildByName("list", SirenEntity.class);
		loadFilters(filtersEntity);

		// Every action is scanned, so when several are named "getCount", the last one is kept.
		if(!entity.getActions().isEmpty()) {
			for(ISirenAction action : entity.getActions()) {
				if("getCount".equals(action.getName())) {
					countAction = action;
				}
			}
		}

		// Runs after countAction has been found, so the first apply can already send the count
		// request.
		applyFilters();
	}
}
