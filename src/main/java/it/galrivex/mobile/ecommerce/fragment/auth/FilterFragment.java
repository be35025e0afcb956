/*
 * A list fragment for a filter step. Its confirm button is hidden while the parent binding
 * context's "gift" value parses as true, and a listener on that value keeps the button in step.
 * When the activity reports a selection change, one of three things happens. If no entity is
 * loaded and navigation is still pending, it navigates to the entity href once. After that
 * navigation, later changes press back. In any other case nothing happens. Between
 * registerListeners and unregisterListeners, a single ActionResultListener receives three popup
 * channels. On each entity, the fields of the "doFilter" action under "buttonNextStep" are added
 * to the parent binder where absent.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.siren.binding2.ButtonBinder;
import app.siren.binding4.ViewTags;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.siren.binding3.BindingException;
import app.ui.binding.GiftTrashBinding;
import app.location.ActionResultListener;
import app.widget.guide.CancelableItemView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.resources.ResourceIds;

public class FilterFragment extends ProgressListFragment implements EcommerceActivity.SelectionListener {

	static class FilterAdapterBuilder extends BindingGroup {
		/**
		 * Both bindings receive the single-entry FRAGMENT_PARENT_ID map. The trash binding applies
		 * to every CancelableItemView, and the visibility binder applies only to the confirm
		 * button.
		 */
		FilterAdapterBuilder(Map parameters) {
			createBinding(new GiftTrashBinding(parameters)).forViewClass(CancelableItemView.class);
			createBinding(new GiftButtonVisibility()).forViewId(ResourceIds.filter_confirm_button);
		}
	}

	/**
	 * A ButtonBinder whose three bind entry points all cast the target to Button and pass it to
	 * bindWithProperties. It must therefore be bound only to Button views, which is how the
	 * confirm button is bound.
	 */
	private static class GiftButtonVisibility extends ButtonBinder {

		@Override
		public boolean isReady() {
			return false;
		}

		@Override
		public void bindValue(BindingContext binder, Object target, View root, Object siren, Map parameters) throws BindingException {
			bindWithProperties(binder, (Button) target, root, (ISirenObject) siren, parameters);
		}

		@Override
		public void bindTextView(BindingContext binder, TextView target, View root, ISirenObject siren, Map parameters) throws BindingException {
			bindWithProperties(binder, (Button) target, root, siren, parameters);
		}

		@Override
		public void bindSirenObject(BindingContext binder, View target, View root, ISirenObject parameter, Map parameters) throws BindingException {
			bindWithProperties(binder, (Button) target, root, parameter, parameters);
		}

		@Override
		public void bindWithProperties(BindingContext binder, Button target, View root, ISirenObject siren, Map parameters) throws BindingException {
			super.bindWithProperties(binder, target, root, siren, parameters);

			// Defaults to visible, so the button stays shown when there is no parent context.
			boolean visible = true;
			final BindingContext parent = binder.getParent();
			if (parent != null) {
				final String gift = parent.formatText("gift", false);
				// A missing or unparseable value counts as false. For example, "true" hides the
				// button, while "false", an empty value or "abc" keeps it visible.
				visible = !ParseUtils.parseBoolean(gift, false);

				observeGiftFlag(target, parent);
			}

			// Uses GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
			if (visible) {
				target.setVisibility(View.VISIBLE);
			} else {
				target.setVisibility(View.GONE);
			}
		}

		/**
		 * Applies the same mapping as the initial bind whenever "gift" changes later: a value that
		 * parses as true gives GONE, and anything else gives VISIBLE.
		 */
		void observeGiftFlag(final Button button, final BindingContext binder) {
			BindingContext.ActionListener listener = (event, channel, value) -> {
				if (!ParseUtils.parseBoolean(value, false)) {
					button.setVisibility(View.VISIBLE);
				} else {
					button.setVisibility(View.GONE);
				}
			};
			binder.addListener("gift", listener);
			// The listener is registered on the parent context's "gift" key and is also attached
			// to the button itself under "gift".
			ViewTags.addEventListener(button, "gift", listener);
		}
	}

	/**
	 * Starts true and is set to false once the single navigation request has been sent. From then
	 * on, a selection change presses back.
	 */
	private boolean navigationPending = true;
	private ActionResultListener popupListener;

	private void handleBackOrNavigate() {
		ISirenEntity entity = getSirenEntity();
		CommonBaseActivity activity = getBaseActivity();

		if (entity == null && activity != null && navigationPending) {
			// Builds the request from a link to this fragment's entity href, this fragment's
			// navigation strategy and the activity's foreground tag as the kind.
			SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
					.navigableComponent(ISirenLink.Builder.builder().href(getEntityHref()).build())
					.strategy(getNavigationStrategy())
					.kind(activity.getForegroundTag())
					.build();
			activity.getSirenNavigator().navigate(request);
			navigationPending = false;
		} else if (!navigationPending) {
			activity.onBackPressed();
		}
	}

	@Override
	protected BindingGroup createAdapterFactory() {
		// An immutable single-entry map that the adapter bindings use to find this fragment by id.
		Map<Object, Object> parameters = Collections.<Object, Object>singletonMap("FRAGMENT_PARENT_ID", getFragmentId());
		return new FilterAdapterBuilder(parameters);
	}

	@Override
	public void registerListeners() {
		super.registerListeners();

		final CommonBaseActivity activity = getBaseActivity();
		if (activity != null) {
			// One listener instance serves all three channels. unregisterListeners must pass this
			// same instance for each channel.
			popupListener = new ActionResultListener(this);
			activity.subscribeToChannel("popupActionResult", null, popupListener);
			activity.subscribeToChannel("doublePopupActionResult", null, popupListener);
			activity.subscribeToChannel("genericAlert", null, popupListener);
		}
	}

	@Override
	public void unregisterListeners() {
		super.unregisterListeners();

		final CommonBaseActivity activity = getBaseActivity();
		if (activity != null) {
			activity.unsubscribeFromChannel("popupActionResult", null, popupListener);
			activity.unsubscribeFromChannel("doublePopupActionResult", null, popupListener);
			activity.unsubscribeFromChannel("genericAlert", null, popupListener);
		}
		popupListener = null;
	}

	@Override
	protected boolean isCurrentEntity(ISirenObject entity) {
		return false;
	}

	@Override
	public void onSelectionChanged(Set selection) {
		handleBackOrNavigate();
	}

	@Override
	protected void onNavigableEntity(INavigableEntity cachingStrategy, ISirenEntity entity) {
		super.onNavigableEntity(cachingStrategy, entity);

		ISirenEntity child = entity.getChildrenByName("buttonNextStep", ISirenEntity.class);
		if (child != null) {
			ISirenAction doFilerAction = child.getChildrenByName("doFilter", ISirenAction.class);
			BindingContext binder = getBinder();
			if (binder != null) {
				// The action fields go to the parent binder, not this fragment's own binder. If
				// either that parent or the action is missing, nothing is added.
				binder = binder.getParent();
				if (binder != null && doFilerAction != null) {
					SirenFieldUtils.addActionFieldsIfAbsent(binder, doFilerAction);
				}
			}
		}
	}

	public static class Factory2 extends ListWithFabFragment.ListFragmentFactory {
		public Factory2() {
			// Configures the list from "list" and the two buttons from "buttonNextStep" and
			// "buttonFastCheckout".
			super(INavigableEntity.Strategy.BYPASS_CACHE, 12, ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder.newBuilder()
					.setListSpath("list")
					.setFirstButtonSpath("buttonNextStep")
					.setSecondButtonSpath("buttonFastCheckout")
					.build());
		}

		@Override
		protected FilterFragment createFragment() {
			return new FilterFragment();
		}
	}
}
