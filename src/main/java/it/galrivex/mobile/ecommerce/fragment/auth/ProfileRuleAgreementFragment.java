/*
 * Shows the profile rule-agreement screen either as server-driven lists or, when accessibility is
 * active, as native switches. For each navigable entity, applyLayoutForEntity looks up
 * "insertAddressRadioGroup": if it is present, the address, rule and confirm parts are shown; if
 * it is absent, only the rule and confirm parts. In accessibility mode the lists become GONE and
 * the switches are shown with fixed labels. The fields of the first action of the "confirmButton"
 * entity are matched by name, and each switch writes "true" or "false" into the binder under its
 * field's name. Every RecyclerView in the layout shares one SirenLinearConfig.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.actions.FakeNavigationActionFactory;
import app.actions.ActionClickFactory;
import app.actions.ClickActionRegistry;
import app.actions.LinkClickFactory;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import lookup.EntityLookupException;
import app.recycler.layouts.SirenLinearConfig;
import app.siren.resolve.ChildResolver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

@Navigation.Factory(value = "profileRuleAgreement",parentDatabindingEnabled = true)
public class ProfileRuleAgreementFragment extends EcommerceDataBindingFragment {

    @Inject
    ChildResolver spathExecuter;

    private RecyclerView addressListView;
    private RecyclerView ruleListView;
    private RecyclerView confirmListView;
    private SirenSwitch addressSwitch;
    private SirenSwitch ruleSwitch1;
    private SirenSwitch ruleSwitch2;

    /**
     * Filled from the confirm button's action fields in accessibility mode, and used by the switch
     * listeners as binder keys. These fields are never cleared, so an entity that lacks a field
     * keeps the previous value.
     */
    ISirenActionField insertAddressField;
    ISirenActionField ruleAgreement1Field;
    ISirenActionField ruleAgreement2Field;

    @Override
    protected BindingGroup createAdapterFactory() {
        return new ProfileRuleAgreementBinding();
    }

    @Override
    protected void setupBinder(BindingContext bc, View contentView) {

        super.setupBinder(bc, contentView);
        /*
         * Ecommerce actions
         * */
        final Map<String, String> context = Collections.singletonMap("FRAGMENT_PARENT_ID", getParentId());
        ClickActionRegistry registry = bc.getDelegate();
        // These providers take only the context map and no click target id.
        LinkClickFactory linkClick = new LinkClickFactory(context);
        FakeNavigationActionFactory fakeNavigationClick = new FakeNavigationActionFactory(context);
        ActionClickFactory clickAction = new ActionClickFactory(context);
        registry.registerProvider(fakeNavigationClick);
        registry.registerProvider(clickAction);
        registry.registerProvider(linkClick);


    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_profile_rule_agreement, rootView, false);
        addressListView = root.findViewById(ResourceIds.addressListViewId);
        ruleListView = root.findViewById(ResourceIds.ruleListViewId);
        // Both the lists and the switches are looked up here; which ones are visible is decided
        // per entity.
        confirmListView = root.findViewById(ResourceIds.confirmListViewId);

        addressSwitch = root.findViewById(ResourceIds.addressSwitchId);
        ruleSwitch1 = root.findViewById(ResourceIds.ruleSwitch1Id);
        ruleSwitch2 = root.findViewById(ResourceIds.ruleSwitch2Id);

        return root;
    }

    @Override
    protected void onNavigableEntity(INavigableEntity rawEntity, ISirenEntity navEntity) {
        super.onNavigableEntity(rawEntity, navEntity);
        // Re-run on every navigable entity, so visibility and listeners follow the latest entity.
        applyLayoutForEntity(navEntity);

    }

    private void applyLayoutForEntity(ISirenEntity navEntity) {
        try {
            // A non-null result selects the address-and-rules layout, and null selects rules only.
            // Any non-null result must be an ISirenEntity for the cast to succeed.
            ISirenEntity insertAddressRadioGroup = (ISirenEntity) spathExecuter.resolve(navEntity, "insertAddressRadioGroup");
            if(insertAddressRadioGroup != null){
                showAddressAndRules(navEntity);
            }else {
                showRuleAgreementOnly(navEntity);
            }

        } catch (EntityLookupException core) {
            // Lookup failures are rethrown as unchecked exceptions and are not swallowed.
            throw new RuntimeException(core);
        }
    }

    private void showRuleAgreementOnly(ISirenEntity navEntity) throws EntityLookupException {
        // Accessibility picks the mode. For example, when it is active, ruleListView and
        // confirmListView become GONE and both rule switches VISIBLE.
        if(AccessibilityHelper.isAccessibilityActive(getContext())){

            ruleListView.setVisibility(View.GONE);
            confirmListView.setVisibility(View.GONE);

            ruleSwitch1.setVisibility(View.VISIBLE);
            ruleSwitch2.setVisibility(View.VISIBLE);

            ruleSwitch1.setText("Accetto le condizioni");
            ruleSwitch2.setText("Accetto le specifiche");

            ISirenEntity confirmButtonEntity = (ISirenEntity) spathExecuter.resolve(navEntity, "confirmButton");
            // Listeners are set only when the confirm button resolves and has at least one action,
            // and only that first action's fields are read.
            if (confirmButtonEntity != null && confirmButtonEntity.getActions().size() > 0) {
                ISirenAction confirmButtonAction = confirmButtonEntity.getActions().get(0);
                // Names must match exactly; if two fields share a name, the later one wins.
                for (ISirenActionField actionField : confirmButtonAction.getFields()) {
                    if (actionField.getName().equals("ruleAgreement1")) {
                        ruleAgreement1Field = actionField;
                    } else if (actionField.getName().equals("ruleAgreement2")) {
                        ruleAgreement2Field = actionField;
                    }
                }

                ruleSwitch1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // With no matching field, toggling the switch writes nothing.
                    if (ruleAgreement1Field == null) {
                        return;
                    }
                    if (isChecked) {
                        // The state is stored as the string "true" or "false" under the field's
                        // name.
                        getBinder().setValue(ruleAgreement1Field.getName(), "true");
                    } else {
                        getBinder().setValue(ruleAgreement1Field.getName(), "false");
                    }
                });

                ruleSwitch2.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (ruleAgreement2Field == null) {
                        return;
                    }
                    if (isChecked) {
                        getBinder().setValue(ruleAgreement2Field.getName(), "true");
                    } else {
                        getBinder().setValue(ruleAgreement2Field.getName(), "false");
                    }
                });
            }

        }else {
            // Without accessibility, the lists carry the content, the switches stay GONE and no
            // listeners are set.
            ruleListView.setVisibility(View.VISIBLE);
            confirmListView.setVisibility(View.VISIBLE);

            ruleSwitch1.setVisibility(View.GONE);
            ruleSwitch2.setVisibility(View.GONE);
        }
    }

    private void showAddressAndRules(ISirenEntity navEntity) throws EntityLookupException {
        // Same mode choice as for rules only, with the address list and address switch added.
        if(AccessibilityHelper.isAccessibilityActive(getContext())){

            addressListView.setVisibility(View.GONE);
            ruleListView.setVisibility(View.GONE);
            confirmListView.setVisibility(View.GONE);

            addressSwitch.setVisibility(View.VISIBLE);
            ruleSwitch1.setVisibility(View.VISIBLE);
            ruleSwitch2.setVisibility(View.VISIBLE);

            addressSwitch.setText("Vuoi scegliere adesso un indirizzo di consegna?");
            ruleSwitch1.setText("Accetto le condizioni");
            ruleSwitch2.setText("Accetto le specifiche");

            ISirenEntity confirmButtonEntity = (ISirenEntity) spathExecuter.resolve(navEntity, "confirmButton");
            if (confirmButtonEntity != null && confirmButtonEntity.getActions().size() > 0) {
                ISirenAction confirmButtonAction = confirmButtonEntity.getActions().get(0);
                for (ISirenActionField actionField : confirmButtonAction.getFields()) {
                    // The insertAddress name is matched in addition to the two rule fields.
                    if (actionField.getName().equals("insertAddress")) {
                        insertAddressField = actionField;
                    } else if (actionField.getName().equals("ruleAgreement1")) {
                        ruleAgreement1Field = actionField;
                    } else if (actionField.getName().equals("ruleAgreement2")) {
                        ruleAgreement2Field = actionField;
                    }
                }

                // Writes the address choice as "true" or "false" under the insertAddress field's
                // name.
                addressSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        getBinder().setValue(insertAddressField.getName(), "true");
                    } else {
                        getBinder().setValue(insertAddressField.getName(), "false");
                    }
                });

                ruleSwitch1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (ruleAgreement1Field == null) {
                        return;
                    }
                    if (isChecked) {
                        getBinder().setValue(ruleAgreement1Field.getName(), "true");
                    } else {
                        getBinder().setValue(ruleAgreement1Field.getName(), "false");
                    }
                });

                ruleSwitch2.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (ruleAgreement2Field == null) {
                        return;
                    }
                    if (isChecked) {
                        getBinder().setValue(ruleAgreement2Field.getName(), "true");
                    } else {
                        getBinder().setValue(ruleAgreement2Field.getName(), "false");
                    }
                });
            }

        }else {
            // All three lists are shown and all three switches hidden.
            addressListView.setVisibility(View.VISIBLE);
            ruleListView.setVisibility(View.VISIBLE);
            confirmListView.setVisibility(View.VISIBLE);

            addressSwitch.setVisibility(View.GONE);
            ruleSwitch1.setVisibility(View.GONE);
            ruleSwitch2.setVisibility(View.GONE);
        }
    }

    static class ProfileRuleAgreementBinding extends BindingGroup {

        ProfileRuleAgreementBinding() {
            // Every RecyclerView in the layout gets the same linear config, matched by class
            // rather than by id.
            createBinding(new SirenLinearConfig(false, true))
                    .forViewClass(RecyclerView.class);
        }

    }

}
