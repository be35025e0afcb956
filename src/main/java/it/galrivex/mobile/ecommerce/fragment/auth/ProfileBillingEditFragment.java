/*
 * A billing edit form with fourteen text fields, each paired by position with its text input
 * layout. createContentView fills the field and layout lists in the same order. setupBinder then
 * registers three click providers that share a FRAGMENT_PARENT_ID map, and builds one
 * InputValidator per layout. Because setupBinder reads the layout list, the view must be created
 * before the binder is set up. Each incoming entity is bound with the validators detached from the
 * fields and then reattached, so text written while binding is never seen by them.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionClickFactory;
import app.actions.ClickActionRegistry;
import app.actions.FakeNavigationActionFactory;
import app.actions.LinkClickFactory;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.location.InputValidator;
import app.recycler.layouts.SirenLinearConfig;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.SoftInputModeFragment;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

@Navigation.Factory(value = "profileBillingEdit", catchAllConfigurations = true, parentDatabindingEnabled = true)
public class ProfileBillingEditFragment extends SoftInputModeFragment {

	/**
	 * The three lists line up by index. The validator at position i is built from the layout at i
	 * and is attached to the field at i.
	 */
	private List inputFields;
	private List inputLayouts;
	private List textWatchers;

	static class Builder extends BindingGroup {
		Builder() {
			// Every RecyclerView in the layout is configured with the same SirenLinearConfig.
			createBinding(new SirenLinearConfig(false, true)).forViewClass(RecyclerView.class);
		}
	}

	@Override
	protected BindingGroup createAdapterFactory() {
		return new Builder();
	}

	@Override
	protected void setupBinder(BindingContext binder, View root) {
		super.setupBinder(binder, root);
		// A single, immutable parameter map shared by all three click factories below.
		Map<String, String> parameters = Collections.singletonMap("FRAGMENT_PARENT_ID", getFragmentId());
		ClickActionRegistry delegate = binder.getDelegate();
		LinkClickFactory linkClickFactory = new LinkClickFactory(parameters);
		FakeNavigationActionFactory fakeNavigationActionFactory = new FakeNavigationActionFactory(parameters);
		ActionClickFactory clickFactory = new ActionClickFactory(parameters);
		delegate.registerProvider(fakeNavigationActionFactory);
		delegate.registerProvider(clickFactory);
		delegate.registerProvider(linkClickFactory);

		// Rebuilt on every setupBinder call from inputLayouts. That list is filled only by
		// createContentView, which must therefore have run already.
		textWatchers = new ArrayList();
		for (Iterator iterator = inputLayouts.iterator(); iterator.hasNext(); ) {
			EcommerceTextInputLayout next = (EcommerceTextInputLayout) iterator.next();
			// Each validator is built from the binder and one layout. It is stored here and later
			// used as a TextWatcher on the matching field.
			textWatchers.add(new InputValidator.InputValidatorBuilder(binder, next).build());
		}

	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fragment_profile_billing_edit, container, false);

		// Inizializzazione lista
		inputFields = new ArrayList();
		// This order fixes the pairing. Field n sits at index n-1, matching layout n in the list
		// below.
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_1_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_2_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_3_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_4_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_5_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_6_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_7_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_8_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_9_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_10_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_11_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_12_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_13_input));
		inputFields.add((EditText) view.findViewById(ResourceIds.billing_field_14_input));

		// Kept in the same 1 to 14 order as the fields, so that index i refers to the same form
		// row in all three lists.
		inputLayouts = new ArrayList();
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_1_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_2_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_3_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_4_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_5_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_6_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_7_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_8_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_9_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_10_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_11_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_12_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_13_layout));
		inputLayouts.add((EcommerceTextInputLayout) view.findViewById(ResourceIds.billing_field_14_layout));

		return view;
	}

	/**
	 * Both loops run over textWatchers and index into inputFields at the same position, so
	 * setupBinder must have built the watchers first. Adding and removing take the same instances.
	 */
	public void setTextWatchersEnabled(boolean enable) {
		if (enable) {
			for (int i = 0; i < textWatchers.size(); i++) {
				((EditText) inputFields.get(i)).addTextChangedListener((TextWatcher) textWatchers.get(i));
			}
		} else {
			for (int i = 0; i < textWatchers.size(); i++) {
				((EditText) inputFields.get(i)).removeTextChangedListener((TextWatcher) textWatchers.get(i));
			}
		}
	}

	@Override
	protected void onNavigableEntity(final INavigableEntity cachingStrategy, final ISirenEntity entity) {
		// The validators are removed, the base class binds the entity into the fields, and then
		// the validators are re-added. Text set by the binding therefore reaches no validator, and
		// only later edits do.
		setTextWatchersEnabled(false);
		super.onNavigableEntity(cachingStrategy, entity);
		setTextWatchersEnabled(true);
	}

	@Override
	protected boolean isCurrentEntity(ISirenObject entity) {
		return false;
	}

}
