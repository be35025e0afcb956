/*
 * Login screen registered under "login2" that submits credentials through the "trackedLogin"
 * action of the loaded page entity, optionally guarded by a captcha. onNavigableEntity stores the
 * page in loginEntity and reads its captchaEnabled flag. onEntityLoaded wires the button to
 * LoginClickListener and, when a captcha v2 token is found in the key-value store, submits with it
 * at once. A click is tracked and then goes through the v3 captcha provider or straight to
 * submitLogin. submitLogin checks that the action is enabled, builds a cache-bypassing request and
 * runs it with LoginRequestCallback. Success navigates to the response's self link, and an error
 * re-enables the button. One progress dialog is shared by all these paths.
 */
package it.galrivex.mobile.ecommerce.fragment.preauth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.http.ForegroundExecutor;
import app.location.InputValidator;
import app.siren.resolve.ChildResolver;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.Siren;
import logging.Logger;
import lookup.EntityLookupException;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.ImmutableSimpleNavigationRequest;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.security.CredentialStore;
import tracking.EcommerceTracker;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.component.CaptchaProvider;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;
import it.galrivex.mobile.ecommerce.component.KeyValueStore;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@Navigation.Factory(value = "login2", catchAllConfigurations = true)
public class RestyledLoginFragment extends EcommerceDataBindingFragment {

    private TextView titleView;
    private EcommerceTextInputLayout usernameLayout;
    private EcommerceTextInputLayout passwordLayout;
    private Button loginButton;
    private ViewGroup captchaContainer;
    /**
     * This is set by configureCaptcha from the page entity and read at click time to choose
     * between the v3 captcha path and a direct submit.
     */
    private boolean captchaEnabled = false;

    /**
     * This is a raw list of the two InputValidator instances built in setupBinder. Each element is
     * cast to TextWatcher when attached, and the list is null until setupBinder runs.
     */
    private List textWatchers;

    @Inject
    SharedPreferences sharedPreferences ;

    @Inject
    EncryptedSharedPreferencesManager encryptedSharedPreferences;

    @Inject
    @Siren.Foreground
    ForegroundExecutor httpClient;

    @Inject
    CookieConsentRepository cookiesManager;

    /**
     * This is used here only for the "captchav2-key" entry, which onEntityLoaded reads.
     */
    @Inject
    KeyValueStore clipboard;

    @Inject
    DialogFactory dialogBuilder;

    @Inject
    CaptchaProvider recaptchaManager;

    @Inject
    CredentialStore credentialsManager;

    @Inject
    ISirenUseCasesExecutor sirenUseCasesExecutor;

    @Inject
    ChildResolver spathExecuter;

    /**
     * This holds the page entity set in onNavigableEntity, and every submit path resolves the
     * tracked login action against it. It stays null before the first entity arrives.
     */
    ISirenEntity loginEntity;

    /**
     * The dialog is created lazily by showProgressDialog and reused. It is cleared only by the
     * delayed task in dismissProgressDialog, after which the next show creates a new one.
     */
    private DialogFactory.DialogHandle progressDialog;

    /**
     * This resolves the "trackedLogin.default" path on the page. A request is built only when the
     * path resolves to an action. A lookup failure (which is logged) or a non-action result
     * returns null, and submitLogin then sends nothing.
     */
    private SimpleNavigationRequest createTrackedLoginRequest(ISirenEntity page){
        try {
            ISirenObject obj = spathExecuter.resolve(page, "trackedLogin.default");
            if(obj instanceof ISirenAction){
                ISirenAction action = (ISirenAction) obj;
                // The parameters are read from the binder at this point, after submitLogin and the
                // captcha paths have written their values with setValue.
                Map<String, Object> parameters = getBinder().getParams(action);
                return SimpleNavigationRequest.Builder.create()
                        .navigableComponent(
                                ISirenAction.Builder.builder()
                                        .from(action)
                                        .build())
                        .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
                        .kind(getBinder().getContext().getForegroundTag())
                        .parameters(parameters)
                        .build();
            }
        }catch(EntityLookupException e){
            Logger.error("Malformed spath exception: %s", e.getMessage());
        }
        return null;
    }

