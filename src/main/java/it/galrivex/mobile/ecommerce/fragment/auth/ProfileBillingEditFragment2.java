/*
 * Edits a billing profile made of twenty inputs, where each EditText is paired by list index with
 * its EcommerceTextInputLayout. createContentView fills both lists in the same order. setupBinder
 * then builds one InputValidator per layout, which needs createContentView to have run first
 * because it reads inputLayouts. setTextWatchersEnabled attaches validator i to edit text i, or
 * removes it. onNavigableEntity removes all validators while the superclass handles the new entity
 * and attaches them again afterwards. Click providers are registered on the binder, and
 * isCurrentEntity always returns false.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.Bundle;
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
import resources.R;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.SoftInputModeFragment;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Navigation.Factory(value = "profileBillingEditV2", parentDatabindingEnabled = true, catchAllConfigurations = true)
public class ProfileBillingEditFragment2 extends SoftInputModeFragment {

  /**
   * The only binding is a linear config for the recycler.
   */
  static class ProfileBillingEditPresenterFactory extends BindingGroup {

    ProfileBillingEditPresenterFactory() {
      createBinding(new SirenLinearConfig(false, true)).forClass(RecyclerView.class);
    }
  }

  /**
   * editTexts, inputLayouts and textWatchers are matched by index; if any one list's order
   * changes, validators end up on the wrong field.
   */
  private List<EditText> editTexts;
  private List<EcommerceTextInputLayout> inputLayouts;
  private List<InputValidator> textWatchers;

  @Override
  protected BindingGroup createAdapterFactory() {
    return new ProfileBillingEditPresenterFactory();
  }

  @Override
  protected void setupBinder(BindingContext binder, View parent) {
    super.setupBinder(binder, parent);
    // The three providers share one single-entry map that holds this fragment's generated parent
    // id under FRAGMENT_PARENT_ID.
    Map<String, String> parentIds = Collections.singletonMap("FRAGMENT_PARENT_ID",
        generateParentId());
    ClickActionRegistry delegate = binder.getDelegate();
    LinkClickFactory linkFactory = new LinkClickFactory(parentIds);
    FakeNavigationActionFactory actionFactory = new FakeNavigationActionFactory(parentIds);
    ActionClickFactory actionClickFactory = new ActionClickFactory(parentIds);
    delegate.registerProvider(actionFactory);
    delegate.registerProvider(actionClickFactory);
    delegate.registerProvider(linkFactory);

    // One validator per input layout, in the same order as the edit texts
    textWatchers = new ArrayList<InputValidator>();
    for (EcommerceTextInputLayout layout : inputLayouts) {
      // Each validator is built from the binder and one layout, with the builder's default
      // settings.
      InputValidator validator = new InputValidator.InputValidatorBuilder(binder, layout).build();
      textWatchers.add(validator);
    }

  }


  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layoutView = inflater.inflate(R.layout.fragment_profile_billing_edit_v2, container, false);
    // Built again for each new view. The order sets the index pairing: 0 is email, 1 is phone, and
    // so on up to 19 for the extra field. An id that is not found adds a null entry but keeps the
    // later indices in line.
    editTexts = new ArrayList<EditText>();
    editTexts.add((EditText) layoutView.findViewById(R.id.et_email));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_telefono));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_codice_fiscale));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_partita_iva));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_societa_anonima));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_prov_reg_imp));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_num_rea));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_cognome));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_nome));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_tipo_indirizzo));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_indirizzo));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_numero));

    editTexts.add((EditText) layoutView.findViewById(R.id.et_provincia));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_tipo_societ));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_codice_comune));

    editTexts.add((EditText) layoutView.findViewById(R.id.et_cap));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_localit));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_vat_code));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_cin));
    editTexts.add((EditText) layoutView.findViewById(R.id.et_extra_field));

    //LAYOUTS
    inputLayouts = new ArrayList<EcommerceTextInputLayout>();
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_email));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_telefono));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_codice_fiscale));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_partita_iva));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_societa_anonima));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_prov_reg_imp));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_num_rea));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_cognome));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_nome));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_tipo_indirizzo));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_indirizzo));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_numero));

    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_provincia));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_tipo_societ));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_codice_comune));

    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_cap));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_localit));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_vat_code));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_cin));
    inputLayouts.add((EcommerceTextInputLayout) layoutView.findViewById(R.id.efc_extra_field));

    return layoutView;
  }

  /**
   * Loops over textWatchers.size(), so it touches only as many edit texts as there are validators;
   * with both lists filled, that is all 20. A TextView ignores the removal of a listener it does
   * not hold, so disabling before any enable is harmless.
   */
  public void setTextWatchersEnabled(boolean value) {
    if (value) {
      for (int i = 0; i < textWatchers.size(); i++) {
        editTexts.get(i).addTextChangedListener(textWatchers.get(i));
      }
    } else {
      for (int i = 0; i < textWatchers.size(); i++) {
        editTexts.get(i).removeTextChangedListener(textWatchers.get(i));
      }
    }
  }


  @Override
  protected void onNavigableEntity(INavigableEntity navigable, ISirenEntity entity) {
    // The validators are off while the superclass handles the entity and are attached again
    // afterwards. Because they are removed first, each is attached once for each call.
    setTextWatchersEnabled(false);
    super.onNavigableEntity(navigable, entity);
    setTextWatchersEnabled(true);
  }

  @Override
  protected boolean isCurrentEntity(ISirenObject object) {
    // Always false, so no object is ever treated as the current entity.
    return false;
  }
}
