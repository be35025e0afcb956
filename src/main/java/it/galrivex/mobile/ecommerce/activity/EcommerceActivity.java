/*
 * Hosts the app's main screen: a drawer layout holding a main toolbar, a context toolbar, a bottom
 * bar, a search bar and a content container that receives every content view. Siren responses
 * drive it. A menu response can push a switch-context link onto the navigation queue, each
 * response also feeds startup resolution and hamburger tracking, and delivered responses may
 * dismiss or update modals. Toolbar buttons and the drawer lock follow the back stack depth and
 * whether a MenuFragment has subscribed to a channel. Channel subscribers are registered on every
 * resume and removed on pause. App bar scrolling cross-fades the two toolbars and blends the
 * status bar colour between them.
 */
package it.galrivex.mobile.ecommerce.activity;

import resources.ColorResources;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import tracking.EcommerceTracker;
import tracking.PerformanceTracker;
import app.lifecycle.LifecycleListener;
import logging.Logger;
import lookup.EntityLookupException;
import refresh.RefreshableFragment;
import app.activity.CacheAwareActivity;
import app.databinding2.BindingContext;
import app.scope.ActivityScope;
import app.siren.binding3.FieldResolver;
import app.siren.resolve.ChildResolver;
import app.location.SirenRequestUtil;
import app.style.StatusBarColorProvider;
import image.target.ImageLoader;
import siren.KeyValueStore;
import app.http.ForegroundExecutor;
import app.contract.NavigableEntityView;

import it.galrivex.mobile.appuni.ui.fragment.BrowserActionLinkUpdatableComponent;
import it.galrivex.mobile.commonassets.Siren;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.galrivex.ui.fragment.GenericErrorUpdatableComponent;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.ui.fragment.BaseFragment;
import it.galrivex.mobile.commonassets.ui.fragment.NavigationAwareFragment;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.DeviceUtils;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.ToastBuilder;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.NeedToUpdateUpdateHandler;
import it.galrivex.mobile.ecommerce.component.SirenSnackbarComponent;
import it.galrivex.mobile.ecommerce.component.StartupResolver;
import it.galrivex.mobile.ecommerce.component.TooltipUpdateHandler;
import it.galrivex.mobile.ecommerce.component.UpdatesHandlerUpdatableComponent;
import it.galrivex.mobile.ecommerce.core.EcommerceEmbeddedSirenInterceptor;
import it.galrivex.mobile.ecommerce.core.EcommerceUnauthorizedComponent;
import it.galrivex.mobile.ecommerce.core.RequestReviewInfoHandler;
import it.galrivex.mobile.ecommerce.di.EcommerceActivityScopeModule;
import it.galrivex.mobile.ecommerce.dialog.ModalCustomUpdatableComponent;
import it.galrivex.mobile.ecommerce.fragment.MenuFragment;
import it.galrivex.mobile.ecommerce.gcm.EcommerceGcmInitializer;
import it.galrivex.mobile.ecommerce.gcm.PushNotification;
import it.galrivex.mobile.ecommerce.gcm.PushNotificationUpdatableComponent;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.bottomBar.EcommerceBottombar;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.searchBar.Searchbar;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar.ContextToolbar;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar.EcommerceToolbar;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import toothpick.config.Module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Implements MenuFragment.MenuListener so the menu fragment can call onMenuLoaded. The
 * menuFragment field, the back stack depth and backMode together decide which toolbar controls are
 * shown and which colour the status bar takes.
 */
public class EcommerceActivity extends CacheAwareActivity implements MenuFragment.MenuListener {

    /**
     * Restored in onCreate from the saved state under "STARTED_BUNDLE_KEY" and written back under
     * the same key in onSaveInstanceState. setStarted is the only other writer in this class.
     */
    private boolean started;
    private AppBarLayout mAppBarLayout;

    @Inject
    ModalCustomUpdatableComponent modalCustomUpdatableComponent;

    @Inject
    PushNotificationUpdatableComponent pushNotificationUpdatableComponent;

    @Inject
    ProductQuantitiesInfoStorage productQuantitiesInfoStorage;

    /**
     * Receives every response in onResponseReceived, together with the
     * "hrefsToNavigateSequentially" intent extra, which is null when the intent lacks it.
     */
    @Inject
    StartupResolver startupHandler;

    @Inject
    NeedToUpdateUpdateHandler needToUpdateUpdateHandler;

    @Inject
    TooltipUpdateHandler tooltipUpdateHandler;

    @Inject
    UpdatesHandlerUpdatableComponent updatesHandlerUpdatableComponent;
    protected NavigationView navigationView;

    @Inject
    EcommerceGcmInitializer gcmInitializer;

    @Inject
    ToastBuilder toastBuilder;

    /**
     * Resolves dotted paths such as "this.toolbarConfig.hamburger" against a response entity. A
     * lookup failure surfaces as EntityLookupException.
     */
    @Inject
    ChildResolver spathExecuter;

    @Inject
    BrowserActionLinkUpdatableComponent browserActionLinkUpdatableComponent;

    @Inject
    DialogFactory dialogBuilder;

    @Inject
    GenericErrorUpdatableComponent generalErrorComponent;

    @Inject
    @Siren.Foreground
    ForegroundExecutor httpClient;

    @Inject
    LifecycleListener sessionHandler;

    @Inject
    EcommerceUnauthorizedComponent unauthorizedUpdatableComponent;

    @Inject
    RequestReviewInfoHandler requestReviewInfoUpdatableComponent;

    @Inject
    PerformanceTracker performanceTracker;

    @Inject
    AppBuildConfig buildConfig;
    /**
     * Offline banner created by addOfflineBanner during initViews, and only when
     * shouldShowOfflineBanner returns true. onNetworkStateChanged touches it only under the same
     * check.
     */
    private TextView containerError;