    private void configureCaptcha(ISirenEntity content) {
        // Only a raw value whose toString equals "true" enables the captcha. For example,
        // Boolean.TRUE gives "true" and enables it, while "TRUE", "1" or a missing property
        // disable it, because equals is case-sensitive.
        Object captchaEnabled = content.getPropertiesAsRawMap().get("captchaEnabled");
        this.captchaEnabled = captchaEnabled != null && captchaEnabled.toString().equals("true");
        if(this.captchaEnabled) {
            // Both init callbacks also call dismissProgressDialog. Each call schedules its own
            // dismissal one second later.
            this.dismissProgressDialog();
            this.recaptchaManager.initialize(this.getHostActivity(), new CaptchaProvider.CaptchaInitCallback() {
                @Override
                public void onError() {
                    RestyledLoginFragment.this.dismissProgressDialog();
                }
                @Override
                public void onSuccess() {
                    RestyledLoginFragment.this.dismissProgressDialog();
                }
            });
        }
    }

    private void submitLogin(){
        // The availability check also sets the binder's entity to loginEntity before the
        // credentials are read.
        boolean enabled = this.isTrackedLoginAvailable();
        if(enabled) {
            // The button stays disabled until LoginRequestCallback.onError or onNavigationError
            // re-enables it, which blocks a second submit while one is in flight.
            this.loginButton.setEnabled(false);
            SimpleNavigationRequest request = null;
            String usernameRaw = this.getBinder().formatText("username", true);
            String passwordRaw = this.getBinder().formatText("password", true);
            // The raw field texts are copied in only when both formatted values are null or empty.
            // If just one is empty, for example a username with no password, neither is
            // overwritten.
            if(StringUtils.isNullOrEmpty(usernameRaw) && StringUtils.isNullOrEmpty(passwordRaw)){
                this.getBinder().setValue("username", usernameLayout.getEditText().getText().toString());
                this.getBinder().setValue("password", passwordLayout.getEditText().getText().toString());
            }
            request = this.createTrackedLoginRequest(this.loginEntity);
            if (request != null) {
                // The progress dialog is shown only when an ecommerce activity is attached, but
                // the request is executed either way.
                if (this.getEcommerceActivity() != null) {
                    this.showProgressDialog();
                }
                sirenUseCasesExecutor.execute(request, request.getParameters(), null, new LoginRequestCallback());
            }
        }
    }


    /**
     * This makes loginEntity the binder's entity, resolves its "trackedLogin" embedded entity,
     * takes that entity's "default" action and asks the binder whether it is enabled. A lookup
     * failure yields false.
     */
    private boolean isTrackedLoginAvailable() {
        try {
            this.getBinder().setEntity(this.loginEntity);
            ISirenAction s = SirenModelUtil.getActionByName((ISirenEntity) spathExecuter.resolve(this.loginEntity, "trackedLogin"), "default");
            return this.getBinder().isEnabled(s);
        }catch(EntityLookupException e){
            e.printStackTrace();
        }
        return false;
    }

    private final class LoginClickListener implements View.OnClickListener{
        private ISirenEntity entity;

        LoginClickListener(ISirenEntity entity){
            this.entity=entity;
        }

        @Override
        public void onClick(View view) {
            EcommerceTracker ecommerceTracker = ServiceInjector.InjectorLocator.fromContext(RestyledLoginFragment.this.getContext()).getInstance(EcommerceTracker.class);
            Map<String, String> clickTrack = new HashMap<>();
            clickTrack.put("ecommerce-tracker-action-key", "click");
            // The click is tracked against the "trackedLogin" embedded entity of the entity given
            // at construction, with the action key set to "click".
            ecommerceTracker.trackEntity(SirenModelUtil.getEmbeddedEntity("trackedLogin", this.entity), clickTrack);
            // The flag is read at click time, so it reflects the most recent configureCaptcha
            // call.
            if( RestyledLoginFragment.this.captchaEnabled) {
                RestyledLoginFragment.this.submitWithCaptchaV3();
            } else {
                RestyledLoginFragment.this.submitLogin();
            }
        }
    }

