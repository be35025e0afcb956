/*
 * Base launch screen that, on each resume, subscribes itself to the Siren navigator, resets a
 * retry counter kept by the subclass and asks the subclass to load configuration; launchRoot then
 * requests the connected root link with a cache-bypassing navigation tagged SPLASH_REQUEST_TAG.
 * Fatal navigation failures arrive in onFatalError and go to handleLoadError, which re-requests
 * the connected root link until retriesUsedUp reports true and then shows a dialog whose button
 * finishes the activity. Startup headers and follow-up links travel in the launching Intent,
 * packed by createIntent and read back by getHeaders and requestConfiguration. Listeners
 * registered in onResume are released in onPause.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.navigation2.SirenLinkHandler;
import app.navigation2.Transition;
import app.http.ForegroundExecutor;
import logging.Logger;
import tracking.PerformanceTracker;
import siren.KeyValueStore;
import it.galrivex.mobile.commonassets.DrawableIds;
import it.galrivex.mobile.commonassets.LayoutIds;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.Siren;
import it.galrivex.mobile.commonassets.SirenApplication;
import it.galrivex.mobile.commonassets.StringIds;
import it.galrivex.mobile.commonassets.ViewIds;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.ImmutableSimpleNavigationRequest;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.security.QueueTokenManager;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.ConnectivityUtils;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.NavigationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Base splash activity that loads the root entity at start up, retrying on failure
 * and showing an error dialog when the root cannot be loaded.
 */
public abstract class TouchSplashActivity extends Activity implements SirenNavigator.NavigatorView, Transition.TransitionStep, SirenApplication.InjectableActivity {

    @Inject
    AppBuildConfig appBuildConfig;
    @Inject
    protected DialogFactory dialogBuilder;
    @Inject
    KeyValueStore headersManager;
    @Inject
    @Siren.Foreground
    ForegroundExecutor httpClient;
    @Inject
    QueueTokenManager queueManager;
    @Inject
    PerformanceTracker performanceTracker;
    @Inject
    protected SirenNavigator sirenNavigator;
    @Inject
    protected SirenLinkHandler sectionDispatcher;

    /**
     * Shows the header logo
     */
    private void showLogo() {

        // Requires the touchSplash layout set in onCreate to contain splashLogo; the drawable
        // comes from getLogoResId so subclasses can swap it.
        ImageView logo = findViewById(ViewIds.splashLogo);
        logo.setImageDrawable(ContextCompat.getDrawable(this, getLogoResId()));
    }