    @Inject
    FieldResolver styleSheet;
    /**
     * Created lazily by getSirenComponent, so every access should go through that getter.
     */
    private BindingContext sirenComponent;
    private ContextToolbar contextToolbar;
    protected DrawerLayout drawerLayout;
    protected FrameLayout contentContainer;
    private EcommerceToolbar toolbar;
    private EcommerceBottombar bottomBar;
    private Searchbar searchBar;

    @Inject
    ImageLoader imageLoader;

    @Inject
    EcommerceEmbeddedSirenInterceptor interceptor;

    @Inject
    SharedPreferences sharedPref;

    @Inject
    KeyValueStore headersManager;

    @Inject
    AppBuildConfig appBuildConfig;
    /**
     * Set by setupHamburgerTracking only when a response contains a hamburger entity. A later
     * response without one leaves the previous listener in place. onHamburgerClicked runs it
     * before toggling the drawer.
     */
    private View.OnClickListener hamburgerListener;
    /**
     * hamburgerMarginEnd and toolbarMarginEnd are both read from the hamburgerMargin dimension,
     * while backMarginStart comes from toolbarButtonMargin. Which one becomes the hamburger's
     * start margin depends on whether back buttons are shown.
     */
    private int hamburgerMarginEnd;
    private int backMarginStart;
    private int toolbarMarginEnd;
    /**
     * Set when any MenuFragment subscribes to a channel and cleared when that same instance
     * unsubscribes. Its presence decides whether the hamburger is shown and the drawer unlocked.
     */
    private MenuFragment menuFragment;
    /**
     * True once the context toolbar's hamburger is more than 80% opaque during app bar collapse,
     * false once the main toolbar's is. It chooses the toolbar whose status colour is applied
     * after notifications and when the drawer closes.
     */
    private boolean backMode = false;
    private FrameLayout titleContainer;
    /**
     * A new instance is built on each registerUpdatables and set to null by unregisterUpdatables,
     * so it exists only between resume and pause.
     */
    private SirenSnackbarComponent snackbarComponent;

    /**
     * Shows the back button on both toolbars and hides the action button. The hamburger and the
     * drawer lock follow whether a menu fragment is registered. It returns before touching any
     * view when the main toolbar or the support action bar is still missing, as before initViews
     * has run. updateToolbarState calls it when the back stack is deeper than one, and
     * onContentReady calls it as well.
     */
    @Override
    public void setBackButtons() {
        Toolbar mainToolbar = getMainToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (mainToolbar == null || actionBar == null) {
            return;
        }
        this.toolbar.getBackButton().setVisibility(View.VISIBLE);
        this.contextToolbar.getBackButton().setVisibility(View.VISIBLE);
        if (hasMenuFragment()) {
            unlockDrawer();
            setHamburgerVisibility(View.VISIBLE, this.toolbarMarginEnd);
        } else {
            lockDrawer();
            setHamburgerVisibility(View.GONE, this.toolbarMarginEnd);
        }
        this.toolbar.getActionButton().setVisibility(View.GONE);
    }

    /**
     * Same toolbar setup as setBackButtons, except that the action button is made visible with the
     * toolbarButtonMargin end margin instead of being hidden.
     */
    @Override
    public void onSecondaryLoad() {
        Toolbar mainToolbar = getMainToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (mainToolbar == null || actionBar == null) {
            return;
        }
        this.toolbar.getBackButton().setVisibility(View.VISIBLE);
        this.contextToolbar.getBackButton().setVisibility(View.VISIBLE);
        if (hasMenuFragment()) {
            unlockDrawer();
            setHamburgerVisibility(View.VISIBLE, this.toolbarMarginEnd);
        } else {
            lockDrawer();
            setHamburgerVisibility(View.GONE, this.toolbarMarginEnd);
        }
        setActionButtonVisibility(View.VISIBLE, getResources().getDimensionPixelSize(DimenResources.toolbarButtonMargin));
        this.toolbar.getActionButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void onTertiaryLoad() {
    }

    /**
     * Linear interpolation; for example, start 0, end 360 and fraction 0.25 give 0 + 360 * 0.25 =
     * 90.
     */
    private float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }

    /**
     * Interpolates hue, saturation and value separately, writing each result back into toHsv after
     * reading it, and returns an opaque colour. Hue moves in a straight line: red (0,1,1) to blue
     * (240,1,1) at 0.5 gives hue 120, which is green rather than purple.
     */
    private int blendColors(int fromColor, int toColor, float fraction) {
        float[] fromHsv = new float[3];
        float[] toHsv = new float[3];
        Color.colorToHSV(fromColor, fromHsv);
        Color.colorToHSV(toColor, toHsv);
        for (int index = 0; index < 3; index++) {
            toHsv[index] = lerp(fromHsv[index], toHsv[index], fraction);
        }
        return Color.HSVToColor(toHsv);
    }

    /**
     * mAppBarLayout must already be set by initViews, which is why onCreate calls this after
     * initViews.
     */
    private void bindAppBarScroll() {
        this.mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
    }

