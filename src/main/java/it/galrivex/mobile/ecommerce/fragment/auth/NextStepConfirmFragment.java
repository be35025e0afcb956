/*
 * A list fragment for a confirmation step. After the base class handles each entity, it takes the
 * "confirm" action under "buttonNextStep" and adds that action's fields to this fragment's own
 * binder where they are absent. Factory2 builds it with a bypass-cache strategy and with the list,
 * next-step and fast-checkout spaths.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;

import app.databinding2.BindingContext;

public class NextStepConfirmFragment extends ProgressListFragment {

	@Override
	protected void onNavigableEntity(INavigableEntity cachingStrategy, ISirenEntity entity) {
		super.onNavigableEntity(cachingStrategy, entity);

		final ISirenEntity buttonNextStep = entity.getChildrenByName("buttonNextStep", ISirenEntity.class);
		if (buttonNextStep != null) {
			final ISirenAction doConfirmAction = buttonNextStep.getChildrenByName("confirm", ISirenAction.class);

			final BindingContext binder = getBinder();
			// Skips the step silently when the binder or the action is missing. Unlike
			// FilterFragment, it writes into this binder and not its parent.
			if (binder != null && doConfirmAction != null) {
				SirenFieldUtils.addActionFieldsIfAbsent(binder, doConfirmAction);
			}
		}
	}

	public static class Factory2 extends ListWithFabFragment.ListFragmentFactory {
		public Factory2() {
			super(INavigableEntity.Strategy.BYPASS_CACHE, 4, ListWithFabFragment.ListFragmentFactory.ListConfig.ListConfigBuilder.newBuilder()
					.setListSpath("list")
					.setFirstButtonSpath("buttonNextStep")
					.setSecondButtonSpath("buttonFastCheckout")
					.build());
		}

		@Override
		protected NextStepConfirmFragment createFragment() {
			return new NextStepConfirmFragment();
		}
	}
}
