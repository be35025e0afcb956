/*
 * Shows the checkout delivery step by inflating its layout, keeping the online-payment widget and
 * registering bindings for the billing checkbox, that widget and note views. When the Siren entity
 * arrives, the fields of a "buttonNextStep" action are added to this binding context, and the
 * fields of a "nextStep" action nested under a "buttonNextStep" entity are added to the parent
 * context. Radio selections then read formatted texts from the binding context and push the header
 * title and selected payment method into the widget. onRadioSelected therefore relies on
 * createContentView having already set itemPaymentOnline.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding2.DeliveryNotesBinder;
import app.siren.binding2.ItemPaymentOnlineBinder;
import app.ui.card.NoteView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.view.BillingCheckBoxBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.RadioButtonBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.checkoutOlinePayment.ItemPaymentOnline;

import java.util.Collections;
import java.util.Map;

@Navigation.Factory(value = "checkoutDelivery", parentDatabindingEnabled = true, strategy = "BYPASS_CACHE", catchAllConfigurations = true)
public class CheckoutDeliveryFragment extends EcommerceDataBindingFragment implements RadioButtonBinding.OnRadioSelectedListener {

	/**
	 * Set in createContentView and written by onRadioSelected, so it must not be used before the
	 * content view exists.
	 */
	ItemPaymentOnline itemPaymentOnline;

	@Override
	protected BindingGroup createAdapterFactory() {

		// The parent id travels under the key "FRAGMENT_PARENT_ID" to the notes binder;
		// singletonMap gives an immutable one-entry map.
		Map<String, String> ids = Collections.singletonMap("FRAGMENT_PARENT_ID", this.getParentId());

		return new CheckoutBindings(ids);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutIds.fragmentCheckoutDelivery, container, false);
		this.itemPaymentOnline = view.findViewById(ResourceIds.itemPaymentOnline);
		return view;
	}

	@Override
	public void onEntityLoaded(INavigableEntity entity, ISirenEntity content) {
		super.onEntityLoaded(entity, content);
		// Runs after the base class has handled the loaded entity, on every load.
		disableToolbarScroll();
	}

	@Override
	protected void onNavigableEntity(INavigableEntity navigable, ISirenEntity entity) {
		super.onNavigableEntity(navigable, entity);

		BindingContext context = this.getBindingContext();

		// "buttonNextStep" is looked up twice, first as an action and then as an entity. Either
		// lookup may find nothing, and each result is handled on its own.
		ISirenAction nextStep = entity.getChildrenByName("buttonNextStep", ISirenAction.class);

		if (context != null && nextStep != null) {
			// Only fields missing from this context are added, so values already bound here are
			// kept.
			SirenFieldUtils.addActionFieldsIfAbsent(context, nextStep);
		}

		ISirenEntity buttonNextEntity = entity.getChildrenByName("buttonNextStep", ISirenEntity.class);

		if (context != null && buttonNextEntity != null) {
			// The same variable is reused for the nested action; from here on it no longer refers
			// to the top-level action.
			nextStep = buttonNextEntity.getChildrenByName("nextStep", ISirenAction.class);

			// The nested action's fields go to the parent context rather than this one. Nothing is
			// added when there is no parent.
			BindingContext parentContext = context.getParent();

			if (parentContext != null && nextStep != null) {
				SirenFieldUtils.addActionFieldsIfAbsent(parentContext, nextStep);
			}
		}


	}

	@Override
	public void onRadioSelected(String selection, boolean isPayOnlineForDelivery) {

		//get values from the fields
		String selectedHeadertitle = this.getBindingContext().formatText("selectedHeaderTitle", true);
		// Both texts must be non-empty before they are compared; otherwise the widget's payment
		// method is left as it was.
		String selectedPayment = this.getBindingContext().formatText("selectedPaymentMethodPT", true);

		String selectedPaymentHeaderTitle = this.getBindingContext().formatText("selectedHeaderTitlePT",true);

		//update the value for header title
		itemPaymentOnline.setHeaderTitle(selectedHeadertitle);

		//update the payment header if it exists

		if(!StringUtils.isNullOrEmpty(selectedPayment) && !StringUtils.isNullOrEmpty(selectedPaymentHeaderTitle)){

			// Matching ignores case, so "Card" and "CARD" count as equal and the method text is
			// shown; any other pair clears it to null.
			if(selectedPayment.equalsIgnoreCase(selectedPaymentHeaderTitle)){

				String selectedPaymentMethod = this.getBindingContext().formatText("selectedPaymentMethod", true);
				itemPaymentOnline.setHeaderSelectedPaymentMethod(selectedPaymentMethod);
			}
			else {
				itemPaymentOnline.setHeaderSelectedPaymentMethod(null);
			}
		}
	}


    /**
     * Views are matched by id for the checkbox and by class for the online-payment widget and for
     * note views.
     */
    static class CheckoutBindings extends BindingGroup {

        CheckoutBindings(Map<String, String> ids) {
			this.createBinding(new BillingCheckBoxBinding()).withId(ResourceIds.billingCheckBox);
			this.createBinding(new ItemPaymentOnlineBinder()).forClass(ItemPaymentOnline.class);
			this.createBinding(new DeliveryNotesBinder(ids)).forClass(NoteView.class);
        }
    }
}
