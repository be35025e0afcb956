/*
 * Terms acceptance screen that keeps the bottom button disabled until two acceptances are both
 * checked. The acceptance flags and button colors are static fields, shared by the icon bindings
 * in TermsConditionConfig, the accessible switches and the static updateButtonState, which enables
 * or disables and recolors the button. onNavigableEntity runs three steps in order: it reads the
 * colors, wires the button so a click stores the execution cookie version before delegating, and
 * then picks switches or checkboxes by accessibility state. createContentView resets both flags
 * and closes the startup tracking section.
 */
package it.galrivex.mobile.ecommerce.fragment.auth.cookies;

import app.resources.DrawableResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.actions.ClickActionRegistry;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import tracking.PerformanceTracker;
import lookup.EntityLookupException;
import app.siren.resolve.ChildResolver;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.LayerColorUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.databinding.binding.view.CheckBoxDataBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.bottomBar.EcommerceBottombar;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

import java.util.Collections;

import javax.inject.Inject;

@Navigation.Factory("termsConditionsCheck")
public class TermsConditionCheckFragment extends EcommerceDataBindingFragment {

    private TextView headerText;
    private TextView subtitleText;
    private ImageView firstIcon;
    private TextView firstLabel;
    private ImageView secondIcon;
    private TextView secondLabel;
    private TextView footerText;
    private ViewGroup scrollContainer;
    private SirenSwitch firstSwitch;
    private SirenSwitch secondSwitch;


    /**
     * Shared across instances and read by the static updateButtonState. Both must be true to
     * enable the button, and createContentView resets them to false.
     */
    private static boolean termsAccepted = false;
    private static boolean secondTermsAccepted = false;
    /**
     * Parsed ARGB colors for the enabled and disabled button. Each stays 0 until applyButtonColors
     * finds its property, and a later entity without the property keeps the earlier value.
     */
    private static int enabledColor = 0;
    private static int disabledColor = 0;

    @Inject
    CookieConsentRepository cookiesManager;

    /**
     * Resolves dotted paths inside a Siren entity; the callers cast the results to ISirenEntity.
     */
    @Inject
    ChildResolver spathExecuter;

    @Inject
    PerformanceTracker performanceTracker;

    /**
     * Binds a CheckBoxDataBinding to each icon view. Each listener reports only its own state and
     * passes null for the other, which updateButtonState treats as "keep the current flag".
     */
    static class TermsConditionConfig extends BindingGroup {

        TermsConditionConfig(BindingContext binder, EcommerceBottombar bottombar) {
            CheckBoxDataBinding adapter1 = new CheckBoxDataBinding<>();
            CheckBoxDataBinding adapter2 = new CheckBoxDataBinding<>();

            adapter1.setListener((buttonView, isChecked) -> {
                updateButtonState(binder, bottombar, isChecked, null);
            });
            adapter2.setListener((buttonView, isChecked) -> {
                updateButtonState(binder, bottombar, null, isChecked);
            });

            createBinding(adapter1).withId(ResourceIds.idFirstIcon);
            createBinding(adapter2).withId(ResourceIds.idSecondIcon);
        }

    }

    /**
     * Wraps the registry's click listener for the bottom button, so each click first stores the
     * execution cookie version in the repository. That version may be null.
     */
    public static class CookieClickListener implements View.OnClickListener {

        private View.OnClickListener delegate;
        private String executionCookieVersion;
        private CookieConsentRepository cookiesManager;

        public CookieClickListener(CookieConsentRepository cookiesManager, View.OnClickListener delegate, String executionCookieVersion) {
            this.delegate = delegate;
            this.executionCookieVersion = executionCookieVersion;
            this.cookiesManager = cookiesManager;
        }

        @Override
        public void onClick(View view) {
            // The version is stored before delegating, so it is already set when the wrapped
            // listener runs.
            this.cookiesManager.setExecutionVersion(executionCookieVersion);
            delegate.onClick(view);
        }
    }

    @Override
    protected BindingGroup createAdapterFactory() {
        // Without an activity, the config gets a null bottom bar.
        if (getEcommerceActivity() != null) {
            return new TermsConditionConfig(getBinder(), getEcommerceActivity().getBottomBar());
        } else {
            return new TermsConditionConfig(getBinder(), null);
        }
    }

    @Override
    protected void setupBinder(BindingContext binder, View originalView) {
        super.setupBinder(binder, originalView);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragmentTermsConditionCheck, parent, false);

