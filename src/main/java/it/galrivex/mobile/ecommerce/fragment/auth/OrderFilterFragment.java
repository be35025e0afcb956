/*
 * Shows the order filter as a draggable bottom sheet under the navigation name "orderFilter".
 * Creating the content view wires the close button and makes sure the shared FilterStateHolder
 * holds a filter state, then restores that state's snapshot. Once the view exists, action
 * parameters are copied from the parent binding context into this one. The navigation button,
 * bound by id, calls back onActionClick, which dismisses the sheet.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.commonassets.util.DialogUtils;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding3.ActionRequests;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import filters.FilterStateHolder;
import filters.FilterStateImpl;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.view.NavigationButtonBinding;
import it.galrivex.mobile.ecommerce.fragment.BottomSheetDialogBaseFragment;

import javax.inject.Inject;

@Navigation.Factory("orderFilter")
public class OrderFilterFragment extends BottomSheetDialogBaseFragment implements NavigationButtonBinding.ActionCallback {

	private View closeButton;

	/**
	 * Filled by OrderFilterFragment__MemberInjector; createContentView dereferences it, so
	 * injection must come first.
	 */
	@Inject
	FilterStateHolder filtersManagerInstanceProvider;

	@Override
	protected BindingGroup createAdapterFactory() {
		return new OrderFilterBindings(this);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(LayoutIds.fragmentOrderFilter, container, false);

		closeButton = content.findViewById(ResourceIds.orderFilterCloseButton);

		closeButton.setOnClickListener(v -> dismiss());

		// The filter state is refreshed each time the content view is created. Only a product set
		// installs one, so the orders' sheet installs its own when none is there.
		if (this.filtersManagerInstanceProvider.getFilterState() == null) {
			this.filtersManagerInstanceProvider.setFilterState(new FilterStateImpl());
		}
		// The snapshot is restored whether the state was found or was just created.
		this.filtersManagerInstanceProvider.getFilterState().restoreSnapshot();
		return content;
	}

	@Override
	public void onEntityLoaded(INavigableEntity entity, ISirenEntity content) {
		super.onEntityLoaded(entity, content);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		BindingContext currentContext = this.getBindingContext();
		if (currentContext != null) {
			BindingContext parentContext = currentContext.getParent();

			if (parentContext != null) {
				// Copying runs only when both this context and its parent exist.
				ActionRequests.copyParameters(parentContext, currentContext);
			}
		}
	}

	@Override
	public void onActionClick(View v, ISirenAction action) {
		// Any action from the bound navigation button closes the sheet; the action itself is not
		// inspected here.
		dismiss();
	}

	@Override
	public Dialog createBottomSheetDialog() {

		BottomSheetDialog dialog = (BottomSheetDialog) super.createBottomSheetDialog();
		dialog.getBehavior().setDraggable(true);
		dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
		// The sheet is capped at 90% of the screen height: a 2000 px screen gives 1800, and the
		// cast drops any fraction.
		int maxHeight = (int) (DeviceUtils.getScreenHeight(requireContext()) * 0.9);
		DialogUtils.setMaxHeight(dialog, maxHeight);
		// The configured dialog is what the fragment returns, not necessarily the same object that
		// was cast above.
		return configureDialog(dialog);
	}

	@Override
	protected void onNavigableEntity(INavigableEntity navigable, ISirenEntity entity) {
		super.onNavigableEntity(navigable, entity);

	}

	static class OrderFilterBindings extends BindingGroup {

		OrderFilterBindings(NavigationButtonBinding.ActionCallback buttonsCallback) {
			// The fragment passes itself as the callback, which is how button clicks reach
			// onActionClick.
			this.createBinding(new NavigationButtonBinding(buttonsCallback)).withId(ResourceIds.orderFilterNavigationButton);

		}
	}


}