    /**
     * Flattens headers into two parallel string lists so the Intent can carry them as extras; for
     * example {A=1, B=2} becomes headersKeys [A, B] and valuesKeys [1, 2] in the map's iteration
     * order. A null map throws at headers.size(), and entries are assumed to be String to String.
     */
    public static Intent createIntent(Context context, Class splashActivity, Map headers, ISirenLink... hrefsToNavigateSequentially) {

        Intent intent = new Intent(context.getApplicationContext(), splashActivity);
        // The link extra is written only for a non-empty varargs array, so requestConfiguration
        // reads null when none were given and attaches no sequential-navigation option.
        if (hrefsToNavigateSequentially != null && hrefsToNavigateSequentially.length > 0) {
            ArrayList<ISirenLink> hrefs = new ArrayList<>(Arrays.asList(hrefsToNavigateSequentially));
            intent.putExtra("hrefsToNavigateSequentially", hrefs);
        }

        final int size = headers.size();
        ArrayList<String> keysArrayList = new ArrayList<>(size);
        ArrayList<String> valuesArrayList = new ArrayList<>(size);

        for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) headers.entrySet())) {
            keysArrayList.add(entry.getKey());
            valuesArrayList.add(entry.getValue());
        }

        intent.putStringArrayListExtra("headersKeys", keysArrayList);
        intent.putStringArrayListExtra("valuesKeys", valuesArrayList);

        return intent;
    }

    /**
     * Runs before loadConfiguration in onResume, so the activity is subscribed to the navigator
     * before any request from launchRoot is sent.
     */
    private void registerListeners() {

        sirenNavigator.subscribe(this);
        sectionDispatcher.open(this);
    }

    private void requestConfiguration(ISirenLink link, INavigableEntity.Strategy strategy) {

        Logger.tag("send-now").info("SPLASH_TEST - requestConfiguration() - LINK: %s STRATEGY: %s", link.getHref(), strategy.toString());
        // Signals the navigator with the splash tag before the new request goes out, and the
        // request below uses the same tag as its kind.
        sirenNavigator.handleAction("SPLASH_REQUEST_TAG");
        final ArrayList hrefsToNavigateSequentially = getIntent().getParcelableArrayListExtra("hrefsToNavigateSequentially");
        final ImmutableSimpleNavigationRequest.Builder block =
                SimpleNavigationRequest.Builder.create()
                        .navigableComponent(link)
                        .strategy(strategy)
                        .kind("SPLASH_REQUEST_TAG")
                        .invalidateSessionCache(false);
        if (hrefsToNavigateSequentially != null) {
            block.putOption("LINKS_TO_NAVIGATE_SEQUENTIALLY", hrefsToNavigateSequentially);
        }
        final SimpleNavigationRequest request = block.build();

        // Counted on every request, including retries from handleLoadError, so on the connected
        // path navigate_root equals the launchRoot count plus the number of retries.
        performanceTracker.incrementMetric("startup", "navigate_root", 1);

        sirenNavigator.navigate(request);

    }//requestConfiguration

    @Override
    public void onAction(String action) {

    }

    @Override
    public void onNavigationError(Exception ex, ISirenUseCasesExecutor.INavigationRequest request) {

    }

    /**
     * The only failure path that reaches handleLoadError. onNavigationError is a no-op here.
     */
    @Override
    public void onFatalError(Exception ex, ISirenUseCasesExecutor.INavigationRequest request) {

        // The stack trace and request class are logged before the retry decision in
        // handleLoadError.
        Logger.tag("send-now").error("SPLASH_TEST - onNavigationError() - STACKTRACE: %s - ENTITY: %s", Log.getStackTraceString(ex), request.getClass());
        handleLoadError(ex, request.getNavigableComponent());
    }

    @Override
    public void onConfiguration(ISirenUseCasesExecutor.SirenResponse response) {

    }

    @Override
    public void onConfigurationUpdate(ISirenUseCasesExecutor.SirenResponse response) {

    }

    @Override
    public void onNavigating(ISirenUseCasesExecutor.INavigationRequest entity) {

    }

    @Override
    public boolean isConnected() {

        return ConnectivityUtils.isConnected(this);
    }

    @Override
    public boolean isEntityHandled(ISirenEntity entity, INavigableEntity navigableEntity) {

        return false;
    }

    @Override
    public ISirenLink getCurrentLink() {

        return null;
    }

    /**
     * Extract the header map
     *
     * @return The headers to be used in the http calls
     */
    protected Map getHeaders() {

        // Rebuilds the map written by createIntent; the lists are used only when both exist and
        // have equal sizes, so keys [A, B] with values [1] yield no Intent headers at all.
        final Intent intent = getIntent();
        ArrayList<String> keysArrayList = intent.getStringArrayListExtra("headersKeys");
        ArrayList<String> valuesArrayList = intent.getStringArrayListExtra("valuesKeys");

        ArrayMap headers = new ArrayMap<>();

        //@formatter:off
        if( keysArrayList != null 
            && valuesArrayList != null 
            && keysArrayList.size() == valuesArrayList.size() ){
            //@formatter:on
            for (int i = 0; i < keysArrayList.size(); i++) {
                headers.put(keysArrayList.get(i), valuesArrayList.get(i));
            }
        }

        // The queue token header is added on every call, even when the Intent supplied no headers.
        queueManager.addTokenHeader(headers);

        return headers;
    }

    protected int getLogoResId() {

        return DrawableIds.splashLogo;
    }

    /**
     * The attempt count lives in the subclass behind getAttempts and setAttempts; handleLoadError
     * calls this before each re-request.
     */
    public void retry() {
        setAttempts(getAttempts() + 1);
    }

    /**
     * Called from onResume, so each return to the screen starts with a fresh retry budget.
     */
    public void resetAttempts() {
        setAttempts(0);
    }

    protected abstract ISirenLink getLinkForConnection(ConnectivityListener.ConnectivityState connected);

    protected abstract int getAttempts();

    protected abstract boolean retriesUsedUp();

    protected abstract void loadConfiguration();

    protected abstract void setAttempts(int _attempts);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection must come before any use of the injected fields, including the tracker on the
        // next line.
        ServiceInjector.InjectorLocator.fromContext(this).inject(this);

        // Within this class the startup trace begun here is stopped only on the offline branch of
        // launchRoot.
        performanceTracker.startTrace("startup");
        performanceTracker.incrementMetric("startup", "onCreate_touch_splash", 1);

        setContentView(LayoutIds.touchSplash);

        // Set logo of the app
        showLogo();
    }// onCreate

    @Override
    protected void onPause() {

        super.onPause();

        // The null checks keep onPause from throwing if injection left these fields unset.
        if (sectionDispatcher != null) {
            sectionDispatcher.close(this);
        }

        if (sirenNavigator != null) {
            sirenNavigator.unsubscribe();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        Logger.tag("send-now").info("SPLASH_TEST - onResume()");
        registerListeners();
        // Reset before loadConfiguration so handleLoadError counts only failures that follow this
        // resume.
        resetAttempts();
        loadConfiguration();
    }

    @Override
    public void onSecurityError(ISirenUseCasesExecutor.INavigationRequest request) {

        // Security errors bypass the retry path and open the update-required screen.
        NavigationUtils.openUpdateRequired(this);
    }

    protected void launchRoot() {

        // Connectivity is checked once up front; an offline start sends no request, closes the
        // startup trace and shows the error dialog.
        if (ConnectivityUtils.isConnected(this)) {
            performanceTracker.incrementMetric("startup", "launchRoot", 1);
            requestConfiguration(getLinkForConnection(ConnectivityListener.ConnectivityState.CONNECTED), INavigableEntity.Strategy.BYPASS_CACHE);
        } else {
            performanceTracker.incrementMetric("startup", "not_connected_root", 1);
            performanceTracker.stopTrace("startup");
            showErrorDialog();
        }
    }// launchRoot

    public void handleLoadError(Exception e, final INavigableEntity navigableComponent) {

        Logger.debug("onError");

        // Retries always use the connected link with BYPASS_CACHE, whatever link or strategy the
        // failed request carried.
        final ISirenLink root = getLinkForConnection(ConnectivityListener.ConnectivityState.CONNECTED);

        // Example: with a subclass whose retriesUsedUp turns true once attempts reach 2, the first
        // failure retries with attempts 1, the second with attempts 2, and the third shows the
        // dialog.
        if (!retriesUsedUp()) {
            retry();
            requestConfiguration(root, INavigableEntity.Strategy.BYPASS_CACHE);
        } else {
            // If we reached this step, we didn't manage to navigate to the root
            Logger.error(e, "Failed to load initial configuration. If the connection was down, check if the correctness of links in siren_links.xml.");
            showErrorDialog();
        }
    }

    protected void showErrorDialog() {

        Logger.tag("send-now").info("SPLASH_TEST - dialog error");
        final String msgMessage = getResources().getString(StringIds.errorDialogTitle);
        final String msgText = getResources().getString(StringIds.errorDialogMessage);
        final String btnText = getResources().getString(android.R.string.ok);


        // Tapping the button finishes the splash activity, ending the launch flow.
        final Dialog simpleDialog = dialogBuilder.createSimpleDialog(this, msgMessage, msgText, btnText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                TouchSplashActivity.this.finish();
            }
        });

        // Touches outside the dialog cannot dismiss it, leaving the button as the way out of the
        // dialog.
        simpleDialog.setCanceledOnTouchOutside(false);
        simpleDialog.show();
    }
}
