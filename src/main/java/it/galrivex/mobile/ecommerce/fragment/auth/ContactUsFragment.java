/*
 * Shows a contact form and registers link, action and navigation click providers on the binder.
 * The confirm button's enabled state is set first from the entity's confirmButton child and then
 * follows the switch whenever it changes. A disabled button is also drawn at half opacity.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.actions.ActionClickFactory;
import app.actions.ClickActionRegistry;
import app.actions.FakeNavigationActionFactory;
import app.actions.LinkClickFactory;
import app.databinding2.BindingContext;
import resources.R;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.SoftInputModeFragment;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

import java.util.Collections;
import java.util.Map;

@Navigation.Factory(value = "profileContactUs", parentDatabindingEnabled = true)
public class ContactUsFragment extends SoftInputModeFragment {

    SirenSwitch sirenSwitch;
    Button confirmButton;

    private void disableConfirmButton(){
        confirmButton.setEnabled(false);
        // The alpha change makes the disabled state visible; enableConfirmButton restores full
        // opacity.
        confirmButton.setAlpha(0.5f);

    }
    private void enableConfirmButton(){
        confirmButton.setEnabled(true);
        confirmButton.setAlpha(1f);
    }

    @Override
    protected void setupBinder(BindingContext binder, View parent) {
        super.setupBinder(binder, parent);
        // All three providers share one single-entry map that holds this fragment's generated
        // parent id under FRAGMENT_PARENT_ID.
        Map<String, String> parentIds = Collections.singletonMap("FRAGMENT_PARENT_ID", generateParentId());
        ClickActionRegistry delegate = binder.getDelegate();
        LinkClickFactory linkFactory = new LinkClickFactory(parentIds);
        FakeNavigationActionFactory actionFactory = new FakeNavigationActionFactory(parentIds);
        ActionClickFactory actionClickFactory = new ActionClickFactory(parentIds);
        delegate.registerProvider(actionFactory);
        delegate.registerProvider(actionClickFactory);
        delegate.registerProvider(linkFactory);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View layoutView = inflater.inflate(R.layout.fragment_contact_us, container, false);
            sirenSwitch = layoutView.findViewById(R.id.sc_radio_button);
            confirmButton = layoutView.findViewById(R.id.btn_conferma);
           return layoutView;
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigable, ISirenEntity entity) {
        // Adds nothing to the superclass behaviour.
        super.onEntityLoaded(navigable, entity);
    }

    @Override
    protected void onNavigableEntity(INavigableEntity navigable, ISirenEntity entity) {
        super.onNavigableEntity(navigable, entity);
        // If the entity has no confirmButton child, the button keeps whatever state it had.
        ISirenEntity confirm = (ISirenEntity)entity.getChildByName("confirmButton");
        if(confirm != null){
            // Only the string "true", in any letter case, enables the button. A missing property
            // or any other value disables it. A raw value that is not a String makes the cast
            // throw.
            String isEnabled = (String) confirm.getPropertiesAsRawMap().get("enabled");
            if("true".equalsIgnoreCase(isEnabled)){
                enableConfirmButton();
            }else {
                disableConfirmButton();
            }
        }
        // The listener is set again on every entity. After that, each switch change overrides the
        // entity's setting: on enables the button, off disables it.
        sirenSwitch.setCheckedChange((value) -> {
            if(value){
               enableConfirmButton();
            }else{
                disableConfirmButton();
            }
        });
    }

}