    /**
     * The listener looks up the EcommerceTracker at click time and records the hamburger entity
     * with the action "click". A path lookup failure is rethrown unchecked and leaves
     * onResponseReceived, so the quantity clearing after it does not run for that response.
     */
    private void setupHamburgerTracking(ISirenUseCasesExecutor.SirenResponse sirenResponse) {
        ISirenEntity response = (ISirenEntity) sirenResponse.getResponse();
        try {
            ISirenEntity hamburgerEntity = (ISirenEntity) this.spathExecuter.resolve(response, "this.toolbarConfig.hamburger");
            if (hamburgerEntity != null) {
                this.hamburgerListener = view -> ServiceInjector.InjectorLocator.fromContext(this).getInstance(EcommerceTracker.class)
                        .trackAction(hamburgerEntity, Collections.singletonMap("ecommerce-tracker-action-key", "click"));
            }
        } catch (EntityLookupException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * The non-null contentContainer marks the views as built, so onCreate and all three
     * setContentView overrides can call this safely and only the first call inflates the layout.
     */
    private void initViews() {
        if (this.contentContainer != null) {
            return;
        }
        // Must call super: the overridden setContentView(int) calls initViews again while
        // contentContainer is still null, which would recurse without end.
        super.setContentView(LayoutIds.ecommerceActivity);
        this.contentContainer = (FrameLayout) findViewById(getDefaultContainerId());
        this.mAppBarLayout = (AppBarLayout) findViewById(ResourceIds.appBarLayout);
        this.toolbar = (EcommerceToolbar) findViewById(ResourceIds.toolbar);
        this.bottomBar = (EcommerceBottombar) findViewById(ResourceIds.bottomBar);
        this.contextToolbar = (ContextToolbar) findViewById(ResourceIds.contextToolbar);
        this.searchBar = (Searchbar) findViewById(ResourceIds.searchBar);
        // onToolbarMenuItemClick returns false here, so menu items count as unhandled unless a
        // subclass overrides it.
        this.toolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClick);
        // The support action bar exists only after this call, so the getSupportActionBar checks
        // below depend on this order. Home-as-up stays off because the toolbars' own back buttons
        // call onBackPressed.
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        this.titleContainer = this.toolbar.getTitlecontainer();
        this.toolbar.getBackButton().setOnClickListener(view -> onBackPressed());
        this.contextToolbar.getBackButton().setOnClickListener(view -> onBackPressed());
        this.hamburgerMarginEnd = getResources().getDimensionPixelSize(DimenResources.hamburgerMargin);
        this.backMarginStart = getResources().getDimensionPixelSize(DimenResources.toolbarButtonMargin);
        this.toolbarMarginEnd = getResources().getDimensionPixelSize(DimenResources.hamburgerMargin);
        this.toolbar.getHamburgerButton().setOnClickListener(view -> onHamburgerClicked());
        getContextToolbar().getHamburgerButton().setOnClickListener(view -> onHamburgerClicked());
        // isHamburgerEnabled returns true here. A subclass returning false gets the action bar
        // hidden, while the listeners above stay attached.
        if (!isHamburgerEnabled()) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            Logger.info("Toolbar disabled.");
        }
        // The drawer must be found before updateToolbarState, which locks or unlocks it. The
        // hamburger listeners above use it only when clicked.
        this.drawerLayout = (DrawerLayout) findViewById(ResourceIds.drawerLayout);
        this.drawerLayout.addDrawerListener(new MenuDrawerListener());
        this.navigationView = (NavigationView) findViewById(ResourceIds.navigationView);
        if (shouldShowOfflineBanner()) {
            addOfflineBanner();
        }
        updateToolbarState();
    }

    private boolean hasMenuFragment() {
        return this.menuFragment != null;
    }

    // 8388611 is Gravity.START
    private void openDrawer() {
        this.drawerLayout.openDrawer(8388611);
    }

    /**
     * Each component subscribes to its named channel with a null key. Because the snackbar
     * component wraps getSirenComponent, it is rebuilt here on every resume after
     * unregisterUpdatables has dropped the old one. Push notifications arrive through an event
     * subscription instead of a channel.
     */
    private void registerUpdatables() {
        subscribeToChannel("genericError", null, this.generalErrorComponent);
        subscribeToChannel("browserAction", null, this.browserActionLinkUpdatableComponent);
        subscribeToChannel("needToUpdate", null, this.needToUpdateUpdateHandler);
        subscribeToChannel("tooltip", null, this.tooltipUpdateHandler);
        subscribeToChannel("updates", null, this.updatesHandlerUpdatableComponent);
        subscribeToChannel("unauthorized", null, this.unauthorizedUpdatableComponent);
        subscribeToChannel("inAppReview", null, this.requestReviewInfoUpdatableComponent);
        this.snackbarComponent = new SirenSnackbarComponent(this, getSirenComponent());
        subscribeToChannel("snackBar", null, this.snackbarComponent);
        registerEventSubscriber(this.pushNotificationUpdatableComponent, PushNotification.class);
    }

    /**
     * The banner is inflated without a parent, so its layout params come only from addView. Width
     * is MATCH_PARENT (-1) on phones and WRAP_CONTENT (-2) on tablets, and height is WRAP_CONTENT
     * in both cases.
     */
    private void addOfflineBanner() {
        ViewGroup rootContainer = getRootContainer();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        this.containerError = (TextView) getLayoutInflater().inflate(LayoutIds.offlineBanner, null);
        this.containerError.setAlpha(0.9f);
        if (DeviceUtils.isTablet(this, getResources().getDisplayMetrics())) {
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        }
        // bottom | center_horizontal
        layoutParams.gravity = 81;
        rootContainer.addView(this.containerError, layoutParams);
    }

    /**
     * Reports consent to the tracker only when a performance flag has been recorded. Values are
     * sent as strings, and a missing targeting flag counts as false. For example, performance true
     * and targeting unrecorded send cookieTargeting "false" and cookiePerformance "true".
     */
    private void sendCookiePreferences() {
        EcommerceTracker ecommerceTracker = ServiceInjector.InjectorLocator.fromContext(this).getInstance(EcommerceTracker.class);
        CookieConsentRepository cookieConsentRepository = ServiceInjector.InjectorLocator.fromContext(this)
                .getInstance(CookieConsentRepository.class);
        if (cookieConsentRepository.readFlag("cookiePerformance") != null && cookieConsentRepository.readFlag("cookiePerformance") != null) {
            Map properties = new HashMap<>();
            boolean performance = cookieConsentRepository.readFlag("cookiePerformance") != null && cookieConsentRepository.readFlag("cookiePerformance");
            properties.put("cookieTargeting",
                    String.valueOf(cookieConsentRepository.readFlag("cookieTargeting") != null && cookieConsentRepository.readFlag("cookieTargeting").booleanValue()));
            properties.put("cookiePerformance", String.valueOf(performance));
            ecommerceTracker.setUserProperties(properties);
        }
    }

