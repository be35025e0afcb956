/*
 * Shows a checkout note screen with a text input and a send button. The button is bound to its
 * Siren action through a binding group, and the keyboard's submit action is routed to the same
 * button. Once an entity loads, toolbar scrolling is disabled. After the view is created, the
 * action parameters of the parent binding context are copied into this fragment's binder when both
 * contexts exist.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.siren.binding3.ActionRequests;
import app.siren.binding4.ButtonBinding;
import validation.ImeSubmitListener;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.SoftInputModeFragment;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

@Navigation.Factory(value = "checkoutNote", catchAllConfigurations = true)
public class CheckoutNoteFragment extends SoftInputModeFragment {

	static class ActionBuilder extends BindingGroup {
		ActionBuilder() {
			// The note button is bound to its Siren action through ButtonBinding.
			createBinding(new ButtonBinding()).forViewId(ResourceIds.checkout_note_button);
		}
	}

	/**
	 * Both views are set in createContentView. The input's editor action is handed to an
	 * ImeSubmitListener that holds the send button.
	 */
	EditText noteInput;
	Button sendButton;

	@Override
	protected BindingGroup createAdapterFactory() {
		return new ActionBuilder();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fragment_checkout_note, container, false);
		noteInput = view.findViewById(ResourceIds.checkout_note_input);
		sendButton = view.findViewById(ResourceIds.checkout_note_button);
		noteInput.setOnEditorActionListener(new ImeSubmitListener(sendButton));
		return view;
	}

	@Override
	public void onEntityLoaded(INavigableEntity cachingStrategy, ISirenEntity entity) {
		super.onEntityLoaded(cachingStrategy, entity);
		// Runs after the base class has handled the loaded entity.
		disableToolbarScroll();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		BindingContext binder = getBinder();
		if (binder != null) {
			BindingContext parent = binder.getParent();
			if (parent != null) {
				// Copies from the parent into this fragment's binder, in that direction. The copy
				// is skipped when either context is missing.
				ActionRequests.copyParameters(parent, binder);
			}
		}
	}
}