    /**
     * Nothing happens unless the page has a "trackedLogin" embedded entity and its action is
     * enabled. The token callback then goes through submitLogin, which checks enablement again.
     */
    private void submitWithCaptchaV3(){
        ISirenEntity embEntity = SirenModelUtil.getEmbeddedEntity("trackedLogin", this.loginEntity);
        if(embEntity  != null){
            // The binder is captured before the asynchronous captcha request, so the token is
            // written into the binder that was current when the request started.
            final BindingContext localBinder = this.getBinder();
            boolean enabled = this.isTrackedLoginAvailable();
            if(enabled) {
                this.showProgressDialog();
                this.recaptchaManager.execute(this.getHostActivity(), new CaptchaProvider.CaptchaTokenCallback() {
                    @Override
                    public void onError() {
                        RestyledLoginFragment.this.dismissProgressDialog();
                        // The error dialog appears only while a host activity is attached. Its
                        // message is the page's "captchaError" property, and its button just
                        // dismisses it.
                        if(RestyledLoginFragment.this.getHostActivity() != null){
                        RestyledLoginFragment.this.getHostActivity().showErrorDialog(RestyledLoginFragment.this.getActivity().getString(StringIds.captchaErrorTitle),
                                (String) RestyledLoginFragment.this.loginEntity.getPropertiesAsRawMap().get("captchaError"), (DialogInterface di, int i) -> {di.dismiss();});
                        }
                    }

                    @Override
                    public void onToken(String token) {
                        localBinder.setValue("captchav3", token);
                        RestyledLoginFragment.this.submitLogin();
                    }

                });

            }
        }
    }

    private final class LoginRequestCallback implements ISirenUseCasesExecutor.ResponseCallback {
        LoginRequestCallback(){}

        @Override
        public void onProgress(long progressed, long total) {}

        @Override
        public void onError(ISirenUseCasesExecutor.INavigationRequest req, Exception e) {
            // On error, the button is re-enabled and the progress dialog dismissed so the user can
            // retry.
            RestyledLoginFragment.this.loginButton.setEnabled(true);
            RestyledLoginFragment.this.dismissProgressDialog();
            Logger.error("Error calling action to discard alternative products: %s", e.getMessage());
        }

        public void onLoginSuccess(ISirenUseCasesExecutor.ExecutionResult result) {
            // The button is kept disabled after success, since the screen is about to navigate
            // away.
            RestyledLoginFragment.this.loginButton.setEnabled(false);
            if(RestyledLoginFragment.this.getEcommerceActivity() != null) {
                // Navigation and dismissal run on the UI thread through runOnUiThread. Both are
                // skipped when no ecommerce activity is attached.
                RestyledLoginFragment.this.getEcommerceActivity().runOnUiThread(() -> {
                    RestyledLoginFragment.this.navigateToSelfLink(result);
                    RestyledLoginFragment.this.dismissProgressDialog();
                });
            }
        }

        @Override
        public void onSuccess(Object result) {
            // The generic success result is cast to ExecutionResult before navigation.
            onLoginSuccess((ISirenUseCasesExecutor.ExecutionResult) result);
        }
    }

    /**
     * This navigates to the self link of the login response entity, using strategy NONE and the
     * activity's foreground tag.
     */
    private void navigateToSelfLink(ISirenUseCasesExecutor.ExecutionResult result) {
        ISirenEntity entity = result.getResponse();
        ISirenLink selfLink = entity.getSelfLink();
        ImmutableSimpleNavigationRequest.Builder navigationRequest = SimpleNavigationRequest.Builder.create().navigableComponent(selfLink).strategy(INavigableEntity.Strategy.NONE).kind(this.getEcommerceActivity().getForegroundTag());
        this.getEcommerceActivity().getSirenNavigator().navigate(navigationRequest.build());
    }

    @Override
    public void onEntityLoaded(INavigableEntity request, ISirenEntity content) {
        Logger.info("POST OnConfiguration");
        super.onEntityLoaded(request, content);
        // A new listener is installed on every load, so clicks always track the latest content.
        this.loginButton.setOnClickListener(new RestyledLoginFragment.LoginClickListener(content));
        // A v2 captcha token found in the store triggers an immediate submit, with the progress
        // dialog shown first.
        if (this.clipboard.contains("captchav2-key")) {
            String token = this.clipboard.take("captchav2-key");
            this.showProgressDialog();
            this.submitWithCaptchaV2(token, this.loginButton);
        }
    }

    @Override
    public void onNavigationError(ISirenUseCasesExecutor.INavigationRequest request, Exception e) {
        super.onNavigationError(request, e);
        // The button is re-enabled after a navigation error so the login can be retried.
        this.loginButton.setEnabled(true);
    }