    /**
     * Order matters: menu handling may queue a switch-context navigation before super processes
     * the response. Startup resolution, hamburger tracking and the root-based quantity clearing
     * run afterwards. The response is assumed to be an ISirenEntity.
     */
    @Override
    public void onResponseReceived(ISirenUseCasesExecutor.SirenResponse sirenResponse) {
        handleMenuResponse(sirenResponse);
        super.onResponseReceived(sirenResponse);
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("hrefsToNavigateSequentially");
        this.startupHandler.resolveStartup((ISirenEntity) sirenResponse.getResponse(), parcelableArrayListExtra);
        setupHamburgerTracking(sirenResponse);
        this.productQuantitiesInfoStorage.clearIfRoot((ISirenEntity) sirenResponse.getResponse());
    }

    /**
     * Modal dismissal applies only to foreground requests, while custom modal updates apply to any
     * request kind. Both run before super delivers the response. The interceptor sees every
     * response except those from background requests.
     */
    @Override
    public void onResponseDelivered(ISirenUseCasesExecutor.SirenResponse sirenResponse) {
        ISirenUseCasesExecutor.INavigationRequest request = sirenResponse.getRequest();
        ISirenEntity response = (ISirenEntity) sirenResponse.getResponse();
        if (getForegroundTag().equals(request.getKind()) && SirenModelUtil.isCloseModalMode(request.getNavigableComponent(), response)) {
            getSirenFragmentManager().dismissModal();
        }
        if (SirenRequestUtil.isModalCustomRequest(request.getNavigableComponent(), response)) {
            this.modalCustomUpdatableComponent.onEntityLoaded(request.getNavigableComponent(), response);
        }
        super.onResponseDelivered(sirenResponse);
        if (!getBackgroundTag().equals(request.getKind())) {
            this.interceptor.handle(response);
        }
    }

    /**
     * A foreground request, matched ignoring case, closes the drawer. The menu fragment is told
     * about every request only when it is a NavigationAwareFragment.
     */
    @Override
    public void onRequestStarted(ISirenUseCasesExecutor.INavigationRequest request) {
        if (getForegroundTag().equalsIgnoreCase(request.getKind())) {
            closeDrawer();
        }
        NavigationAwareFragment navigationAwareFragment = this.menuFragment instanceof NavigationAwareFragment ? (NavigationAwareFragment) this.menuFragment : null;
        if (navigationAwareFragment != null) {
            navigationAwareFragment.onNavigationRequested(request.getNavigableComponent(), request.getKind());
        }
        super.onRequestStarted(request);
    }

    /**
     * Every entity is reported as handled, whatever its content.
     */
    @Override
    public boolean isEntityHandled(ISirenEntity entity, INavigableEntity navigableEntity) {
        return true;
    }

    /**
     * Uses the menu status bar colour only for entities that have a child named "contextToolbar".
     * Null and other entities leave the colour unchanged.
     */
    public void updateStatusBarForEntity(ISirenEntity entity) {
        if (entity == null || entity.getChildByName("contextToolbar") == null) {
            return;
        }
        setStatusBarColor(ContextCompat.getColor(this, ColorResources.menuStatusBar));
    }

    /**
     * Hides the keyboard and runs the tracking listener first, even when the drawer lock then
     * blocks the toggle.
     */
    private void onHamburgerClicked() {
        DeviceUtils.hideKeyboard(this);
        View.OnClickListener listener = this.hamburgerListener;
        if (listener != null) {
            listener.onClick(this.toolbar.getHamburgerButton());
        }
        // Closing is skipped when the lock mode is 2, and opening is skipped when it is 1. Lockdrawer
        // passes 1 to setDrawerLockMode.
        int lockMode = this.drawerLayout.getDrawerLockMode(8388611);
        // Examples: visible and unlocked (0) closes the drawer; closed with mode 1 does nothing;
        // visible with mode 2 falls to the else branch and, since 2 is not 1, calls openDrawer.
        if (this.drawerLayout.isDrawerVisible(8388611) && lockMode != 2) {
            closeDrawer();
        } else {
            if (lockMode == 1) {
                return;
            }
            openDrawer();
        }
    }

    /**
     * Scroll flags of 0 pin the toolbar in place. The main toolbar's buttons get back the full
     * opacity and clickability that onAppBarOffsetChanged may have faded away, but backMode is
     * left as it is.
     */
    public void resetToolbarScroll() {
        ((AppBarLayout.LayoutParams) this.toolbar.getLayoutParams()).setScrollFlags(0);
        this.toolbar.getHamburgerButton().setAlpha(1.0f);
        this.toolbar.getBackButton().setAlpha(1.0f);
        this.toolbar.getBackButton().setClickable(true);
    }

