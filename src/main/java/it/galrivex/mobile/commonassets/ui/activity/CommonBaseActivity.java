/*
 * Base Android activity that loads a chain of Siren links through an injected navigator, one
 * request at a time, and hands the results to subscribed fragment views. Links from the launch
 * intent fill a navigation queue. Each response is parked by href and the next queued request is
 * started. Once the queue is empty and the options menu exists, a main-thread poll delivers every
 * parked response together and ends the launching phase. One MessageHandler serialises back-press
 * confirmation, the delayed loading dialog, connectivity fallbacks and fragment notifications, and
 * its messages are dropped whenever pausing or saving state releases resources.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.databinding2.BindingContext;
import app.databinding2.MutableValueProvider;
import app.contract.FatalErrorException;
import app.contract.NavigableEntityView;
import app.siren.binding4.FormException;
import image.target.ImageLoader;
import logging.Logger;
import app.siren.resolve.ChildResolver;
import app.navigation2.SirenLinkHandler;
import app.navigation.transition.NavigationException;
import androidx.core.util.Pair;

import it.galrivex.mobile.commonassets.LayoutIds;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.Siren;
import it.galrivex.mobile.commonassets.StringIds;
import it.galrivex.mobile.commonassets.ViewIds;
import it.galrivex.mobile.commonassets.databinding.DataBindingCollector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.ConnectivityListener.ConnectivityState;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.NavigationResponse;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.fragment.BaseFragment;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.BackPressClickListener;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.EventBus;
import it.galrivex.mobile.commonassets.util.NavigationQueue;
import it.galrivex.mobile.commonassets.util.NavigationRequestQueue;
import it.galrivex.mobile.commonassets.util.NavigationState;
import it.galrivex.mobile.commonassets.util.NavigationUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public abstract class CommonBaseActivity extends AppCompatActivity implements SirenNavigator.NavigatorView {

    /**
     * Window in milliseconds (2000) within which a second back press confirms leaving. It is
     * distinct from MessageCodes.BACK_PRESS_TIMEOUT, the message code that ends the window.
     */
    public static final long BACK_PRESS_TIMEOUT = TimeUnit.SECONDS.toMillis(2);

    /**
     * Delay of 500 ms before the loading dialog message is handled. A response arriving sooner
     * clears the message through clearPendingDialog, so no dialog appears.
     */
    private static final long CONNECTIVITY_DELAY = TimeUnit.MILLISECONDS.toMillis(500);
    /**
     * Interval of 100 ms at which the queued-navigation poll retries while the options menu has
     * not been created yet.
     */
    private static final long RETRY_DELAY = TimeUnit.MILLISECONDS.toMillis(100);
    private static final long REFRESH_TIMEOUT = TimeUnit.MINUTES.toMillis(1);

    /**
     * Main link of this screen, read from the intent or from restored state. populateLinks pushes
     * it last, and isEntityHandled compares against its href, so it must be set by then.
     */
    protected ISirenLink sirenLink;

    /**
     * Read together with the link from the intent or saved state and written back on save; this
     * class only carries it.
     */
    protected String spathExpression;

    /**
     * Extra links, stored as parcelables, that populateLinks queues ahead of sirenLink; null means
     * there are none.
     */
    private ArrayList linkHrefs;

    /**
     * Frame inside the base layout where subclass layouts and views go; it stays null until
     * ensureContainers installs the base layout.
     */
    private FrameLayout contentFrame;

    private FrameLayout fragmentContainer;

    /**
     * Cached lookup of the detail container, filled on first use by ensureDetailView.
     */
    private View detailView;

    /**
     * Looked up by the secondary container id and shown or hidden together with fragmentView.
     */
    private View mainView;

    /**
     * Looked up by the fragment container id, not by the secondary container id.
     */
    private View secondaryView;

    /**
     * Looked up by the main container id; its layout params are scaled once, on the first lookup.
     */
    private View fragmentView;

    /**
     * System.nanoTime at first creation, carried through saved state so that a recreated activity
     * keeps the same value.
     */
    private Long activityId;

    /**
     * Non-null only while a loading dialog is shown; cleared by clearPendingDialog or when the
     * user cancels the dialog.
     */
    private DialogFactory.DialogHandle loadingDialog;

    /**
     * Non-null while an error dialog is shown. showErrorDialog drops new errors until the dismiss
     * listener clears this field.
     */
    private Dialog errorDialog;

    /**
     * Unmodifiable table that buildErrorMessages has checked for every key in ErrorMessageKeys.
     */
    private Map<String, String> errorMessages;

    /**
     * Fractions of the screen used for the main fragment container; a value of 1 or more means
     * MATCH_PARENT.
     */
    private double widthScale;

    private double heightScale;

    /**
     * Main-thread handler, created in onCreate before anything posts to it.
     */
    private CommonBaseActivity.MessageHandler handler;

    /**
     * Last state reported by the connectivity listener. It is reset to UNKNOWN on release, so the
     * first report after a resume always counts as a change.
     */
    private ConnectivityState connectionState;

    /**
     * Parked responses as Pair(request, entity), at most one per href, later delivered by
     * applyQueuedNavigations.
     */
    private List pendingNavigations;

    /**
     * When true and the back stack has exactly one entry, leaving needs two presses. It is false
     * from onCreate until a subclass enables it.
     */
    private boolean backNavigationEnabled;

    /**
     * Set on pause or on state save, and cleared at the end of onResume. isActive, and through it
     * the handler, reads this flag.
     */
    private boolean paused;

    private boolean initialized;

    /**
     * Set by onCreateOptionsMenu; the queued-navigation poll waits for it before delivering.
     */
    private boolean menuCreated;

    /**
     * True from onCreate or onNewIntent until applyQueuedNavigations delivers the parked
     * responses. While true, connectivity reports only restart fetching, and every navigation
     * schedules the loading dialog.
     */
    private boolean launching;

    /**
     * Set when a batch delivery starts, and reset by clearPendingDialog or by a foreground
     * onNavigating. The batch clears the dialog at its end only if the flag is still set.
     */
    private boolean navigationPending;

    private boolean destroyed;

    /**
     * Links still to fetch. The head stays in place while it is fetched and is removed when its
     * response arrives in onConfiguration.
     */
    private NavigationQueue navigationQueue;

    /**
     * Prevents a second concurrent fetch: startBackgroundDownloads starts the queue head only
     * while this flag is false.
     */
    private boolean navigationInProgress;

    /**
     * The request peeked from the queue head that is being fetched, or null when idle.
     */
    private ISirenUseCasesExecutor.INavigationRequest pendingRequest;

    /**
     * Tags are built lazily from the class name, so all instances of one class share them. Request
     * kinds are compared with these tags to tell foreground, background and other requests apart.
     */
    private String refreshTag;

    private String backgroundTag;

    private String foregroundTag;

    private String imageTaskTag;

    /**
     * Scheduler of periodic link refreshes, created in onCreate. It is paused during foreground
     * navigations and cancelled when resources are released.
     */
    private LinkRefreshScheduler navigationHelper;

    /**
     * Records that connectivity was not CONNECTED during launch, so that the first CONNECTED after
     * launch reloads the visible fragments.
     */
    private boolean connectivityChangedWhileBusy;

    /**
     * Created lazily by getInjector and shut down in onDestroy.
     */
    private ServiceInjector injector;

    @Inject
    ImageLoader mImageLoader;

    @Inject
    ConnectivityListener networkConnectivityListener;
    // The listener holds its callback weakly: the activity keeps it for as long as it is registered.
    private final NetworkCallback networkCallback = new NetworkCallback();

    @Inject
    SirenNavigator sirenNavigator;

    /**
     * Looked up by entity node name; isEntityHandled treats a non-null entry as support for that
     * type.
     */
    @Inject
    @Siren.FragmentSet
    MutableValueProvider fragmentsFactorySet;

    /**
     * Holds the subscribed views per key. Most callbacks below walk its getFragments() map, whose
     * values are lists of views.
     */
    @Inject
    SirenUseCaseCallbacks subscriptionManager;

    @Inject
    SirenFragmentManager sirenFragmentManager;

    @Inject
    SirenLinkHandler sectionDispatcher;

    @Inject
    DialogFactory dialogBuilder;

    @Inject
    EventBus eventBus;

    /**
     * Records which type each request led to, and is saved and restored with instance state.
     */
    @Inject
    NavigationState requestsRepository;

    @Inject
    ChildResolver spathExecuter;

    @Inject
    ISirenUseCasesExecutor sirenUseCasesExecutor;

    /**
     * Keyed bindings, saved with instance state and restored after super.onCreate.
     */
    @Inject
    DataBindingCollector bindingsCollector;

    @Inject
    AppBuildConfig buildConfig;

    @Inject
    ConfigurationHandler configurationHandler;

    /**
     * Runs every posted or delayed action on the main looper. A message is dropped, not retried,
     * while the activity is inactive. Most cases remove further copies of their own code, so a
     * burst of posts collapses into one action.
     */
    public static class MessageHandler extends Handler {
        private final CommonBaseActivity activity;
        /**
         * True between a first back press and either a second press or the 2-second timeout.
         */
        private boolean backPressArmed;

        public MessageHandler(final Looper looper, final CommonBaseActivity activity) {
            super(looper);
            this.activity = activity;
            backPressArmed = false;
        }

        @Override
        public void handleMessage(final Message msg) {
            // Inactive activity: the message is consumed with no effect. For example, a poll
            // arriving while the activity is paused is not rescheduled.
            if (!activity.isActive()) {
                return;
            }

            switch (msg.what) {
                case MessageCodes.BACK_PRESS:
                    // A second press inside the window cancels the pending timeout and pops the
                    // back stack. Example: presses at 0 s and 1.5 s pop the stack. Presses at 0 s
                    // and 2.5 s each show the toast, because the timeout at 2 s disarmed in
                    // between.
                    if (backPressArmed) {
                        removeMessages(MessageCodes.BACK_PRESS_TIMEOUT);
                        backPressArmed = false;
                        activity.sirenFragmentManager.popBackStack();
                    } else {
                        activity.showExitToast();
                        backPressArmed = true;
                        // The timeout message disarms the handler after BACK_PRESS_TIMEOUT
                        // milliseconds.
                        sendMessageDelayed(obtainMessage(MessageCodes.BACK_PRESS_TIMEOUT), CommonBaseActivity.BACK_PRESS_TIMEOUT);
                    }
                    break;
                case MessageCodes.BACK_PRESS_TIMEOUT:
                    removeMessages(MessageCodes.BACK_PRESS_TIMEOUT);
                    backPressArmed = false;
                    break;
                case MessageCodes.ENQUEUED_NAVIGATIONS_POLL:

                    // Drops extra polls so that only one retry chain runs.
                    removeMessages(MessageCodes.ENQUEUED_NAVIGATIONS_POLL);

                    // Delivery waits for onCreateOptionsMenu; until then the poll is re-posted
                    // every RETRY_DELAY (100 ms).
                    if (activity.menuCreated) {
                        activity.applyQueuedNavigations();
                    } else {
                        sendMessageDelayed(obtainMessage(MessageCodes.ENQUEUED_NAVIGATIONS_POLL), RETRY_DELAY);
                    }
                    break;

                case MessageCodes.LOADING_DIALOG:
                    removeMessages(MessageCodes.LOADING_DIALOG);

                    // The booleans travel as 1 or 0 in arg1 and arg2, as postLoadingMessage
                    // encodes them.
                    boolean backOnCancel = msg.arg1 != 0;
                    boolean allowCancel = msg.arg2 != 0;

                    activity.showLoadingDialog(backOnCancel, allowCancel);
                    break;
                case MessageCodes.CONNECTIVITY_STATE:

                    removeMessages(MessageCodes.CONNECTIVITY_STATE);

                    // The fallback state posted by onResume; checkConnectivity applies it only if
                    // no CONNECTED report has arrived meanwhile.
                    ConnectivityState state = (ConnectivityState) msg.obj;

                    activity.checkConnectivity(state);

                    break;
                case MessageCodes.POP_TO_TAB:
                    removeMessages(MessageCodes.POP_TO_TAB);
                    // Unboxed from the Integer posted by postStackPop.
                    int tabId = (Integer) msg.obj;
                    activity.sirenFragmentManager.selectTab(tabId);
                    break;
                case MessageCodes.REFRESH_SUBSCRIPTIONS:
                    // Several subscribe or unsubscribe calls in one main-loop pass collapse into
                    // one refresh, because the first handled message removes the rest.
                    removeMessages(MessageCodes.REFRESH_SUBSCRIPTIONS);
                    activity.onConfigurationRefresh();
                    break;
                case MessageCodes.NOTIFY_FRAGMENTS:
                    removeMessages(MessageCodes.NOTIFY_FRAGMENTS);
                    // Later queued NOTIFY_FRAGMENTS messages are removed above, so when several
                    // are pending only the first identifier reaches the fragments.
                    String identifier = (String) msg.obj;
                    activity.notifyFragments(identifier);
                    break;
                default:
                    Logger.debug("Unknown message %s", msg.what);
                    break;
            }
        }
    }

    /**
     * Forwards every listener report to onNetworkStateChanged.
     */
    private class NetworkCallback implements ConnectivityListener.ConnectivityCallback {
        @Override
        public void onStateChanged(final ConnectivityState newState) {
            onNetworkStateChanged(newState);
        }
    }

    /**
     * Distinct what-codes for MessageHandler; their numeric values matter only in being distinct.
     */
    private static class MessageCodes {
        private static final int LOADING_DIALOG = 4;
        private static final int BACK_PRESS_TIMEOUT = 2;
        private static final int BACK_PRESS = 1;
        private static final int ENQUEUED_NAVIGATIONS_POLL = 3;
        private static final int CONNECTIVITY_STATE = 5;
        private static final int POP_TO_TAB = 6;
        private static final int REFRESH_SUBSCRIPTIONS = 7;
        private static final int NOTIFY_FRAGMENTS = 8;
    }

    /**
     * Called once, lazily, by getInjector; the instance it returns is shut down in onDestroy.
     */
    protected abstract ServiceInjector createInjector();

    /**
     * Turns a scale into a pixel size. Below 1, the screen dimension is scaled and truncated: 1080
     * × 0.5 gives 540 and 1080 × 0.333 gives 359. A scale of 1 or more yields MATCH_PARENT.
     */
    private int scaleDimension(final int srcDim, final double scale) {
        if (scale < 1) {
            final int reduce = (int) (srcDim * scale);
            return reduce;
        } else {
            return WindowManager.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Counts entries on the support FragmentManager's back stack. populateLinks,
     * isReadyForNavigation and the loading dialog's cancelability all depend on this count.
     */
    protected int getBackStackCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * Gate for handler messages, error dialogs and back presses; it uses the overridden
     * isDestroyed below.
     */
    public boolean isActive() {
        return !paused && !isDestroyed() && !isFinishing();
    }

    /**
     * Reports the flag set in onCreate and onDestroy instead of the platform's own state.
     */
    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Every setContentView overload adds the subclass content inside contentFrame of the base
     * layout rather than replacing the whole content.
     */
    @Override
    public void setContentView(final int layoutResIDD) {
        ensureContainers();
        final LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(layoutResIDD, contentFrame);
    }

    /**
     * Installs the base layout only the first time contentFrame is needed; later calls, including
     * the one from onNewIntent, do nothing.
     */
    private void ensureContainers() {
        if (contentFrame == null) {
            super.setContentView(LayoutIds.activityBase);

            contentFrame = (FrameLayout) findViewById(ViewIds.content);
            fragmentContainer = (FrameLayout) findViewById(ViewIds.fragmentContainer);
        }
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        ensureContainers();

        contentFrame.addView(view, params);
    }

    @Override
    public void setContentView(final View view) {
        ensureContainers();

        contentFrame.addView(view);
    }

    protected boolean isBackNavigationEnabled() {
        return backNavigationEnabled;
    }

    /**
     * Enables the two-press exit handled in onBackPressed.
     */
    public void setBackNavigationEnabled(final boolean enabled) {
        backNavigationEnabled = enabled;
    }

    /**
     * Lets a BaseFragment react when its container changes; other fragments are ignored.
     */
    protected void onFragmentChanged(final int fragmentId, final Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onVisibilityChanged();
        }
    }

    protected void onNavigationStarted() {
    }

    /**
     * Hands the request to the navigator, to which this activity subscribes in onResume. Only the
     * request's href is logged.
     */
    protected void startNavigation(final INavigableEntity entity, final ISirenUseCasesExecutor.INavigationRequest request) {
        Logger.info("Start navigation for: %s", request.getNavigableComponent().getHref());

        getSirenNavigator().navigate(request);
    }

    /**
     * Does nothing unless a subclass reports a detail container.
     */
    protected void setDetailVisibility(final int visibility) {
        if (hasDetailContainer()) {
            ensureDetailView();

            detailView.setVisibility(visibility);
        }
    }

    protected void onContentReady() {

    }

    /**
     * True only while launching with an empty back stack. handleError uses it to decide whether an
     * error on a queued entity should back out.
     */
    public boolean isReadyForNavigation() {
        return launching && getBackStackCount() <= 0;
    }

    private void ensureDetailView() {
        if (detailView == null) {
            detailView = findViewById(getDetailContainerId());
        }
    }

    /**
     * mainView comes from the secondary container id and fragmentView from the main container id.
     * The scale is applied to fragmentView once, treating landscape as modal, which gives 45% by
     * 90% of the screen.
     */
    private void ensureMainViews() {
        if (mainView == null) {
            mainView = findViewById(getSecondaryContainerId());
        }
        if (fragmentView == null) {
            fragmentView = findViewById(getMainContainerId());
            applyLayoutParams(fragmentView.getLayoutParams(), isLandscape(), widthScale, heightScale);
        }
    }

    private void ensureSecondaryView() {
        if (secondaryView == null) {
            secondaryView = findViewById(getFragmentContainerId());
        }
    }

    /**
     * Sizes the whole window. In landscape with a modal link it takes 45% by 90% of the display;
     * otherwise both scales are 1, so width and height become MATCH_PARENT. onCreate calls it only
     * after sirenLink has been read.
     */
    private void applyWindowSize() {
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        final boolean modal = isLandscape() && SirenModelUtil.isModal(null, sirenLink);
        applyLayoutParams(params, modal, 1, 1);
    }

    /**
     * Worked example on a 2400 × 1080 landscape display: modal gives width 1080 and height 972.
     * Non-modal with width scale 0.5 and height scale 1 gives width 1200 and height MATCH_PARENT.
     */
    protected void applyLayoutParams(final ViewGroup.LayoutParams params, final boolean modal, final double widthScale, final double heightScale) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        if (modal) {
            final int width = (int) (metrics.widthPixels * .45);
            final int height = (int) (metrics.heightPixels * .9);

            params.width = width;
            params.height = height;
        } else {
            params.height = scaleDimension(metrics.heightPixels, heightScale);
            params.width = scaleDimension(metrics.widthPixels, widthScale);
        }
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Subclasses with a detail pane return true and must also override getDetailContainerId.
     */
    public boolean hasDetailContainer() {
        return false;
    }

    /**
     * Placeholder id 0 with a warning; it is reached only where hasDetailContainer is true.
     */
    public int getDetailContainerId() {
        Logger.warn("getDetailContainerId must return a valid resource id. Please, override this method to return the id of your detail container.");
        return 0;
    }

    protected int getDefaultContainerId() {
        return ViewIds.content;
    }

    protected int getMainContainerId() {
        return ViewIds.mainContainer;
    }

    /**
     * Defaults to the base layout's content frame, so fragments land in the same frame as subclass
     * layouts.
     */
    protected int getFragmentContainerId() {
        return getDefaultContainerId();
    }

    private int getSecondaryContainerId() {
        return ViewIds.secondaryContainer;
    }

    /**
     * Shows or hides both views found by ensureMainViews together.
     */
    protected void setMainVisibility(final int visibility) {
        ensureMainViews();

        mainView.setVisibility(visibility);
        fragmentView.setVisibility(visibility);
    }

    /**
     * Returns the view found under the main container id, not mainView.
     */
    public View getMainView() {
        ensureMainViews();

        return fragmentView;
    }

    protected void setSecondaryVisibility(final int visibility) {
        ensureSecondaryView();

        secondaryView.setVisibility(visibility);
    }

    /**
     * When the build config reports itself invalid, the tablet orientation rule is applied.
     */
    protected void checkBuildConfig() {
        if (!buildConfig.isValid()) {
            DeviceUtils.applyTabletOrientation(this);
        }
    }

    /**
     * Lazy: the subclass creates the injector on the first request, and the same instance is
     * returned afterwards.
     */
    protected final ServiceInjector getInjector() {
        if (injector == null) {
            injector = createInjector();
        }
        return injector;
    }

    /**
     * Lets code holding only this Context reach the injector under the name INJECTOR_SERVICE;
     * every other name goes to the platform.
     */
    @Override
    public Object getSystemService(final String name) {
        if ("INJECTOR_SERVICE".equals(name)) {
            return getInjector();
        }
        return super.getSystemService(name);
    }

    /**
     * Order matters here. Fields are injected before the handler exists, and the queue is built
     * before super.onCreate. populateLinks runs after super.onCreate has restored fragments, so a
     * restored back stack makes it skip rebuilding the queue.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Logger.info("Creating activity %s", getClass().getSimpleName());
        destroyed = false;

        ServiceInjector.InjectorLocator.fromContext(this).inject(this);

        handler = new CommonBaseActivity.MessageHandler(Looper.getMainLooper(), this);
        // Schedules the loading dialog for 500 ms from now; a response arriving earlier cancels it
        // through clearPendingDialog.
        postLoadingMessage(true, false);

        // A null bundle means a fresh start: links come from the intent and a new id is made.
        // Otherwise every value is read back from the keys onSaveInstanceState wrote.
        final boolean restored = savedInstanceState != null;

        if (!restored) {
            readIntentExtras(getIntent());
            setFragmentScale(1, 1);
            activityId = System.nanoTime();
        } else {
            sirenLink = savedInstanceState.getParcelable("SIREN_LINK_KEY");
            linkHrefs = savedInstanceState.getParcelableArrayList("SIREN_SEQ_HREFS");

            spathExpression = savedInstanceState.getString("SPATH_EXPRESSION_KEY");

            requestsRepository.restoreState(savedInstanceState);

            // The first key holds widthScale and the second heightScale, matching how
            // onSaveInstanceState stores them, so both values round-trip unchanged.
            setFragmentScale(savedInstanceState.getDouble("FRAGMENT_HSCALE_BUNDLE_KEY", 1), savedInstanceState.getDouble("FRAGMENT_WSCALE_BUNDLE_KEY", 1));

            activityId = savedInstanceState.getLong("ACTIVITY_ID");

            sirenFragmentManager.restoreState(savedInstanceState);
        }

        // The launching phase begins here; applyQueuedNavigations ends it.
        launching = true;

        navigationQueue = new NavigationRequestQueue();

        super.onCreate(savedInstanceState);

        populateLinks();

        if (restored) {
            // Bindings are restored only after super.onCreate has run.
            bindingsCollector.restoreState(savedInstanceState);
        }

        checkBuildConfig();

        applyWindowSize();

        pendingNavigations = new ArrayList();

        connectionState = ConnectivityState.UNKNOWN;

        menuCreated = false;
        initialized = false;

        backNavigationEnabled = false;

        // Throws IllegalStateException here if an overridden createErrorMessages misses a required
        // key.
        errorMessages = buildErrorMessages();
        navigationHelper = new LinkRefreshScheduler(this);

        // The window pans rather than resizes when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Validates the table against ErrorMessageKeys. For example, a map lacking OFFLINE_ALERT makes
     * the loop throw, while extra keys are kept.
     */
    private Map<String, String> buildErrorMessages() {
        final Map<String, String> errorMessages = createErrorMessages();

        for (String key : CommonBaseActivity.ErrorMessageKeys.getKeys()) {
            if (!errorMessages.containsKey(key)) {
                throw new IllegalStateException("The errorMessages map must contain all the keys in the " + CommonBaseActivity.ErrorMessageKeys.class.getSimpleName() + " class");
            }
        }
        // Read-only afterwards, so callers of getErrorMessages cannot change it.
        return Collections.unmodifiableMap(errorMessages);
    }

    /**
     * Default false, so every new intent restarts the screen. Subclasses return true to treat an
     * intent as a refresh of its link.
     */
    protected boolean shouldHandleRefresh(Intent intent) {
        return false;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Both paths below set launching again, so the responses produced next are parked and then
        // delivered through the poll.
        launching = true;
        if (shouldHandleRefresh(intent)) {
            // Refresh path: only the intent's link is queued, with CONDITIONAL_UPDATE_CACHE under
            // the foreground tag. Current fields, history and queue contents stay as they are.
            ISirenLink siren = intent.getParcelableExtra("SIREN_LINK_KEY");
            getNavigationQueue().push(siren, INavigableEntity.Strategy.CONDITIONAL_UPDATE_CACHE, getForegroundTag());
        } else {
            // Restart path: extras are read anew, the fetch flag and refresh schedule are reset,
            // and history is cleared. The queue is rebuilt from the new links when the back stack
            // is empty.
            readIntentExtras(intent);
            navigationInProgress = false;
            getNavigationHelper().reset();
            sirenFragmentManager.clearHistory();
            populateLinks();
            ensureContainers();
        }
    }

    /**
     * Reads the same three keys putNavigationArgs writes; a missing extra leaves its field null.
     * Fragments are refreshed before the fields change.
     */
    private void readIntentExtras(final Intent intent) {
        sirenFragmentManager.refreshFragments();

        sirenLink = intent.getParcelableExtra("SIREN_LINK_KEY");
        spathExpression = intent.getStringExtra("SPATH_EXPRESSION_KEY");
        linkHrefs = intent.getParcelableArrayListExtra("SIREN_SEQ_HREFS");
    }

    /**
     * Writes launch arguments in the form readIntentExtras and onCreate read back. transitionType
     * must be non-null because its name() is stored. SIREN_CLASS_KEY and SIREN_REL_KEY are not
     * read in this class.
     */
    public static void putNavigationArgs(final Bundle args,
                                         final String spathExpression,
                                         final String entityClass,
                                         final ISirenLink sirenLink,
                                         final ISirenObject.DefaultTransitionType transitionType,
                                         final ArrayList linkHrefs) {

        args.putString("SPATH_EXPRESSION_KEY", spathExpression);
        args.putParcelable("SIREN_LINK_KEY", sirenLink);
        args.putString("SIREN_CLASS_KEY", entityClass);
        args.putString("SIREN_REL_KEY", transitionType.name());
        args.putParcelableArrayList("SIREN_SEQ_HREFS", linkHrefs);
    }

    /**
     * Runs from the poll once the options menu exists, and only when responses are parked and
     * nothing is left to fetch. Each parked pair goes to the onResponseDelivered hook and then to
     * the subscription manager, in the order it was parked.
     */
    protected void applyQueuedNavigations() {
        try {
            if (!pendingNavigations.isEmpty() && getNavigationQueue().isEmpty()) {
                navigationPending = true;

                final Iterator iterator = pendingNavigations.iterator();

                boolean forceReset = false;

                while (iterator.hasNext()) {
                    final Pair partialNavigation = (Pair) iterator.next();
                    // Removed before delivery, so the list shrinks as the loop runs and is empty
                    // when it ends.
                    iterator.remove();

                    // Becomes true once any delivered request carries the follow-hint flag, and
                    // then stays true.
                    if (!forceReset) {
                        forceReset = ((ISirenUseCasesExecutor.INavigationRequest) partialNavigation.first).isFollowHint();
                    }

                    onResponseDelivered(new NavigationResponse((ISirenUseCasesExecutor.INavigationRequest) partialNavigation.first,
                            partialNavigation.second));

                    subscriptionManager.onNavigate((ISirenUseCasesExecutor.INavigationRequest) partialNavigation.first,
                            (ISirenEntity) partialNavigation.second);
                }

                // The loading dialog is cleared only when no follow-hint request was delivered and
                // navigationPending survived the loop. For example, parked [A, B] with B following
                // a hint leaves the dialog up.
                if (!forceReset && navigationPending && pendingNavigations.isEmpty()) {
                    clearPendingDialog();
                }

                // Tells the visible fragments the batch is applied. This also resumes refreshes,
                // since the parked list is now empty.
                notifyFragmentsByKey("CONFIGURATION_APPLIED");

                // Ends launching, so later connectivity reports take the normal path in
                // onNetworkStateChanged.
                launching = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides saving, this marks the activity paused and releases resources. Pending handler
     * messages, refreshes and the loading dialog therefore go away as soon as state is saved.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putParcelable("SIREN_LINK_KEY", sirenLink);
        outState.putParcelableArrayList("SIREN_SEQ_HREFS", linkHrefs);
        outState.putString("SPATH_EXPRESSION_KEY", spathExpression);
        outState.putDouble("FRAGMENT_HSCALE_BUNDLE_KEY", widthScale);
        outState.putDouble("FRAGMENT_WSCALE_BUNDLE_KEY", heightScale);
        outState.putLong("ACTIVITY_ID", activityId);

        sirenFragmentManager.onSaveInstanceState(outState);

        getRequestsRepository().saveState(outState);

        bindingsCollector.saveState(outState);

        super.onSaveInstanceState(outState);

        paused = true;

        releaseResources();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The queued-navigation poll waits for this flag.
        menuCreated = true;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reconnects what releaseResources disconnected: the navigator subscription, the link
     * dispatcher, the connectivity callback and the refreshes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getSirenNavigator().subscribe(this);

        sectionDispatcher.open(this);
        networkConnectivityListener.register(this, networkCallback);
        getNavigationHelper().resumeAllRefreshes();
        sirenFragmentManager.hideLoading();

        paused = false;

        // Fallback: if no CONNECTED report arrives within 500 ms, the posted NOT_CONNECTED is
        // applied through checkConnectivity. Example: a listener that reports CONNECTED at 100 ms
        // turns the fallback into a no-op.
        postConnectivityChange(ConnectivityState.NOT_CONNECTED, TimeUnit.MILLISECONDS.toMillis(500));
    }

    /**
     * Posts through the handler, so the state is dropped if the activity is inactive when the
     * message comes due.
     */
    private void postConnectivityChange(final ConnectivityState state, final long delay) {
        handler.sendMessageDelayed(handler.obtainMessage(MessageCodes.CONNECTIVITY_STATE, state), delay);
    }

    // Falls back to the posted state only when no connection has been reported meanwhile
    public void checkConnectivity(final ConnectivityState state) {
        if (connectionState != ConnectivityState.CONNECTED) {
            onNetworkStateChanged(state);
        }
    }

    /**
     * Marks the activity paused first, so messages handled during teardown are ignored; then it
     * releases resources and resets subscriptions.
     */
    @Override
    protected void onPause() {
        paused = true;

        super.onPause();

        releaseResources();
        subscriptionManager.onReset();
    }

    /**
     * Cancels image tasks tagged for this class and shuts down the injector. The flag makes
     * isActive false for any later message.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        destroyed = true;

        getImageLoader().cancelByTag(getImageTaskTag());

        getInjector().shutdown();
    }

    /**
     * Shared by onPause and onSaveInstanceState, so it can run twice for one pause.
     */
    private void releaseResources() {
        DeviceUtils.hideKeyboard(this);

        getNavigationHelper().cancelAll();
        // release hanging messages
        handler.removeCallbacksAndMessages(null);
        // The BACK_PRESS_TIMEOUT message was just dropped, so the flag is cleared here. Otherwise
        // a single later press would pop the stack.
        handler.backPressArmed = false;
        sectionDispatcher.close(this);

        pauseImageLoading();

        clearPendingDialog();

        networkConnectivityListener.unregister(this);

        // UNKNOWN makes the first report after the next onResume count as a change.
        connectionState = ConnectivityState.UNKNOWN;

        // Unsubscribes from the navigator until the next onResume.
        getSirenNavigator().unsubscribe();
    }

    private void pauseImageLoading() {
        final ImageLoader imageLoader = getImageLoader();
        imageLoader.pauseByTag(getImageTaskTag());
    }

    /**
     * Default table built from string resources; the network error title reuses the fatal error
     * title. Overrides must keep every ErrorMessageKeys entry or onCreate throws.
     */
    protected Map<String, String> createErrorMessages() {
        final Map<String, String> messages = new ArrayMap();

        final String fatalErrorTitle = getResources().getString(StringIds.fatalErrorTitle);
        messages.put("FATAL_ERROR_TITLE", fatalErrorTitle);
        messages.put("FATAL_ERROR_MESSAGE", getString(StringIds.fatalErrorMessage));
        messages.put("GENERIC_OFFLINE_ERROR_TITLE", getString(StringIds.offlineErrorTitle));
        messages.put("GENERIC_OFFLINE_ERROR_MESSAGE", getString(StringIds.offlineErrorMessage));
        messages.put("OFFLINE_ALERT", getString(StringIds.offlineAlert));
        messages.put("OFFLINE_ALERT_MESSAGE", getString(StringIds.offlineAlertMessage));
        messages.put("GENERIC_NETWORK_ERROR_TITLE", fatalErrorTitle);
        messages.put("GENERIC_NETWORK_ERROR_MESSAGE", getString(StringIds.networkErrorMessage));
        messages.put("GENERIC_TIMEOUT_ERROR_TITLE", getString(StringIds.timeoutErrorTitle));
        messages.put("GENERIC_TIMEOUT_ERROR_MESSAGE", getString(StringIds.timeoutErrorMessage));

        return messages;
    }

    /**
     * Rebuilds the navigation queue only when the back stack is empty, and returns false
     * otherwise. The extra links go in first, in list order, then sirenLink, each with
     * getCacheStrategy under the foreground tag.
     */
    protected boolean populateLinks() {
        if (getBackStackCount() > 0) {
            return false;
        }

        Logger.info("Populating links to navigate");

        NavigationQueue queue = getNavigationQueue();

        queue.clear();

        if (linkHrefs != null) {
            for (ISirenLink link : (ArrayList<ISirenLink>) linkHrefs) {
                queue.push(link, getCacheStrategy(), getForegroundTag());
            }
        }

        ISirenLink sirenLink = this.sirenLink;

        queue.push(sirenLink, getCacheStrategy(), getForegroundTag());

        return true;
    }

    /**
     * Called by the listener and by the onResume fallback. While launching, every call records
     * whether the device is offline and tries to start the next queued fetch, even when the state
     * is unchanged. The change handling below runs only when the state differs from
     * connectionState.
     */
    public void onNetworkStateChanged(final ConnectivityState state) {
        if (launching) {
            connectivityChangedWhileBusy = state != ConnectivityState.CONNECTED;

            startBackgroundDownloads();
        }

        if (connectionState != state) {
            connectionState = state;

            // Outside launch, CONNECTED resumes images, refreshes and queued fetches, and other
            // states cancel background fetches and refreshes. Example: offline during launch, then
            // launch ends, then CONNECTED arrives, so the visible fragments are reloaded once and
            // the flag is cleared.
            if (!launching) {
                Logger.info("Notify connectivity change to activity. Connectivity from: %s, to %s", state, state);

                switch (state) {
                    case CONNECTED: {

                        getImageLoader().resumeByTag(getImageTaskTag());
                        getNavigationHelper().resumeAllRefreshes();

                        startBackgroundDownloads();

                        if (connectivityChangedWhileBusy) {
                            connectivityChangedWhileBusy = false;
                            resumeInitialConfigurations();
                        }
                        break;
                    }
                    default: {
                        // Clearing the flag lets the next startBackgroundDownloads start the queue
                        // head again after its fetch was cancelled.
                        navigationInProgress = false;

                        pauseImageLoading();

                        sirenNavigator.cancel(getBackgroundTag());

                        getNavigationHelper().cancelAll();
                        break;
                    }
                }
            }

            // Views hear of the change only when a subclass enables it. The entries are copied
            // first, so views may subscribe or unsubscribe while being notified.
            if (isInitialRefreshEnabled()) {
                final Iterator iterator = new ArrayList(subscriptionManager.getFragments().entrySet()).iterator();

                while (iterator.hasNext()) {
                    for (NavigableEntityView view : (List<NavigableEntityView>) ((Map.Entry) iterator.next()).getValue()) {

                        view.onConnectivityChanged(state);
                    }
                }
            }
        }
    }

    /**
     * Reloads each visible BaseFragment that does not skip its initial configuration, using the
     * fragment's own expression and class.
     */
    private void resumeInitialConfigurations() {
        final Iterator iterator = subscriptionManager.getFragments().entrySet().iterator();

        while (iterator.hasNext()) {
            for (NavigableEntityView view : (List<NavigableEntityView>) ((Map.Entry) iterator.next()).getValue()) {

                if (isFragmentVisible(view)) {
                    if (view instanceof BaseFragment) {
                        if (!view.skipInitialConfiguration()) {
                            BaseFragment fragment = (BaseFragment) view;
                            subscriptionManager.loadFragment(fragment.getSpathExpression(), fragment.getSirenClass(), view);
                        }
                    }
                }
            }
        }
    }

    /**
     * Views that are not fragments count as visible. A fragment counts only if its root view
     * exists and its direct parent is VISIBLE; higher ancestors are not checked.
     */
    public boolean isFragmentVisible(final NavigableEntityView view) {
        boolean isVisible = true;

        if (view instanceof Fragment) {
            View root = ((Fragment) view).getView();

            if (root != null) {
                ViewGroup parent = (ViewGroup) root.getParent();

                if (parent != null) {
                    if (parent.getVisibility() != View.VISIBLE) {
                        isVisible = false;
                    }
                } else {
                    isVisible = false;
                }
            } else {
                isVisible = false;
            }
        }
        return isVisible;
    }

    /**
     * Built once from the canonical class name, so all instances of one class share it.
     */
    public String getRefreshTag() {
        if (refreshTag == null) {
            refreshTag = "REFRESH_TAG_" + getClass().getCanonicalName();
        }
        return refreshTag;
    }

    public String getBackgroundTag() {
        if (backgroundTag == null) {
            backgroundTag = "BACKGROUND_NAVIGATION_TAG_" + getClass().getCanonicalName();
        }
        return backgroundTag;
    }

    public String getForegroundTag() {
        if (foregroundTag == null) {
            foregroundTag = "FOREGROUND_NAVIGATION_TAG_" + getClass().getCanonicalName();
        }
        return foregroundTag;
    }

    /**
     * Uses getName, unlike the three navigation tags. It tags every image task this activity
     * pauses, resumes or cancels.
     */
    public String getImageTaskTag() {
        if (imageTaskTag == null) {
            imageTaskTag = getClass().getName() + "_IMG_TASK";
        }
        return imageTaskTag;
    }

    public ConnectivityState getConnectionState() {
        return connectionState;
    }

    @Override
    public boolean isConnected() {
        return connectionState == ConnectivityState.CONNECTED;
    }

    /**
     * Queued in the subscription manager and applied on the next handler pass, where several calls
     * collapse into one onConfigurationRefresh.
     */
    public void subscribeToChannel(String spathExpression, final String entityClass, final NavigableEntityView page) {
        subscriptionManager.enqueueSubscribe(spathExpression, entityClass, page);

        handler.sendMessage(handler.obtainMessage(MessageCodes.REFRESH_SUBSCRIPTIONS));
    }

    public void unsubscribeFromChannel(String spathExpression, final String entityClass, final NavigableEntityView page) {
        subscriptionManager.enqueueUnsubscribe(spathExpression, entityClass, page);

        handler.sendMessage(handler.obtainMessage(MessageCodes.REFRESH_SUBSCRIPTIONS));
    }

    /**
     * Starts the queue head when idle. When idle with an empty queue it schedules the delivery
     * poll instead. While a fetch is in progress it does nothing, because onConfiguration starts
     * the next fetch.
     */
    private void startBackgroundDownloads() {
        Logger.info("Starting download of background configurations");

        final NavigationQueue queue = getNavigationQueue();

        final boolean isEmpty = queue.isEmpty();

        if (!navigationInProgress && !isEmpty) {
            navigationInProgress = true;
            // peek leaves the link in the queue; onConfiguration removes it when its response
            // arrives.
            pendingRequest = queue.peek();

            startNavigation(sirenLink, pendingRequest);
        } else if (!navigationInProgress && queue.isEmpty()) {
            scheduleNavigationCheck();
        }
    }

    protected void scheduleNavigationCheck() {
        handler.sendMessage(handler.obtainMessage(MessageCodes.ENQUEUED_NAVIGATIONS_POLL));
    }

    public LinkRefreshScheduler getNavigationHelper() {
        return navigationHelper;
    }

    /**
     * Queues the links from the last index to the first, all with BYPASS_CACHE under the caller's
     * tag, then starts fetching if idle. A tag other than the foreground or background tag makes
     * later failures silent in onFatalError.
     */
    public void reloadLinks(final List links, final String tag) {
        final NavigationQueue queue = getNavigationQueue();

        int i = links.size() - 1;

        for (; i >= 0; i--) {
            queue.push((ISirenLink) links.get(i), INavigableEntity.Strategy.BYPASS_CACHE, tag);
        }

        startBackgroundDownloads();
    }

    public void showExitToast() {
        Toast.makeText(this, StringIds.confirmExit, Toast.LENGTH_SHORT).show();
    }

    public boolean isLaunching() {
        return launching;
    }

    /**
     * Example: postLoadingMessage(true, false) sets arg1 to 1 and arg2 to 0. After 500 ms the
     * dialog appears unless cleared, and cancelling it then also presses back.
     */
    public void postLoadingMessage(final boolean backOnCancel, final boolean allowCancel) {
        final Message message = handler.obtainMessage(MessageCodes.LOADING_DIALOG);
        message.arg1 = backOnCancel ? 1 : 0;
        message.arg2 = allowCancel ? 1 : 0;

        handler.sendMessageDelayed(message, CONNECTIVITY_DELAY);
    }

    /**
     * Shows at most one dialog; a second request while one is up is ignored, even if its flags
     * differ.
     */
    public void showLoadingDialog(final boolean backOnCancel, final boolean allowCancel) {
        if (loadingDialog == null) {
            DialogInterface.OnCancelListener loadingDialogCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    loadingDialog = null;

                    getSirenNavigator().cancel(getForegroundTag());

                    if (backOnCancel) {
                        CommonBaseActivity.this.onBackPressed();
                    }
                }
            };

            // Cancelable only when allowed and something is on the back stack, so never while the
            // back stack is empty.
            final boolean cancelable = allowCancel && getBackStackCount() > 0;
            loadingDialog = dialogBuilder.createProgressDialog(this, "", "Caricamento...", cancelable, loadingDialogCancelListener);

            loadingDialog.show();
        }
    }

    /**
     * Refreshes the BaseFragment in the fragment container, calling prepareRefresh first only in
     * portrait.
     */
    protected void refreshCurrentFragment() {
        final androidx.fragment.app.Fragment topFragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());

        if (topFragment instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) topFragment;
            if (!isLandscape()) {
                fragment.prepareRefresh();
            }
            fragment.refresh();
        }
    }

    /**
     * Sends the message to the fragment in the fragment container and, with a detail pane, to the
     * detail fragment. Refreshes resume only when no responses are parked.
     */
    protected void notifyFragments(final String message) {
        final FragmentManager fm = getSupportFragmentManager();

        androidx.fragment.app.Fragment topFragment = fm.findFragmentById(getFragmentContainerId());

        if (topFragment instanceof BaseFragment) {
            ((BaseFragment) topFragment).notifyFragment(message);
        }

        if (hasDetailContainer()) {
            topFragment = fm.findFragmentById(getDetailContainerId());

            if (topFragment instanceof BaseFragment) {
                ((BaseFragment) topFragment).notifyFragment(message);
            }
        }

        if (pendingNavigations.isEmpty()) {
            getNavigationHelper().resumeRefreshes();
        }
    }

    /**
     * A BaseFragment in the main container receives the key alone; otherwise the fragment and
     * detail containers receive it.
     */
    protected void notifyFragmentsByKey(final String message) {
        final FragmentManager fm = getSupportFragmentManager();

        androidx.fragment.app.Fragment topFragment = fm.findFragmentById(getMainContainerId());

        if (topFragment instanceof BaseFragment) {

            ((BaseFragment) topFragment).notifyFragmentByKey(message);

        } else {
            topFragment = fm.findFragmentById(getFragmentContainerId());

            if (topFragment instanceof BaseFragment) {
                ((BaseFragment) topFragment).notifyFragmentByKey(message);
            }

            if (hasDetailContainer()) {
                topFragment = fm.findFragmentById(getDetailContainerId());

                if (topFragment instanceof BaseFragment) {
                    ((BaseFragment) topFragment).notifyFragmentByKey(message);
                }
            }
        }

        if (pendingNavigations.isEmpty()) {
            getNavigationHelper().resumeRefreshes();
        }
    }

    /**
     * Default false: connectivity changes are not forwarded to views.
     */
    protected boolean isInitialRefreshEnabled() {
        return false;
    }

    /**
     * Defers notifyFragments to the next main-loop pass.
     */
    public void postFragmentUpdate(final String identifier) {
        handler.sendMessage(handler.obtainMessage(MessageCodes.NOTIFY_FRAGMENTS, identifier));
    }

    /**
     * Handles REFRESH_SUBSCRIPTIONS: resets the subscription manager and, during launch only,
     * tries to start the next fetch.
     */
    protected void onConfigurationRefresh() {
        getSubscriptionManager().onReset();

        if (launching) {
            startBackgroundDownloads();
        }
    }

    /**
     * Tab selection is deferred through the handler and skipped if the activity is inactive when
     * it runs.
     */
    public void postStackPop(final int tabId) {
        handler.sendMessage(handler.obtainMessage(MessageCodes.POP_TO_TAB, Integer.valueOf(tabId)));
    }

    /**
     * Modal levels are shown in the main container.
     */
    public boolean isShownInModal(final NavigableEntityView view) {
        return view instanceof Fragment && ((Fragment) view).getId() == getMainContainerId();
    }

    public ISirenLink getSirenLink() {
        return sirenLink;
    }

    @Override
    public ISirenLink getCurrentLink() {
        return sirenLink;
    }

    public NavigationQueue getNavigationQueue() {
        return navigationQueue;
    }

    /**
     * Only stores the values. They are applied to the main view the first time ensureMainViews
     * looks it up, and saved with instance state.
     */
    public void setFragmentScale(final double widthScale, final double heightScale) {
        this.widthScale = widthScale;
        this.heightScale = heightScale;
    }

    public SirenFragmentManager getSirenFragmentManager() {
        return sirenFragmentManager;
    }

    protected ViewGroup getFragmentContainer() {
        return fragmentContainer;
    }

    /**
     * The frame that holds the activity's own layout; a view added to it last sits above that
     * layout.
     */
    protected FrameLayout getRootContainer() {
        ensureContainers();
        return contentFrame;
    }

    /**
     * A navigation to an entity the app already holds (NavigationUtils.navigateWithLink delivers it
     * next): the view hears that the request starts, as from the navigator; nothing is fetched.
     */
    public void navigate(final ISirenUseCasesExecutor.INavigationRequest request) {
        onNavigating(request);
    }

    /**
     * Treated exactly like a navigator response: the response is parked and the next queued fetch
     * starts.
     */
    public void deliverResponse(final ISirenUseCasesExecutor.SirenResponse response) {
        onConfiguration(response);
    }

    /**
     * Hook: the periodic refresh of the link was cancelled.
     */
    public void onRefreshCancelled(final ISirenLink link) {
    }

    public ChildResolver getSpathExecutor() {
        return spathExecuter;
    }

    public NavigationState getRequestsRepository() {
        return requestsRepository;
    }

    /**
     * Compares the request kind with this class's foreground tag, ignoring case.
     */
    public boolean isForegroundNavigation(final ISirenUseCasesExecutor.INavigationRequest request) {
        return getForegroundTag().equalsIgnoreCase(request.getKind());
    }

    public MutableValueProvider getFragmentsFactory() {
        return fragmentsFactorySet;
    }

    public SirenNavigator getSirenNavigator() {
        return sirenNavigator;
    }

    /**
     * Passes the source string to the showMessage method of every subscribed view.
     */
    @Override
    public void onAction(final String source) {
        final Iterator iterator = subscriptionManager.getFragments().values().iterator();

        while (iterator.hasNext()) {
            for (NavigableEntityView view : (List<NavigableEntityView>) iterator.next()) {
                view.showMessage(source);
            }
        }
    }

    /**
     * True when any of three checks holds: the request href equals the current link's href, the
     * factory has an entry for the response's node name, or the subscription manager accepts the
     * href and type. A null current href never matches.
     */
    @Override
    public boolean isEntityHandled(final ISirenEntity response, final INavigableEntity entity) {
        String requestHref = entity.getHref();
        String currentHref = sirenLink.getHref();

        final boolean isEqual = currentHref != null && currentHref.equals(requestHref);

        final String type = response.getNodeName();

        final boolean isSupported = getFragmentsFactory().get(type) != null;

        final boolean isValid = subscriptionManager.isValidRequest(requestHref, type);

        return (isEqual || isSupported || isValid);
    }

    public SirenUseCaseCallbacks getSubscriptionManager() {
        return subscriptionManager;
    }

    /**
     * Only foreground requests show the offline dialog; other kinds are ignored here.
     */
    @Override
    public void onOffline(ISirenUseCasesExecutor.INavigationRequest request) {

        if (request.getKind().equals(getForegroundTag())) {

            showErrorDialog(errorMessages.get("GENERIC_OFFLINE_ERROR_TITLE"),
                    errorMessages.get("GENERIC_OFFLINE_ERROR_MESSAGE"),
                    null);

            clearPendingDialog();
        }
    }

    /**
     * The loading dialog is always cleared, but only follow-hint requests go through handleError
     * and its dialog.
     */
    @Override
    public void onNavigationError(final Exception exception, final ISirenUseCasesExecutor.INavigationRequest request) {
        clearPendingDialog();

        if (request.isFollowHint()) {
            handleError(exception, request.getNavigableComponent());
        }
    }

    /**
     * Also removes a still-queued LOADING_DIALOG message, so a dialog scheduled less than 500 ms
     * ago never appears. It works when no dialog exists.
     */
    public void clearPendingDialog() {
        navigationPending = false;

        handler.removeMessages(MessageCodes.LOADING_DIALOG);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void registerEventSubscriber(NavigableEntityView subscriber, Class event) {
        eventBus.register(subscriber, event);
    }

    public void unregisterEventSubscriber(NavigableEntityView subscriber, Class event) {
        eventBus.unregister(subscriber, event);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public Map<String, String> getErrorMessages() {
        return errorMessages;
    }

    /**
     * Every security error opens the update-required flow.
     */
    @Override
    public void onSecurityError(ISirenUseCasesExecutor.INavigationRequest request) {
        NavigationUtils.openUpdateRequired(this);
    }

    /**
     * Every request reaches the onRequestStarted hook. The loading dialog is scheduled for
     * foreground requests and for any request during launch. Foreground requests also pause
     * refreshes and images and tell every subscribed view which component and kind are being
     * shown.
     */
    @Override
    public void onNavigating(ISirenUseCasesExecutor.INavigationRequest request) {
        onRequestStarted(request);

        if (isForegroundNavigation(request) || launching) {
            postLoadingMessage(request.isFollowHint(), request.isCancellable());
        }

        if (isForegroundNavigation(request)) {
            // If this runs during a batch delivery, resetting the flag keeps
            // applyQueuedNavigations from clearing the dialog this navigation scheduled.
            navigationPending = false;

            getNavigationHelper().pauseRefreshes();
            pauseImageLoading();

            final Iterator iterator = subscriptionManager.getFragments().values().iterator();

            while (iterator.hasNext()) {
                for (NavigableEntityView view : (List<NavigableEntityView>) iterator.next()) {
                    view.showEntity(request.getNavigableComponent(), request.getKind());
                }
            }
        }
    }

    // Keeps a single pending navigation per href, replacing an older one with the same href
    private void queueNavigation(final ISirenUseCasesExecutor.INavigationRequest request, final ISirenEntity entity) {
        // Hrefs match ignoring case. A request with no component skips the check and is always
        // appended. Example: parked [A, B] plus a new request for a gives [B, a].
        if (request.getNavigableComponent() != null) {
            final String href = request.getNavigableComponent().getHref();

            final Iterator iterator = pendingNavigations.iterator();

            while (iterator.hasNext()) {
                final Pair pending = (Pair) iterator.next();

                if (href.equalsIgnoreCase(((ISirenUseCasesExecutor.INavigationRequest) pending.first).getNavigableComponent().getHref())) {
                    iterator.remove();
                    break;
                }
            }
        }

        pendingNavigations.add(Pair.create(request, entity));
    }

    /**
     * Response to a queued fetch: the hook sees it first, then it is parked, the head is removed
     * and the next fetch starts. Example: with queue [L1, L2], L1's response parks L1 and starts
     * L2. L2's response parks L2, empties the queue and schedules the poll that delivers both.
     */
    @Override
    public void onConfiguration(ISirenUseCasesExecutor.SirenResponse sirenResponse) {
        onResponseReceived(sirenResponse);

        subscriptionManager.onReset();

        getNavigationHelper().onRequestFinished(sirenResponse);

        queueNavigation(sirenResponse.getRequest(), (ISirenEntity) sirenResponse.getResponse());

        final NavigationQueue queue = getNavigationQueue();
        final boolean isEmpty = queue.isEmpty();

        // Removes the request just answered; pendingRequest is the head that
        // startBackgroundDownloads or the previous response peeked.
        if (!isEmpty) {
            if (pendingRequest != null) {
                queue.remove(pendingRequest.getNavigableComponent());
            }

            if (queue.isEmpty()) {
                navigationInProgress = false;
            }
        }

        if (!queue.isEmpty()) {
            navigationInProgress = true;
            pendingRequest = queue.peek();

            startNavigation(sirenLink, pendingRequest);
        } else {
            pendingRequest = null;
            navigationInProgress = false;

            scheduleNavigationCheck();

            getNavigationHelper().resumeRefreshes();
            getImageLoader().resumeByTag(getImageTaskTag());
        }
    }

    /**
     * Hook: the first response to a request arrived, before it is parked for delivery.
     */
    protected void onResponseReceived(ISirenUseCasesExecutor.SirenResponse sirenResponse) {
    }

    /**
     * Hook: a parked response is about to be handed to the subscribers.
     */
    protected void onResponseDelivered(ISirenUseCasesExecutor.SirenResponse sirenResponse) {
    }

    /**
     * Hook: a navigation request starts.
     */
    protected void onRequestStarted(ISirenUseCasesExecutor.INavigationRequest request) {
    }

    /**
     * Update for a link. For a foreground request whose response closes modal mode, the modal is
     * dismissed first. A follow-hint request is rebuilt as a copy without the flag, which requires
     * a SimpleNavigationRequest.
     */
    @Override
    public void onConfigurationUpdate(ISirenUseCasesExecutor.SirenResponse sirenResponse) {
        subscriptionManager.onReset();

        final ISirenUseCasesExecutor.INavigationRequest request = sirenResponse.getRequest();

        boolean modal = getForegroundTag().equals(request.getKind());

        final ISirenEntity response = (ISirenEntity) sirenResponse.getResponse();

        if (modal && SirenModelUtil.isCloseModalMode(request.getNavigableComponent(), response)) {
            getSirenFragmentManager().dismissModal();
        }

        final ISirenUseCasesExecutor.INavigationRequest currentRequest;

        if(request.isFollowHint()) {
            currentRequest = SimpleNavigationRequest.Builder.create().from((SimpleNavigationRequest) request).followHint(false).build();
        } else {
            currentRequest = request;
        }

        // While earlier responses are still parked, this one joins them, replacing any with the
        // same href, so delivery order holds. Otherwise it is recorded and handled at once and the
        // loading dialog cleared.
        if(!pendingNavigations.isEmpty()) {
            queueNavigation(currentRequest, response);
        } else {
            String entityType = response.getNodeName();

            persistNavigation(currentRequest, entityType, response);

            // Background means the kind equals the background tag, ignoring case; foreground and
            // any other kinds count as not background.
            final boolean isBackground = getBackgroundTag().equalsIgnoreCase(request.getKind());

            subscriptionManager.handleEntity(entityType,
                    isBackground,
                    currentRequest.getNavigableComponent(),
                    response);

            clearPendingDialog();
        }
    }

    /**
     * Records the request under the entity type. When the response has a self link, it also
     * records a copy pointing at that link with the same type, so either href resolves to the
     * type. That copy requires a SimpleNavigationRequest.
     */
    public void persistNavigation(final ISirenUseCasesExecutor.INavigationRequest request,
                                  final String type,
                                  final ISirenEntity response) {

        NavigationState repository = getRequestsRepository();

        repository.navigate(request, type);

        final ISirenLink self = response.getSelfLink();

        if(self != null) {

            ISirenUseCasesExecutor.INavigationRequest selfRequest = SimpleNavigationRequest.Builder
                    .create()
                    .from((SimpleNavigationRequest) request)
                    .navigableComponent(self)
                    .build();

            repository.navigate(selfRequest, type);
        }
    }

    /**
     * Every subscribed view hears of the failure first. Requests tagged foreground or background
     * then go through handleError with its dialog. Any other kind, such as a reloadLinks tag, is
     * dropped silently: its entity leaves the queue and, if a fetch was in progress, the next
     * fetch starts.
     */
    @Override
    public void onFatalError(final Exception exception, final ISirenUseCasesExecutor.INavigationRequest request) {

        final Iterator iterator = subscriptionManager.getFragments().values().iterator();

        while (iterator.hasNext()) {
            for (NavigableEntityView view : (List<NavigableEntityView>) iterator.next()) {

                view.onNavigationError(request, exception);
            }
        }

        final String kind = request.getKind();

        // Here true means the kind matches neither tag.
        boolean isBackground = true;

        if (kind.equalsIgnoreCase(getBackgroundTag()) ||
                kind.equalsIgnoreCase(getForegroundTag())) {

            isBackground = false;
        }

        final INavigableEntity navigable = request.getNavigableComponent();

        if (!isBackground) {
            handleError(exception, navigable);
        } else {
            NavigationQueue queue = getNavigationQueue();

            if (queue.contains(navigable)) {
                queue.remove(navigable);
            }

            if (navigationInProgress) {
                navigationInProgress = false;

                startBackgroundDownloads();
            }
        }
    }

    /**
     * Notifies every view, reschedules the entity's refresh, clears the loading dialog and resumes
     * images before choosing the dialog text.
     */
    public void handleError(final Exception exception, final INavigableEntity entity) {
        final Iterator iterator = subscriptionManager.getFragments().values().iterator();

        while (iterator.hasNext()) {
            for (final NavigableEntityView view : (List<NavigableEntityView>) iterator.next()) {
                view.onEntityError(entity, exception);
            }
        }

        /* reschedule refresh entity */

        getNavigationHelper().rescheduleEntity(entity);

        /* Gestione errore */

        clearPendingDialog();

        getImageLoader().resumeByTag(getImageTaskTag());

        Logger.error(exception, "Handling exception: %s", exception.getClass());

        String title;
        String message;

        final DialogInterface.OnClickListener listener;

        // The first matching branch wins. FatalErrorException is the only case that shows the
        // exception's own message and comes with a back-press listener.
        if (exception instanceof NavigationException || exception instanceof IllegalStateException) {

            title = errorMessages.get("FATAL_ERROR_TITLE");
            message = errorMessages.get("FATAL_ERROR_MESSAGE");
            listener = null;

        } else if (exception instanceof FormException) {

            title = errorMessages.get("GENERIC_OFFLINE_ERROR_TITLE");
            message = errorMessages.get("GENERIC_OFFLINE_ERROR_MESSAGE");
            listener = null;

        } else if (exception instanceof FatalErrorException) {

            title = errorMessages.get("FATAL_ERROR_TITLE");
            message = exception.getMessage();
            listener = new BackPressClickListener(this);

        } else if (exception instanceof SocketTimeoutException) {

            title = errorMessages.get("GENERIC_TIMEOUT_ERROR_TITLE");
            message = errorMessages.get("GENERIC_TIMEOUT_ERROR_MESSAGE");
            listener = null;

        } else {

            // Any other exception, such as an IOException, gets the generic network texts.
            title = errorMessages.get("GENERIC_NETWORK_ERROR_TITLE");
            message = errorMessages.get("GENERIC_NETWORK_ERROR_MESSAGE");
            listener = null;

        }

        final DialogInterface.OnClickListener onClickListener;

        // An error on an entity still queued during launch, with an empty back stack and no
        // listener from the branches above, gets a back-press listener. Otherwise, when connected,
        // the whole queue is dropped and fetching stops; when offline, the queue is kept. Example:
        // launching, queue [A], A fails with SocketTimeoutException, so OK gets a
        // BackPressClickListener.
        if (entity != null && listener == null && isReadyForNavigation() && getNavigationQueue().contains(entity)) {
            onClickListener = new BackPressClickListener(this);
        } else if (isConnected()) {
            getNavigationQueue().clear();
            navigationInProgress = false;
            onClickListener = listener;
        } else {
            onClickListener = listener;
        }

        // A link with a next state class always gets a BackPressClickListener, overriding the
        // choice above.
        final DialogInterface.OnClickListener finalClickListener = entity instanceof ISirenLink &&
                ((ISirenLink) entity).getNextStateClass() != null ? new BackPressClickListener(this) : onClickListener;

        showErrorDialog(title, message, finalClickListener);
    }

    /**
     * Drops the error when the activity is inactive or another error dialog is already up; the
     * dismiss listener frees the slot for the next one.
     */
    public void showErrorDialog(final String title, final String message, final DialogInterface.OnClickListener listener) {

        if (!isActive()) {
            return;
        }
        if (errorDialog == null) {
            final String str = getResources().getString(android.R.string.ok);
            errorDialog = dialogBuilder.createSimpleDialog(this, title, message, str, listener);
            errorDialog.setOnDismissListener(new CommonBaseActivity.DialogDismissListener());
            errorDialog.show();
        }
    }

    /**
     * Clears errorDialog on dismiss so that showErrorDialog can show a dialog again.
     */
    private class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(final DialogInterface dialog) {
            errorDialog = null;
        }

    }

    /**
     * Default strategy for the links queued by populateLinks; subclasses may override it.
     */
    public INavigableEntity.Strategy getCacheStrategy() {
        return INavigableEntity.Strategy.CONDITIONAL_USE_CACHE;
    }

    /**
     * Checks the direct parent's id, unlike isShownInModal, which checks the fragment's own id. A
     * fragment without a view gives false.
     */
    public boolean isFragmentInContainer(NavigableEntityView view) {
        if (view instanceof Fragment) {
            View root = ((Fragment) view).getView();
            if (root != null) {
                ViewGroup parent = (ViewGroup) root.getParent();
                if (parent != null && parent.getId() == getMainContainerId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the last entry of the fragment manager's history, cast to BaseFragment, or null when
     * the history is empty.
     */
    public BaseFragment getTopFragment() {
        if (!sirenFragmentManager.getHistory().isEmpty()) {
            int size = sirenFragmentManager.getHistory().size();

            BaseFragment history = (BaseFragment) sirenFragmentManager.getHistory().get(size - 1);
            return history;
        }
        return null;
    }

    /**
     * Returns the binding for the key, creating it on first use; bindings persist across
     * recreation through saved state.
     */
    public BindingContext getBinding(String key) {
        return bindingsCollector.getOrCreateBinding(key);
    }

    public void releaseBinding(String key) {
        bindingsCollector.removeBinding(key);
    }

    /**
     * Bypasses the override below and runs the platform back behaviour directly.
     */
    public void callSuperBackPressed() {
        super.onBackPressed();
    }

    /**
     * With two-press exit enabled and exactly one back-stack entry, the press goes to the
     * handler's confirmation. Otherwise an active activity pops its own stack, and an inactive one
     * does nothing.
     */
    @Override
    public void onBackPressed() {
        if (isBackNavigationEnabled() && getSupportFragmentManager().getBackStackEntryCount() == 1) {
            handler.sendMessage(handler.obtainMessage(MessageCodes.BACK_PRESS));
        } else if (isActive()) {
            sirenFragmentManager.popBackStack();
        }
    }

    /**
     * The nine keys buildErrorMessages requires in the error table.
     */
    public static abstract class ErrorMessageKeys {
        private static final String[] ERROR_MESSAGE_KEYS =
                new String[]{"GENERIC_NETWORK_ERROR_MESSAGE", "GENERIC_NETWORK_ERROR_TITLE",
                        "FATAL_ERROR_MESSAGE", "GENERIC_OFFLINE_ERROR_TITLE", "GENERIC_OFFLINE_ERROR_MESSAGE",
                        "GENERIC_TIMEOUT_ERROR_TITLE", "GENERIC_TIMEOUT_ERROR_MESSAGE",
                        "OFFLINE_ALERT", "OFFLINE_ALERT_MESSAGE"};

        public static String[] getKeys() {
            return ERROR_MESSAGE_KEYS;
        }
    }


}
