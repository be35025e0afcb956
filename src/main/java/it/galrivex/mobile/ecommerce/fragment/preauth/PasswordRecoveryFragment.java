/*
 * Runs the password recovery screen registered as "passwordRecovery", which has a title and two
 * text inputs, each wrapped in its own input layout. setupBinder builds one InputValidator per
 * input from the binding context, and setTextWatchersEnabled attaches each validator to its
 * EditText as a text watcher. When bound content arrives, the watchers are detached while the base
 * class fills the fields, so filling them does not trigger validation, and are then attached
 * again. Leaving the screen empties both inputs.
 */
package it.galrivex.mobile.ecommerce.fragment.preauth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.location.InputValidator;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.SoftInputModeFragment;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

@Navigation.Factory("passwordRecovery")
public class PasswordRecoveryFragment extends SoftInputModeFragment {
    private TextView titleView;

    private EcommerceTextInputLayout firstInputLayout;
    private EditText firstInput;

    private EcommerceTextInputLayout secondInputLayout;
    private EditText secondInput;

    /**
     * Both validators are null until setupBinder runs, so setTextWatchersEnabled must not be
     * called before that.
     */
    private InputValidator firstInputValidator;
    private InputValidator secondInputValidator;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.passwordRecoveryFragment, container, false);
        titleView = view.findViewById(ResourceIds.passwordRecoveryTitle);
        firstInputLayout = view.findViewById(ResourceIds.passwordRecoveryFirstInputLayout);
        firstInput = view.findViewById(ResourceIds.passwordRecoveryFirstInput);
        secondInputLayout = view.findViewById(ResourceIds.passwordRecoverySecondInputLayout);
        secondInput = view.findViewById(ResourceIds.passwordRecoverySecondInput);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Emptying the text notifies whichever validators are attached at that moment, so each of
        // them sees an empty value.
        clearInputs();
    }

    @Override
    protected void onNavigableEntity(INavigableEntity parent, ISirenEntity content) {
        // Keep validators quiet while the bound content fills the inputs
        setTextWatchersEnabled(false);
        super.onNavigableEntity(parent, content);
        setTextWatchersEnabled(true);
    }

    private void clearInputs() {
        firstInput.setText("");
        secondInput.setText("");
    }

    /**
     * Each validator wraps the input layout rather than the EditText, and both use the screen's
     * binding context.
     */
    private void setupValidators(BindingContext binder) {
        firstInputValidator = new InputValidator.InputValidatorBuilder(binder, firstInputLayout).build();

        secondInputValidator = new InputValidator.InputValidatorBuilder(binder, secondInputLayout).build();

    }

    @Override
    protected void setupBinder(BindingContext binder, View view) {
        super.setupBinder(binder, view);
        setupValidators(binder);
    }

    /**
     * Adding and removing are paired per input. A disable-then-enable cycle, as in
     * onNavigableEntity, therefore leaves one registration of each validator, while two enables in
     * a row register a validator twice.
     */
    public void setTextWatchersEnabled(boolean enabled) {
        if (enabled) {
            firstInput.addTextChangedListener(firstInputValidator);
            secondInput.addTextChangedListener(secondInputValidator);
        } else {
            firstInput.removeTextChangedListener(firstInputValidator);
            secondInput.removeTextChangedListener(secondInputValidator);
        }

    }
}