    /**
     * Tries "itemMenuSwitchContext", then "V1", then "V2" under menuList. A V2 entity returns the
     * first navigable of its homeReference child when there is one. Otherwise the first selected
     * embedded child that has a navigable wins. A lookup failure is printed and gives null, as
     * does finding nothing.
     */
    private ISirenLink findSwitchContextLink(ISirenEntity entity) {
        INavigableEntity homeNavigable;
        try {
            ISirenEntity switchContext = (ISirenEntity) getSirenComponent().getContext().getSpathExecutor().resolve(entity, "menuList.itemMenuSwitchContext");
            if (switchContext == null) {
                switchContext = (ISirenEntity) getSirenComponent().getContext().getSpathExecutor().resolve(entity, "menuList.itemMenuSwitchContextV1");
            }
            if (switchContext == null && (switchContext = (ISirenEntity) getSirenComponent().getContext().getSpathExecutor().resolve(entity, "menuList.itemMenuSwitchContextV2")) != null && (homeNavigable = firstNavigableOf(switchContext.getChildByName("homeReference", ISirenEntity.class))) != null) {
                return (ISirenLink) homeNavigable;
            }
            if (switchContext != null) {
                for (ISirenEntity child : switchContext.getEmbeddedEntities()) {
                    INavigableEntity childNavigable = firstNavigableOf(child);
                    if (childNavigable != null && SirenModelUtil.isSelected(child)) {
                        return (ISirenLink) childNavigable;
                    }
                }
            }
        } catch (EntityLookupException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * When the build config disables rotation, the orientation is set through DeviceUtils before
     * super applies the queued navigations.
     */
    @Override
    protected void applyQueuedNavigations() {
        if (!this.buildConfig.isRotationEnabled()) {
            DeviceUtils.setOrientationLandscape(this, false);
        }
        super.applyQueuedNavigations();
    }

    /**
     * Readiness is read before super.checkBuildConfig runs, and the GCM setup for this activity
     * follows that earlier value.
     */
    @Override
    protected void checkBuildConfig() {
        boolean isReadyForNavigation = isReadyForNavigation();
        super.checkBuildConfig();
        if (isReadyForNavigation) {
            this.gcmInitializer.initializeForActivity(this);
        }
    }

    /**
     * Used at depth one with a menu: back buttons are hidden and the hamburger takes the
     * backMarginStart start margin in their place.
     */
    public void configureBackToolbar() {
        this.toolbar.getBackButton().setVisibility(View.GONE);
        this.contextToolbar.getBackButton().setVisibility(View.GONE);
        setHamburgerVisibility(View.VISIBLE, this.backMarginStart);
        this.toolbar.getActionButton().setVisibility(View.GONE);
    }

    /**
     * Flags 5 combine SCROLL (1) and ENTER_ALWAYS (4): the toolbar scrolls off with the content
     * and comes back on any downward scroll.
     */
    public void enableToolbarScroll() {
        ((AppBarLayout.LayoutParams) this.toolbar.getLayoutParams()).setScrollFlags(5);
    }

    public void disableToolbarScroll() {
        ((AppBarLayout.LayoutParams) this.toolbar.getLayoutParams()).setScrollFlags(0);
    }

    /**
     * Actions take precedence: links are used only when the entity has no actions.
     */
    private INavigableEntity firstNavigableOf(ISirenEntity entity) {
        List<ISirenAction> actions = entity.getActions();
        return !actions.isEmpty() ? (INavigableEntity) CollectionUtils.getFirstOrNull(actions) : (INavigableEntity) CollectionUtils.getFirstOrNull(entity.getLinks());
    }

    /**
     * Refreshable fragments refresh every time they become the fragment in a container.
     */
    @Override
    protected void onFragmentChanged(int containerId, Fragment fragment) {
        super.onFragmentChanged(containerId, fragment);
        if (fragment instanceof RefreshableFragment) {
            ((RefreshableFragment) fragment).refresh();
        }
    }

    public EcommerceBottombar getBottomBar() {
        return this.bottomBar;
    }

    public EcommerceEmbeddedSirenInterceptor getInterceptor() {
        return this.interceptor;
    }

    /**
     * Looks the view up on each call. It has the same id that getDefaultContainerId returns, so
     * after initViews it is the same view as contentContainer.
     */
    public FrameLayout getContentFrame() {
        return (FrameLayout) findViewById(ResourceIds.contentContainer);
    }

    public int getLayoutResId() {
        return ResourceIds.mainLayout;
    }

    public ModalCustomUpdatableComponent getModalCustomUpdatableComponent() {
        return this.modalCustomUpdatableComponent;
    }

    /**
     * Both offline strings come from the error message map and are null when their key is missing.
     */
    protected String getOfflineAlert() {
        return getErrorMessages().get("OFFLINE_ALERT");
    }

    protected String getOfflineAlertMessage() {
        return getErrorMessages().get("OFFLINE_ALERT_MESSAGE");
    }

    /**
     * Loss of connection shows the banner, with text and a click toast set again on each loss, or
     * an error dialog when banners are disabled. Any other state hides the banner.
     */
    @Override
    public void onNetworkStateChanged(ConnectivityListener.ConnectivityState connectionState) {
        super.onNetworkStateChanged(connectionState);
        if (connectionState == ConnectivityListener.ConnectivityState.NOT_CONNECTED) {
            if (shouldShowOfflineBanner()) {
                this.containerError.setText(getOfflineAlert());
                this.containerError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcommerceActivity ecommerceActivity = EcommerceActivity.this;
                        ecommerceActivity.toastBuilder.buildToast(ecommerceActivity, ecommerceActivity.getOfflineAlertMessage()).show();
                    }
                });
                showOfflineBanner();
                return;
            }
            showErrorDialog(getErrorMessages().get("GENERIC_OFFLINE_ERROR_TITLE"), getOfflineAlertMessage(), null);
            return;
        }
        if (shouldShowOfflineBanner()) {
            hideOfflineBanner();
        }
    }

    /**
     * The container that overlays (snackbars) are attached to.
     */
    public int getOverlayContainer() {
        return ResourceIds.contentContainer;
    }

    /**
     * Lazily looks up the binding context and attaches it to this activity once, with the image
     * task tag.
     */
    public BindingContext getSirenComponent() {
        if (this.sirenComponent == null) {
            this.sirenComponent = ServiceInjector.InjectorLocator.fromContext(this).getInstance(BindingContext.class);
            this.sirenComponent.attachActivity(this, getImageTaskTag());
        }
        return this.sirenComponent;
    }

    public Searchbar getSearchBar() {
        return this.searchBar;
    }

    public Toolbar getMainToolbar() {
        return this.toolbar;
    }

    /**
     * Hides both the back and the hamburger buttons on both toolbars, and leaves the drawer lock
     * unchanged.
     */
    public void hideBackButtons() {
        this.toolbar.getBackButton().setVisibility(View.GONE);
        this.contextToolbar.getBackButton().setVisibility(View.GONE);
        this.toolbar.getHamburgerButton().setVisibility(View.GONE);
        this.contextToolbar.getHamburgerButton().setVisibility(View.GONE);
    }

    public void hideOfflineBanner() {
        this.containerError.setVisibility(View.GONE);
    }

    /**
     * Hiding the toolbar also locks the drawer closed, so it cannot be swiped open without its
     * toolbar; showToolbar undoes both.
     */
    public void hideToolbar() {
        this.toolbar.setVisibility(View.GONE);
        lockDrawer();
    }

    /**
     * Applies only to foreground or root requests whose response node is "menu". The
     * switch-context link is queued when the request starts the flow, when the back stack is
     * empty, or when the menu entity changed outside launch. For example, at depth 2, not
     * launching, with a menu fragment holding a different entity, the link is pushed with
     * BYPASS_CACHE under the same request kind. With no menu fragment, menuChanged is false.
     */
    protected void handleMenuResponse(ISirenUseCasesExecutor.SirenResponse sirenResponse) {
        ISirenEntity response = (ISirenEntity) sirenResponse.getResponse();
        if ((sirenResponse.getRequest().getKind().equals(getForegroundTag()) || sirenResponse.getRequest().getKind().equals("root-siren-request-tag")) && response != null && "menu".equals(response.getNodeName())) {
            int backStackCount = getBackStackCount();
            boolean start = SirenModelUtil.isStart(sirenResponse.getRequest().getNavigableComponent(), response);
            boolean emptyBackStack = backStackCount <= 0;
            boolean menuChanged = this.menuFragment != null && !response.equals(this.menuFragment.getSirenEntity());
            boolean isLaunching = isLaunching();
            if (start || (!isLaunching && menuChanged) || emptyBackStack) {
                ISirenLink switchContextLink = findSwitchContextLink(response);
                if (switchContextLink != null) {
                    getNavigationQueue().push(switchContextLink, INavigableEntity.Strategy.BYPASS_CACHE, sirenResponse.getRequest().getKind());
                }
            }
        }
    }

    /**
     * Returns true here; subclasses may turn banners off, which makes onNetworkStateChanged fall
     * back to dialogs.
     */
    public boolean shouldShowOfflineBanner() {
        return true;
    }

    public boolean isBackMode() {
        return this.backMode;
    }

    public boolean isHamburgerEnabled() {
        return true;
    }

    /**
     * Mode 1 is LOCK_MODE_LOCKED_CLOSED and unlockDrawer's 0 is LOCK_MODE_UNLOCKED.
     */
    public void lockDrawer() {
        this.drawerLayout.setDrawerLockMode(1);
    }

    /**
     * A MenuFragment is recorded whatever channel it subscribes to, and a later one replaces an
     * earlier one. The toolbar is updated before super registers the subscription.
     */
    @Override
    public void subscribeToChannel(String channel, String key, NavigableEntityView navigableEntityView) {
        if (navigableEntityView instanceof MenuFragment) {
            this.menuFragment = (MenuFragment) navigableEntityView;
            updateToolbarState();
        }
        super.subscribeToChannel(channel, key, navigableEntityView);
    }

    /**
     * Clears menuFragment only when it is this exact instance, so removing some other view keeps
     * the menu.
     */
    @Override
    public void unsubscribeFromChannel(String channel, String key, NavigableEntityView navigableEntityView) {
        if (this.menuFragment == navigableEntityView) {
            this.menuFragment = null;
        }
        super.unsubscribeFromChannel(channel, key, navigableEntityView);
    }

    /**
     * 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides each bar and everything
     * inside it from accessibility services. The null checks cover calls made before initViews has
     * found the bars.
     */
    public void disableToolbarsAccessibility() {
        View toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setImportantForAccessibility(4);
        }
        View bottomBar = this.bottomBar;
        if (bottomBar != null) {
            bottomBar.setImportantForAccessibility(4);
        }
        View searchBar = this.searchBar;
        if (searchBar != null) {
            searchBar.setImportantForAccessibility(4);
        }
    }

    /**
     * The fragment under a closed bottom sheet is shown to accessibility services again.
     */
    public void onBottomSheetDismissed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).showToAccessibility();
        }
    }

    /**
     * 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, which undoes disableToolbarsAccessibility.
     */
    public void enableToolbarsAccessibility() {
        View toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setImportantForAccessibility(1);
        }
        View bottomBar = this.bottomBar;
        if (bottomBar != null) {
            bottomBar.setImportantForAccessibility(1);
        }
        View searchBar = this.searchBar;
        if (searchBar != null) {
            searchBar.setImportantForAccessibility(1);
        }
    }

    /**
     * The foreground tag matches ignoring case, while the root tag must match exactly.
     */
    @Override
    public boolean isForegroundNavigation(ISirenUseCasesExecutor.INavigationRequest request) {
        return getForegroundTag().equalsIgnoreCase(request.getKind()) || "root-siren-request-tag".equals(request.getKind());
    }

    /**
     * Menu fragments always count as visible; other views defer to super. The warning is logged on
     * every call.
     */
    @Override
    public boolean isFragmentVisible(NavigableEntityView navigableEntityView) {
        boolean isMenuFragment = navigableEntityView instanceof MenuFragment;
        Logger.warn("Warning the Menu Fragment is still attached");
        return isMenuFragment || super.isFragmentVisible(navigableEntityView);
    }

    /**
     * A "modalCustomTermination" while modals are open reaches only the main container's fragment
     * and leaves the status bar alone. Every other case notifies through super and then applies
     * the status colour of the context toolbar in back mode, or of the main toolbar otherwise.
     */
    @Override
    protected void notifyFragments(String channel) {
        if (channel.equals("modalCustomTermination") && getSirenFragmentManager().hasModalFragments()) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(getMainContainerId());
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onChannelNotification(channel);
            }
            return;
        }
        super.notifyFragments(channel);
        setStatusBarColor((isBackMode() ? getContextToolbar() : (StatusBarColorProvider) getMainToolbar()).getSystemStatusColor());
    }

    /**
     * Returning false leaves the menu item unhandled; subclasses override it to consume clicks.
     */
    protected boolean onToolbarMenuItemClick(MenuItem menuItem) {
        return false;
    }

    private void closeDrawer() {
        this.drawerLayout.closeDrawer(8388611);
    }

    /**
     * The layout params are assigned back so that the new end margin triggers a relayout.
     */
    private void setActionButtonVisibility(int visibility, int marginEnd) {
        this.toolbar.getActionButton().setVisibility(visibility);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) this.toolbar.getActionButton().getLayoutParams();
        layoutParams.setMarginEnd(marginEnd);
        this.toolbar.getActionButton().setLayoutParams(layoutParams);
    }

    /**
     * Visibility is applied to both toolbars, but margins only to the main toolbar's hamburger.
     * The end margin is always hamburgerMarginEnd, and only the start margin varies.
     */
    private void setHamburgerVisibility(int visibility, int marginStart) {
        this.toolbar.getHamburgerButton().setVisibility(visibility);
        this.contextToolbar.getHamburgerButton().setVisibility(visibility);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) this.toolbar.getHamburgerButton().getLayoutParams();
        layoutParams.setMarginStart(marginStart);
        layoutParams.setMarginEnd(this.hamburgerMarginEnd);
        this.toolbar.getHamburgerButton().setLayoutParams(layoutParams);
    }

    // Cross-fades the main toolbar and the context toolbar while the app bar collapses
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Skipped while the context toolbar is hidden, and when the scroll range is zero, which
        // would otherwise divide by zero below.
        if (this.contextToolbar.getVisibility() != View.VISIBLE || appBarLayout.getTotalScrollRange() <= 0) {
            return;
        }
        // Example: an offset of -60 over a range of 120 gives 0.5, so both hamburgers sit at half
        // opacity. Between 0.2 and 0.8 neither check below fires, so clickability and backMode
        // keep their last values; an offset of -108 gives 0.9 and switches to back mode.
        float fraction = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
        this.contextToolbar.getHamburgerButton().setAlpha(fraction);
        this.toolbar.getHamburgerButton().setAlpha(1.0f - fraction);
        setStatusBarColor(blendColors(this.toolbar.getSystemStatusColor(), this.contextToolbar.getSystemStatusColor(), fraction));
        if (this.contextToolbar.getHamburgerButton().getAlpha() > 0.8d) {
            this.contextToolbar.getHamburgerButton().setClickable(true);
            this.contextToolbar.getBackButton().setClickable(true);
            this.toolbar.getHamburgerButton().setClickable(false);
            this.toolbar.getBackButton().setClickable(false);
            this.backMode = true;
        }
        if (this.toolbar.getHamburgerButton().getAlpha() > 0.8d) {
            this.contextToolbar.getHamburgerButton().setClickable(false);
            this.contextToolbar.getBackButton().setClickable(false);
            this.toolbar.getHamburgerButton().setClickable(true);
            this.toolbar.getBackButton().setClickable(true);
            this.backMode = false;
        }
        // Back buttons fade only while at least one of them is visible, so hidden ones keep their
        // alpha.
        if (this.contextToolbar.getBackButton().getVisibility() == View.VISIBLE || this.toolbar.getBackButton().getVisibility() == View.VISIBLE) {
            this.contextToolbar.getBackButton().setAlpha(fraction);
            this.toolbar.getBackButton().setAlpha(1.0f - fraction);
        }
    }

    public void showToolbar() {
        this.toolbar.setVisibility(View.VISIBLE);
        unlockDrawer();
    }

    public void showOfflineBanner() {
        this.containerError.setVisibility(View.VISIBLE);
    }

    public void unlockDrawer() {
        this.drawerLayout.setDrawerLockMode(0);
    }

    /**
     * Depth above one shows back buttons and unlocks the drawer, overriding any lock
     * setBackButtons applied for lack of a menu. Depth one shows the hamburger when a menu exists
     * and hides everything otherwise. Depth zero or less hides the toolbar and buttons and locks
     * the drawer.
     */
    public void updateToolbarState() {
        int backStackCount = getBackStackCount();
        if (backStackCount > 1) {
            setBackButtons();
            unlockDrawer();
        } else if (backStackCount == 1) {
            if (this.menuFragment != null) {
                configureBackToolbar();
                unlockDrawer();
            } else {
                hideBackButtons();
                lockDrawer();
                hideToolbar();
            }
        } else {
            hideToolbar();
            hideBackButtons();
            lockDrawer();
        }
    }

    /**
     * Back buttons are set up whatever the back stack depth.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        setBackButtons();
    }

    @Override
    protected int getDefaultContainerId() {
        return ResourceIds.contentContainer;
    }

    /**
     * With a menu, the hamburger replaces the back buttons. Without one, the toolbar is hidden,
     * which also locks the drawer.
     */
    @Override
    protected void onNavigationStarted() {
        super.onNavigationStarted();
        if (hasMenuFragment()) {
            configureBackToolbar();
        } else {
            hideBackButtons();
            hideToolbar();
        }
    }

    /**
     * setCacheSuppressed must run before super.onCreate, and it is on only when the
     * "SIREN_REL_KEY" extra equals the modal transition name, ignoring case. Views are built after
     * super, and the app bar scroll listener is bound after initViews because it needs the app bar
     * layout.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        boolean modal = false;
        this.started = bundle != null && bundle.getBoolean("STARTED_BUNDLE_KEY", false);
        ServiceInjector.InjectorLocator.fromContext(this).getInstance(EcommerceTracker.class).initialize();
        String rel = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("SIREN_REL_KEY");
        if (rel != null && rel.equalsIgnoreCase(ISirenObject.DefaultTransitionType.modal.name())) {
            modal = true;
        }
        setCacheSuppressed(modal);
        this.listener = null;
        super.onCreate(bundle);
        sendCookiePreferences();
        initViews();
        bindAppBarScroll();
        setBackNavigationEnabled(true);
        this.performanceTracker.trackEvent("startup", "onCreate_ecommerce_activity", 1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Subscriptions are removed before super pauses, matching registerUpdatables in onResume.
     */
    @Override
    protected void onPause() {
        unregisterUpdatables();
        super.onPause();
    }

    /**
     * A page listener that asks to refresh takes priority, then an open drawer, and only then the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        CacheAwareActivity.PageListener pageListener = this.listener;
        if (pageListener != null && pageListener.shouldRefresh()) {
            this.listener.onRefresh();
        } else if (this.drawerLayout.isDrawerOpen(8388611)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Any drawer left open is closed before the updatables are registered again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        closeDrawer();
        registerUpdatables();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("STARTED_BUNDLE_KEY", this.started);
        super.onSaveInstanceState(bundle);
    }

    /**
     * The session handler starts after super.onStart and stops before super.onStop, so it runs
     * only inside the started window.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.sessionHandler.onStart();
    }

    @Override
    protected void onStop() {
        this.sessionHandler.onStop();
        super.onStop();
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs before
     * setStatusBarColor has any visible effect.
     */
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(color);
    }

    /**
     * Goes through notifyFragments' "modalCustomTermination" branch, which targets only the main
     * container while modals are open.
     */
    public void terminateModal() {
        notifyFragments("modalCustomTermination");
    }

    /**
     * The snackbar component is unsubscribed only when it exists and is then dropped, so the next
     * resume builds a new one.
     */
    private void unregisterUpdatables() {
        unsubscribeFromChannel("genericError", null, this.generalErrorComponent);
        unsubscribeFromChannel("browserAction", null, this.browserActionLinkUpdatableComponent);
        unsubscribeFromChannel("needToUpdate", null, this.needToUpdateUpdateHandler);
        unsubscribeFromChannel("updates", null, this.updatesHandlerUpdatableComponent);
        unsubscribeFromChannel("tooltip", null, this.tooltipUpdateHandler);
        if (this.snackbarComponent != null) {
            unsubscribeFromChannel("snackBar", null, this.snackbarComponent);
            this.snackbarComponent = null;
        }
        unregisterEventSubscriber(this.pushNotificationUpdatableComponent, PushNotification.class);
        EcommerceUnauthorizedComponent ecommerceUnauthorizedComponent = this.unauthorizedUpdatableComponent;
        if (ecommerceUnauthorizedComponent != null) {
            unsubscribeFromChannel("unauthorized", null, ecommerceUnauthorizedComponent);
        }
    }

    /**
     * The activity-scoped injector gets a module bound to this activity.
     */
    @Override
    protected ServiceInjector createInjector() {
        Module[] modules = {new EcommerceActivityScopeModule(this)};
        return new ActivityScope(this, modules);
    }

    public ContextToolbar getContextToolbar() {
        return this.contextToolbar;
    }

    /**
     * Walks every channel's list of subscribed views. A SelectionListener subscribed to several
     * channels is called once for each subscription.
     */
    public void notifySelectionListeners(Set set) {
        Iterator iterator = getSubscriptionManager().getFragments().values().iterator();
        while (iterator.hasNext()) {
            for (NavigableEntityView navigableEntityView : (List<NavigableEntityView>) iterator.next()) {
                if (navigableEntityView instanceof SelectionListener) {
                    ((SelectionListener) navigableEntityView).onSelectionChanged(set);
                }
            }
        }
    }

    /**
     * Always shows the toolbar and unlocks the drawer. At depth 1 or less, the back buttons give
     * way to the hamburger. Called by the menu fragment once its entity is loaded; menuFragment is
     * dereferenced unconditionally, so it must be registered by then.
     */
    @Override
    public void onMenuLoaded(boolean changed) {
        showToolbar();
        unlockDrawer();
        if (getBackStackCount() <= 1) {
            configureBackToolbar();
        }
        this.menuFragment.triggerCacheUpdates();
    }

    /**
     * Content goes inside contentContainer instead of replacing the activity layout, and initViews
     * makes sure the container exists first.
     */
    @Override
    public void setContentView(int layoutResId) {
        initViews();
        getLayoutInflater().inflate(layoutResId, this.contentContainer);
    }

    /**
     * Implemented by subscribed views that want the sets passed to notifySelectionListeners.
     */
    public interface SelectionListener {
        void onSelectionChanged(Set set);
    }

    /**
     * Only opening and closing matter: opening with a menu refreshes its cache and applies the
     * menu status colour, and closing restores the colour chosen by backMode. Slide and state
     * changes are ignored.
     */
    private class MenuDrawerListener implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerSlide(View view, float slideOffset) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }

        private MenuDrawerListener() {
        }

        @Override
        public void onDrawerOpened(View view) {
            if (EcommerceActivity.this.menuFragment != null) {
                EcommerceActivity.this.menuFragment.triggerCacheUpdates();
                EcommerceActivity ecommerceActivity = EcommerceActivity.this;
                ecommerceActivity.setStatusBarColor(ContextCompat.getColor(ecommerceActivity, ColorResources.menuStatusBar));
            }
        }

        @Override
        public void onDrawerClosed(View view) {
            EcommerceActivity ecommerceActivity = EcommerceActivity.this;
            ecommerceActivity.setStatusBarColor((ecommerceActivity.isBackMode() ? EcommerceActivity.this.getContextToolbar() : (StatusBarColorProvider) EcommerceActivity.this.getMainToolbar()).getSystemStatusColor());
        }
    }

    /**
     * Adds the view to contentContainer with its own layout params, after initViews has built the
     * frame.
     */
    @Override
    public void setContentView(View view) {
        initViews();
        this.contentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        initViews();
        this.contentContainer.addView(view, layoutParams);
    }
}
