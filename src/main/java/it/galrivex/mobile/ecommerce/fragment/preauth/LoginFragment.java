/*
 * Login screen fragment registered under the "login" navigation name. createContentView inflates
 * the layout, caches the views and records a startup trace. setupBinder builds one input validator
 * per credential layout and routes the password field's keyboard action to the login button.
 * bindEntity attaches the page indicator to the view pager. When a navigable entity arrives, it is
 * first handed to a SessionAwareNavigator, then processed by the superclass while the validators
 * are detached from the input fields.
 */
package it.galrivex.mobile.ecommerce.fragment.preauth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.client.SessionAwareNavigator;
import app.databinding2.BindingContext;
import validation.ImeSubmitListener;
import app.location.InputValidator;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import tracking.PerformanceTracker;
import it.galrivex.mobile.commonassets.widget.AutoScrollViewPager;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import javax.inject.Inject;

@Navigation.Factory(value = "login", catchAllConfigurations = true)
public class LoginFragment extends EcommerceDataBindingFragment {

    private CircleIndicator circleIndicator;
    private AutoScrollViewPager viewPager;
    private TextView titleView;
    private EcommerceTextInputLayout usernameLayout;
    private EditText usernameInput;
    private EcommerceTextInputLayout passwordLayout;
    private EditText passwordInput;
    private Button loginButton;
    /**
     * Both validators are created in setupValidators and attached or removed by
     * toggleTextWatchers. They stay null until setupBinder has run.
     */
    private InputValidator usernameWatcher;
    private InputValidator passwordWatcher;

    @Inject
    PerformanceTracker performanceTracker;

    @Inject
    SharedPreferences sharedPreferences ;

    /**
     * A new navigator is built on every call, using the "login" name, a null second argument, the
     * fragment's activity and the injected shared preferences. The entity and its content are then
     * forwarded to it.
     */
    private void navigateToLogin(INavigableEntity navigableEntity, ISirenEntity content){
        SessionAwareNavigator sessionAwareNavigator = new SessionAwareNavigator("login", null , this.getEcommerceActivity(), sharedPreferences);
        sessionAwareNavigator.onEntityLoaded(navigableEntity, content);
    }

    /**
     * This reads usernameLayout and passwordLayout, which stay null until createContentView has
     * run.
     */
    private void setupValidators(BindingContext context){
        this.usernameWatcher = new InputValidator.InputValidatorBuilder(context, usernameLayout).build();
        this.passwordWatcher = new InputValidator.InputValidatorBuilder(context, passwordLayout).build();
    }

    private void setupImeAction() {
        // The submit listener is given the login button, so the password field's editor action is
        // handled through that button.
        this.passwordInput.setOnEditorActionListener(new ImeSubmitListener(this.loginButton));
    }

    @Override
    protected void setupBinder(BindingContext context, View view) {
        // Superclass setup runs before the validators are built from the same binding context.
        super.setupBinder(context, view);
        this.setupValidators(context);
        this.setupImeAction();
    }

    @Override
    protected void bindEntity(ISirenEntity entity) {
        super.bindEntity(entity);
        // The indicator is reattached to the pager after every superclass bind, not only the
        // first.
        circleIndicator.setViewPager(viewPager);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.loginFragment, container, false);
        this.circleIndicator = (CircleIndicator) view.findViewById(ResourceIds.loginCircleIndicator);
        this.viewPager = (AutoScrollViewPager) view.findViewById(ResourceIds.loginViewPager);
        this.titleView = (TextView) view.findViewById(ResourceIds.loginTitle);
        this.usernameLayout = (EcommerceTextInputLayout)view.findViewById(ResourceIds.loginUsernameLayout);
        this.usernameInput = (EditText) view.findViewById(ResourceIds.loginUsernameInput);
        this.passwordLayout = (EcommerceTextInputLayout)view.findViewById(ResourceIds.loginPasswordLayout);
        this.passwordInput = (EditText) view.findViewById(ResourceIds.loginPasswordInput);
        this.loginButton = (Button) view.findViewById(ResourceIds.loginButton);

        // The "startup" trace is started and stopped back to back, marking the moment the login
        // view is created.
        this.performanceTracker.startTrace("startup", "login", 1);
        this.performanceTracker.stopTrace("startup");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity's navigation helper is reset each time this fragment resumes.
        this.getHostActivity().getNavigationHelper().reset();
    }

    @Override
    protected boolean isCurrentEntity(ISirenObject next) {
        // This returns false for every object, whatever is passed in.
        return false;
    }


    /**
     * Callers pair a false call with a later true call around work on the fields, as
     * onNavigableEntity does. That way the validators do not react to changes made in between.
     */
    public void toggleTextWatchers(boolean add){
        if(add) {
           this.usernameInput.addTextChangedListener(this.usernameWatcher);
           this.passwordInput.addTextChangedListener(this.passwordWatcher);
        }
        else{
            this.usernameInput.removeTextChangedListener(this.usernameWatcher);
            this.passwordInput.removeTextChangedListener(this.passwordWatcher);
        }
    }

    @Override
    protected void onNavigableEntity(INavigableEntity navigableEntity, ISirenEntity entity) {
        // The session-aware navigator sees the entity before the superclass handles it.
        this.navigateToLogin(navigableEntity, entity);
        // Watchers are detached only for the duration of the superclass call and reattached right
        // after.
        this.toggleTextWatchers(false);
        super.onNavigableEntity(navigableEntity, entity);
        this.toggleTextWatchers(true);
    }
}