        headerText = v.findViewById(ResourceIds.idHeaderText);
        subtitleText = v.findViewById(ResourceIds.idSubtitleText);
        firstIcon = v.findViewById(ResourceIds.idFirstIcon);
        firstLabel = v.findViewById(ResourceIds.idFirstLabel);
        secondIcon = v.findViewById(ResourceIds.idSecondIcon);
        secondLabel = v.findViewById(ResourceIds.idSecondLabel);
        footerText = v.findViewById(ResourceIds.idFooterText);
        scrollContainer = v.findViewById(ResourceIds.idScrollContainer);
        firstSwitch = v.findViewById(ResourceIds.idFirstSwitch);
        secondSwitch = v.findViewById(ResourceIds.idSecondSwitch);

        // Records the terms_condition_check event with value 1, then finishes the startup section,
        // on every inflation of this view.
        performanceTracker.recordEvent("startup", "terms_condition_check", 1);
        performanceTracker.finishSection("startup");
        // A fresh view starts with both acceptances off, matching the disabled button that
        // bindButton sets.
        termsAccepted = false;
        secondTermsAccepted = false;
        return v;
    }


    @Override
    public void onEntityLoaded(INavigableEntity nEntity, ISirenEntity sirenEntity) {
        super.onEntityLoaded(nEntity, sirenEntity);

        if(getBottombar() != null){
            // Detaches itself on the first layout with a positive height, then pads the scroll
            // container by that height.
            getBottombar().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (v.getHeight() > 0 && getBottombar()!=null) {
                        // Bottom bar size is computed: apply padding and remove listener
                        getBottombar().removeOnLayoutChangeListener(this);
                        applyContainerPadding(v.getHeight(), scrollContainer);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onNavigableEntity(INavigableEntity navEntity, ISirenEntity sirenEntity) {
        // Colors are read first, so later toggles already use this entity's colors. The button is
        // wired and disabled before the acceptance controls are set up.
        super.onNavigableEntity(navEntity, sirenEntity);

        //colore button
        applyButtonColors(sirenEntity);

        //button
        bindButton(sirenEntity);

        //checkbox acceptance
        bindAcceptCheckboxes(sirenEntity);
    }

    /**
     * Resolves the button entity and its bottom-bar item by path, asks the click registry for
     * their listener with no extra ids, and installs it wrapped in a CookieClickListener. If a
     * lookup fails, the error is printed and the button keeps its previous listener.
     */
    private void  bindButton(ISirenEntity sirenEntity){
        //button binding
        Button button =  getEcommerceActivity().getBottomBar().findViewById(ResourceIds.idBottomButton);

        try {

            ISirenEntity targetButton = (ISirenEntity) spathExecuter.resolve(sirenEntity,"bottomBar.itemBottombarGenericButton.button");
            ISirenEntity targetItemBottombar = (ISirenEntity) spathExecuter.resolve(sirenEntity,"bottomBar.itemBottombarGenericButton");

            // A missing property gives null, which is passed on to the repository unchanged at
            // click time.
            String executionCookie = targetButton.getPropertiesAsMap().get("X-Execution-Cookie-Version");
            ClickActionRegistry clickActionRegistry = getBinder().getDelegate();
            View.OnClickListener listener = clickActionRegistry.createOnClickListener(getBinder(), button, targetButton, targetItemBottombar, Collections.emptyMap());
            button.setOnClickListener(new CookieClickListener(this.cookiesManager, listener, executionCookie));

        } catch (EntityLookupException e) {
            e.printStackTrace();
        }
        // Runs even after a failed lookup, so the button starts disabled and unclickable until
        // updateButtonState sees both acceptances.
        if(getEcommerceActivity() !=null && getEcommerceActivity().getBottomBar() != null){
            button.setEnabled(false);
            button.setClickable(false);
        }

    }

    /**
     * Each color property is first resolved through the binder's style resolver, then parsed. For
     * example, a resolved "#FF0000" becomes 0xFFFF0000. A null or empty property leaves the static
     * color unchanged, and a resolved value that Color.parseColor cannot read makes it throw
     * IllegalArgumentException.
     */
    private void applyButtonColors(ISirenEntity sirenEntity) {
        String colorEnabled = sirenEntity.getPropertiesAsMap().get("buttonEnabledColor");
        String colorDisabled = sirenEntity.getPropertiesAsMap().get("buttonDisabledColor");

        if (!StringUtils.isNullOrEmpty(colorEnabled)) {
            String valueResolved = getBinder().getStyleResolver().resolveValue(colorEnabled);
            enabledColor = Color.parseColor(valueResolved);
        }

        if (!StringUtils.isNullOrEmpty(colorDisabled)) {
            String valueResolved = getBinder().getStyleResolver().resolveValue(colorDisabled);
            disabledColor = Color.parseColor(valueResolved);
        }
    }


    /**
     * When accessibility is active, the two switches replace the icons and labels and drive the
     * button through their own listeners. Their texts come from the acceptLabel entities and are
     * set only when both are non-empty. Otherwise the switches are hidden, and the icons bound in
     * TermsConditionConfig drive the button.
     */
    private void bindAcceptCheckboxes(ISirenEntity sirenEntity) {
        if (AccessibilityHelper.isAccessibilityActive(getContext())) {
            // Show accessible switches
            firstSwitch.setVisibility(View.VISIBLE);
            secondSwitch.setVisibility(View.VISIBLE);

            // Hide standard checkboxes and text
            firstIcon.setVisibility(View.GONE);
            firstLabel.setVisibility(View.GONE);
            secondIcon.setVisibility(View.GONE);
            secondLabel.setVisibility(View.GONE);

            try {
                ISirenEntity checkbox1 =
                        (ISirenEntity) spathExecuter.resolve(sirenEntity, "acceptCheckBox1.acceptLabel1");
                ISirenEntity checkbox2 =
                        (ISirenEntity) spathExecuter.resolve(sirenEntity, "acceptCheckBox2.acceptLabel2");

                if (checkbox1 != null && checkbox2 != null) {
                    String checkbox1Text = checkbox1.getPropertiesAsMap().get("text");
                    String checkbox2Text = checkbox2.getPropertiesAsMap().get("text");
                    if (!StringUtils.isNullOrEmpty(checkbox1Text) && !StringUtils.isNullOrEmpty(checkbox2Text)) {
                        firstSwitch.setText(checkbox1Text);
                        secondSwitch.setText(checkbox2Text);
                    }

                    // With no activity attached, the switch still sets its flag but the button is
                    // not updated.
                    firstSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        termsAccepted = isChecked;
                        if (getEcommerceActivity() != null) {
                            updateButtonState(getBinder(), getEcommerceActivity().getBottomBar(), termsAccepted, null);
                        }
                    });

                    secondSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        secondTermsAccepted = isChecked;
                        if (getEcommerceActivity() != null) {
                            updateButtonState(getBinder(), getEcommerceActivity().getBottomBar(), null, secondTermsAccepted);
                        }
                    });
                }
            } catch (EntityLookupException e) {
                // A lookup failure here is rethrown unchecked, whereas bindButton only prints it.
                throw new RuntimeException(e);
            }
        } else {
            // Hide accessible switches
            firstSwitch.setVisibility(View.GONE);
            secondSwitch.setVisibility(View.GONE);

            // Show checkboxes and text
            firstIcon.setVisibility(View.VISIBLE);
            firstLabel.setVisibility(View.VISIBLE);
            secondIcon.setVisibility(View.VISIBLE);
            secondLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces all padding with a bottom inset equal to the bar height. A null container is
     * ignored.
     */
    private void applyContainerPadding(int heigth, ViewGroup view) {
        if (view != null) {
            view.setPadding(0, 0, 0, heigth);
        }
    }

    /**
     * Merges the two nullable arguments into the static flags, where null means keep the current
     * value. The button is enabled and painted with enabledColor only when both flags are true;
     * otherwise it is disabled and painted with disabledColor. For example, flags true and false
     * plus a call with null and true leave both flags true, so the button is enabled. If the bar
     * has no such button, only the flags change.
     */
    protected static void updateButtonState(BindingContext binder, EcommerceBottombar bottomBar, Boolean isChecked1, Boolean isChecked2) {
        Button button = bottomBar.findViewById(ResourceIds.idBottomButton);

        if (isChecked1 != null) {
            termsAccepted = isChecked1;
        }
        if (isChecked2 != null) {
            secondTermsAccepted = isChecked2;
        }
        if (button != null) {
            //colorazione del button quando entrambi i checkbox sono spuntati
            if (termsAccepted && secondTermsAccepted) {
                button.setEnabled(true);
                button.setClickable(true);
                LayerColorUtils.setLayerColor(
                        enabledColor,
                        button,
                        binder.getContext(),
                        DrawableResources.buttonBackground,
                        ResourceIds.idBackgroundLayer
                );
            } else {
                button.setEnabled(false);
                button.setClickable(false);
                LayerColorUtils.setLayerColor(
                        disabledColor,
                        button,
                        binder.getContext(),
                        DrawableResources.buttonBackground,
                        ResourceIds.idBackgroundLayer
                );
            }
        }
    }
}