    private void submitWithCaptchaV2(String token, View v) {
        // INVISIBLE hides the captcha container but keeps its layout space.
        this.captchaContainer.setVisibility(View.INVISIBLE);
        boolean enabled = this.isTrackedLoginAvailable();
        if (enabled) {
            this.getBinder().setValue("captchav2", token);
            // captchav3 is blanked so that only the v2 token travels with this request.
            this.getBinder().setValue("captchav3", "");
            this.submitLogin();
        } else {
            // When the action is not enabled, the dialog shown by onEntityLoaded is dismissed
            // here, because submitLogin is never reached.
            this.dismissProgressDialog();
        }
    }


    /**
     * Each watcher in the list is attached to or removed from both the username and password
     * fields, so with two validators each field carries both. Nothing is done while either layout
     * lacks an EditText.
     */
    public void toggleTextWatchers(boolean add){
        if(add) {
            for (int i = 0; i < textWatchers.size(); i++) {
                if(this.usernameLayout.getEditText() != null && this.passwordLayout.getEditText() != null) {
                    this.usernameLayout.getEditText().addTextChangedListener((TextWatcher) this.textWatchers.get(i));
                    this.passwordLayout.getEditText().addTextChangedListener((TextWatcher) this.textWatchers.get(i));
                }
            }
        }
        else{
            for (int i = 0; i < textWatchers.size(); i++) {
                if(this.usernameLayout.getEditText() != null && this.passwordLayout.getEditText() != null) {
                    this.usernameLayout.getEditText().removeTextChangedListener((TextWatcher) this.textWatchers.get(i));
                    this.passwordLayout.getEditText().removeTextChangedListener((TextWatcher) this.textWatchers.get(i));
                }
            }
        }
    }

    @Override
    protected void setupBinder(BindingContext context, View view) {
        super.setupBinder(context, view);
        // The list is rebuilt on every setupBinder call, holding the username validator first and
        // the password validator second.
        this.textWatchers = new ArrayList();
        this.textWatchers.add(new InputValidator.InputValidatorBuilder(context, usernameLayout).build());
        this.textWatchers.add(new InputValidator.InputValidatorBuilder(context, passwordLayout).build());
        this.passwordLayout.getEditText();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("POST onCreateView");
        View view = inflater.inflate(LayoutIds.restyledLoginFragment, container, false);
        this.captchaContainer = (ViewGroup) view.findViewById(ResourceIds.restyledLoginCaptchaContainer);
        this.titleView = (TextView) view.findViewById(ResourceIds.restyledLoginTitle);
        this.passwordLayout = (EcommerceTextInputLayout)view.findViewById(ResourceIds.restyledLoginPasswordLayout);
        this.usernameLayout = (EcommerceTextInputLayout)view.findViewById(ResourceIds.restyledLoginUsernameLayout);
        this.loginButton = (Button) view.findViewById(ResourceIds.restyledLoginButton);
        this.loginButton.setEnabled(true);

        if(AccessibilityHelper.isAccessibilityActive(this.getContext())){
            // Moves the accessibility focus to the title once the layout has settled
            new Handler().postDelayed(() -> {
                this.titleView.requestFocus();
                this.titleView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                this.titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            }, 800);
        }
        return view;
    }

    @Override
    protected void onNavigableEntity(INavigableEntity request, ISirenEntity content ) {
        // loginEntity is set before the superclass handling, so any later reads see this page.
        this.loginEntity = content;
        this.toggleTextWatchers(false);
        super.onNavigableEntity(request, content);
        this.toggleTextWatchers(true);
        // Captcha setup runs after the watchers are restored and reads the same content.
        this.configureCaptcha(content);
    }

    public void dismissProgressDialog() {
        // The null check and reset run inside a task delayed by 1000 ms. For example, a show at 0
        // ms followed by a dismiss at 0 ms closes the dialog at 1000 ms. A show at 500 ms reuses
        // the same dialog, and the pending task closes it at 1000 ms as well.
        new Handler().postDelayed(() ->{
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            progressDialog = null;
        },1000);
    }

    public void showProgressDialog() {
        // The dialog is created once and reused until the delayed dismiss task clears the field.
        if (this.progressDialog == null) {
            this.progressDialog = this.dialogBuilder.createProgressDialog(this.getContext(), "", "Caricamento...", false, null);
        }
        this.progressDialog.show();
    }
}
