/*
 * Collects gift recipient details (name, email, phone and one extra field) and binds the submit
 * button through a ValidatedButtonBinding. createContentView looks up the fields. onViewCreated
 * copies action parameters from the parent binder, builds one InputValidator for each validated
 * field, and makes the name field's IME action go through the submit button. While a navigation
 * entity is being applied, the validators are detached from their fields and reattached
 * afterwards. onDestroyView drops them.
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
import app.ui.binding.ValidatedButtonBinding;
import app.siren.binding3.ActionRequests;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.location.InputValidator;
import app.location.InputValidator.InputValidatorBuilder;
import validation.ImeSubmitListener;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.SoftInputModeFragment;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

@Navigation.Factory(
    value = "gift",
    catchAllConfigurations = true
)
public class GiftFragment extends SoftInputModeFragment {

    EditText nameInput;
    EditText emailInput;
    EditText phoneInput;
    /**
     * Has no layout or validator, so it is never checked.
     */
    EditText extraInput;

    EcommerceTextInputLayout nameLayout;
    EcommerceTextInputLayout emailLayout;
    EcommerceTextInputLayout phoneLayout;

    Button submitButton;

    /**
     * Built in bindValidators only when a binder exists; until then, and after onDestroyView,
     * these are null.
     */
    private InputValidator nameWatcher;
    private InputValidator emailWatcher;
    private InputValidator phoneWatcher;

    /**
     * Each builder receives the shared binder and the layout that wraps its input.
     */
    private void bindValidators(BindingContext binder) {
        nameWatcher = new InputValidatorBuilder(binder, nameLayout).build();

        emailWatcher = new InputValidatorBuilder(binder, emailLayout).build();

        phoneWatcher = new InputValidatorBuilder(binder, phoneLayout).build();
    }

    private void bindEditorAction() {
        // Only the name field gets an IME listener, which is handed the submit button.
        nameInput.setOnEditorActionListener(new ImeSubmitListener(submitButton));
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        return new GiftFormBuilder();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_gift, container, false);

        nameInput = rootView.findViewById(ResourceIds.gift_name_input);
        emailInput = rootView.findViewById(ResourceIds.gift_email_input);
        phoneInput = rootView.findViewById(ResourceIds.gift_phone_input);
        extraInput = rootView.findViewById(ResourceIds.gift_extra_input);

        nameLayout = rootView.findViewById(ResourceIds.gift_name_layout);
        emailLayout = rootView.findViewById(ResourceIds.gift_email_layout);
        phoneLayout = rootView.findViewById(ResourceIds.gift_phone_layout);

        submitButton = rootView.findViewById(ResourceIds.gift_submit_button);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropped together with the view; the next onViewCreated builds new ones.
        nameWatcher = null;
        emailWatcher = null;
        phoneWatcher = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BindingContext binder = getBinder();

        if (binder != null) {
            BindingContext parentBinder = binder.getParent();

            if (parentBinder != null) {
                // Parameters are copied from the parent binder before the validators are built on
                // this binder.
                ActionRequests.copyParameters(parentBinder, binder);
            }

            bindValidators(binder);
        }

        bindEditorAction();
    }

    @Override
    protected void onNavigableEntity(INavigableEntity navigableEntity, ISirenEntity navigationResultEntity) {
        // Detaching before the base handling and reattaching after it keeps the validators out of
        // any text changes made during that handling. If the base call throws, they stay detached.
        setWatchersEnabled(false);
        super.onNavigableEntity(navigableEntity, navigationResultEntity);
        setWatchersEnabled(true);
    }

    /**
     * Calls should alternate, false then true, as in onNavigableEntity, because TextView keeps
     * added watchers in a list and does not skip duplicates.
     */
    public void setWatchersEnabled(boolean enabled) {
        if (enabled) {
            nameInput.addTextChangedListener(nameWatcher);
            emailInput.addTextChangedListener(emailWatcher);
            phoneInput.addTextChangedListener(phoneWatcher);
        } else {
            nameInput.removeTextChangedListener(nameWatcher);
            emailInput.removeTextChangedListener(emailWatcher);
            phoneInput.removeTextChangedListener(phoneWatcher);
        }
    }

    /**
     * Declares the form's only binding: a ValidatedButtonBinding attached to the view that has the
     * submit button's id.
     */
    static class GiftFormBuilder extends BindingGroup {
        GiftFormBuilder() {
            createBinding(new ValidatedButtonBinding()).setId(ResourceIds.gift_submit_button);
        }
    }
}
