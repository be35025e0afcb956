/*
 * Configures a Toothpick scope for the app: the constructor binds interfaces to implementations or
 * to provider classes, and the nested providers build the objects behind those bindings from
 * values the scope injects into them. Several providers chain: the SirenCache feeds the
 * style-sheet FieldResolver, both feed the constants and root entity processors, and those two
 * plus the menu saver fill the interceptor list that the use-cases executor receives. On a to(...)
 * binding, singleton() shares one implementation instance per scope; on a toProvider(...) binding
 * it keeps one provider, while providesSingleton() keeps the first object that provider's get()
 * returns. Bindings with neither give a fresh object on each injection.
 */
package it.galrivex.mobile.ecommerce.di;

import tracking.EcommerceTracker;
import tracking.PerformanceTracker;

import logging.Logger;

import app.lifecycle.LifecycleListener;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.collection.ArrayMap;

import app.actions.ActionClickFactory;
import app.actions.CacheFileLinkClickFactory;
import app.actions.ClickActionFactory;
import app.actions.ClickActionRegistry;
import app.actions.ClickDecorator;
import app.actions.ClickListenerChainImpl;
import app.actions.DatePickerActionFactory;
import app.actions.DialNumberActionFactory;
import app.actions.FakeNavigationActionFactory;
import app.actions.KeyboardHidingDecorator;
import app.actions.LinkClickFactory;
import app.actions.OpenExternalActionFactory;
import app.actions.OpenMapActionFactory;
import app.actions.PersistDataClickFactory;
import app.actions.SelectionConfigDecorator;
import app.actions.SequentialNavigationActionFactory;
import app.actions.SettingsLinkClickFactory;
import app.actions.ShareActionFactory;
import app.actions.StoreDataClickFactory;
import app.actions.ThrottleClickDecorator;
import app.actions.TimePickerClickFactory;

import app.client.MenuSirenSaver;

import app.databinding.SectionListRegistry;

import app.databinding2.MapValueStore;
import app.databinding2.MutableValueProvider;
import app.databinding2.ScopedValueStore;
import app.databinding2.ThisPrefixedStore;
import app.databinding2.ValueProvider;

import app.http.ForegroundExecutor;

import app.navigation.transition.ActivityTransitionHandler;
import app.navigation.transition.FragmentTransitionHandler;

import app.navigation2.SirenLinkHandler;
import app.navigation2.TransitionResolver;

import app.resources.DrawableResources;
import app.resources.FragmentRegistry;

import app.siren.resolve.ChildResolver;

import app.siren.binding3.FieldResolver;
import app.siren.binding3.SirenStyles;

import app.cache.disk.DiskCache;
import app.cache.disk.LruDiskCache;

import analytics.AnalyticsParams;

import actions.TooltipProvider;

import cache.SirenCache;
import cache.SirenCacheImpl;

import filters.FilterStateHolder;

import logging.FileLogger;

import siren.NamedChildPersister;
import siren.SirenEntityHandler;
import siren.SirenEntityProcessor;
import siren.UrlResolver;
import siren.io.SirenSerializer;

import logmanager.LogManager;

import it.galrivex.mobile.commonassets.Siren;
import it.galrivex.mobile.commonassets.SirenNavigationThreadExecutorService;
import it.galrivex.mobile.commonassets.databinding.context.spath.SpathExecuter;
import it.galrivex.mobile.commonassets.navigation.DefaultSirenNavigator;
import it.galrivex.mobile.commonassets.navigation.NoOpFragmentTransitionAnimator;
import it.galrivex.mobile.commonassets.navigation.NoOpSirenNavigationResolver;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.navigation.TransitionAnimator;
import it.galrivex.mobile.commonassets.navigation.TransitionFactory;
import it.galrivex.mobile.commonassets.navigation.TransitionMetadataCalculatorImpl;
import it.galrivex.mobile.commonassets.navigation.section.SectionDispatcher;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.NetworkConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.SirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.parser.gson.GsonSirenParser;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.CacheUtils;
import it.galrivex.mobile.commonassets.util.DialogBuilderImpl;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.EventBus;
import it.galrivex.mobile.commonassets.util.ListenerRegistry;
import it.galrivex.mobile.commonassets.util.MiniEventBus;
import it.galrivex.mobile.commonassets.util.NavigationState;
import it.galrivex.mobile.commonassets.util.SimpleToastBuilder;
import it.galrivex.mobile.commonassets.util.ToastBuilder;
import it.galrivex.mobile.ecommerce.GalrivexNotificationBuilder;
import it.galrivex.mobile.ecommerce.component.AnonymousStorage;
import it.galrivex.mobile.ecommerce.component.CaptchaProvider;
import it.galrivex.mobile.ecommerce.component.ComponentMarker;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.EcommerceBackgroundColorHandler;
import it.galrivex.mobile.ecommerce.component.EcommerceSettingsUrlHandler;
import it.galrivex.mobile.ecommerce.component.EmbeddedEntityRouter;
import it.galrivex.mobile.ecommerce.component.EntityClickHandler;
import it.galrivex.mobile.ecommerce.component.KeyValueStore;
import it.galrivex.mobile.ecommerce.component.RecaptchaProvider;
import it.galrivex.mobile.ecommerce.component.StartupNavigator;
import it.galrivex.mobile.ecommerce.component.StartupResolver;
import it.galrivex.mobile.ecommerce.component.filters.FiltersManagerInstanceProvider;
import it.galrivex.mobile.ecommerce.component.session.EcommerceAppSessionHandler;
import it.galrivex.mobile.ecommerce.core.EcommerceRequestRepository;
import it.galrivex.mobile.ecommerce.core.EcommerceSectionTransitionRegistry;
import it.galrivex.mobile.ecommerce.databinding.handler.clicklistener.TrackingClickListenerWrapper;
import it.galrivex.mobile.ecommerce.tracking.EcommerceCommonTracker;
import it.galrivex.mobile.ecommerce.tracking.EcommercePerformanceTracker;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import toothpick.config.Module;

/**
 * Extends toothpick.config.Module, whose bind(...) calls in the constructor are its whole
 * configuration; a scope picks them up when the module is installed.
 */
@SuppressWarnings("rawtypes")
public class EcommerceApplicationScopeModule extends Module {

    public EcommerceApplicationScopeModule() {
        // Interface-to-class bindings: Toothpick constructs each implementation on first request
        // and, because of singleton(), hands the same instance to every later injection in this
        // scope.
        bind(SirenSerializer.class).to(GsonSirenParser.class).singleton();
        bind(SirenLinkHandler.class).to(SectionDispatcher.class).singleton();
        bind(DialogFactory.class).to(DialogBuilderImpl.class).singleton();
        bind(ToastBuilder.class).to(SimpleToastBuilder.class).singleton();
        bind(ConnectivityListener.class).to(NetworkConnectivityListener.class).singleton();
        bind(EventBus.class).to(MiniEventBus.class).singleton();
        bind(ActivityTransitionHandler.class).to(TransitionAnimator.class).singleton();
        bind(FragmentTransitionHandler.class).to(NoOpFragmentTransitionAnimator.class).singleton();
        bind(TransitionFactory.class).to(TransitionMetadataCalculatorImpl.class).singleton();
        bind(ListenerRegistry.class).to(GalrivexNotificationBuilder.class).singleton();
        bind(ChildResolver.class).to(SpathExecuter.class).singleton();
        // TransitionResolver resolves to EcommerceSectionTransitionRegistry; the use-cases
        // executor provider receives this singleton as its sectionRegistry.
        bind(TransitionResolver.class).to(EcommerceSectionTransitionRegistry.class).singleton();
        bind(SirenNavigator.class).to(DefaultSirenNavigator.class).singleton();
        bind(SirenNavigator.NavigationResolver.class).to(NoOpSirenNavigationResolver.class).singleton();
        // This binding has no scope, so every injection of NavigationState builds a new
        // RequestsRepository: each activity keeps the requests that its screens are configured from.
        bind(NavigationState.class).to(it.galrivex.mobile.commonassets.util.RequestsRepository.class);
        // The tracker is bound directly to EcommerceCommonTracker here, and that singleton is what
        // the click tracking wrapper and the root entity processor receive.
        bind(EcommerceTracker.class).to(EcommerceCommonTracker.class).singleton();
        bind(PerformanceTracker.class).to(EcommercePerformanceTracker.class).singleton();

        // The three Siren entity handlers gathered by SirenInterceptorsProvider. MenuSirenSaver
        // uses singleton(), which scopes its provider; the other two use providesSingleton(), so
        // each scope keeps the first object their get() returns.
        bind(MenuSirenSaver.class).toProvider(EcommerceSirenEntityProcessorProvider.class).singleton();
        bind(NamedChildPersister.class).toProvider(ConstantsSirenEntityProcessorProvider.class).providesSingleton();
        bind(SirenEntityProcessor.class).toProvider(RootSirenEntityProcessorProvider.class).providesSingleton();

        // A raw List qualified by the SirenInterceptors annotation. The executor provider looks it
        // up with the string "it.galrivex.mobile.ecommerce.di.SirenInterceptors", so the
        // annotation's package and name must stay in step with that string.
        bind(List.class).withName(SirenInterceptors.class).toProvider(SirenInterceptorsProvider.class).singleton();

        // The executor is built once per scope; its provider needs the interceptor list, the
        // SirenCache and the TransitionResolver above, so resolving it first pulls in most of this
        // module.
        bind(ISirenUseCasesExecutor.class).toProvider(SirenUseCasesExecutorProvider.class).providesSingleton();
        // The shared SirenCache: several providers below take it, and providesSingleton makes them
        // all receive the one instance whose get() opened the disk caches.
        bind(SirenCache.class).toProvider(DataCacheProvider.class).providesSingleton();
        bind(FieldResolver.class).toProvider(SimpleStyleSheetProvider.class).providesSingleton();
        // Named bindings: the name is the nested class's binary name with '$' turned into '.', so
        // Siren$UiElementsSet becomes Siren.UiElementsSet, the same dotted form used for the
        // Foreground qualifier lookup. Neither binding has a scope, so every injection gets a new
        // store.
        bind(ValueProvider.class).withName(Siren.UiElementsSet.class.getName().replace('$', '.')).toProvider(IFactorySetUIProvider.class);
        bind(MutableValueProvider.class).withName(Siren.FragmentSet.class.getName().replace('$', '.')).toProvider(IFactorySetFragmentProvider.class);
        // These toProvider bindings use singleton(), so the provider instance is shared;
        // ClickListenerHandlerProvider therefore reuses its factory arrays across every chain it
        // builds.
        bind(ClickActionRegistry.class).toProvider(ClickListenerHandlerProvider.class).singleton();
        bind(LifecycleListener.class).toProvider(EcommerceAppSessionHandlerProvider.class).singleton();
        bind(ComponentMarker.class).toProvider(EcommerceSettingsUrlHandlerProvider.class).singleton();
        bind(StartupResolver.class).toProvider(EcommerceStartupHandlerProvider.class).providesSingleton();
        bind(AnalyticsParams.class).toProvider(TrackerPersistentDataHelperProvider.class).providesSingleton();
        bind(LogManager.class).toProvider(GalrivexLogManagerProvider.class).singleton();
        bind(EntityClickHandler.class).toProvider(EcommerceBackgroundColorHandlerProider.class).singleton();

        // Bindings with providesSingleton(): the first object each provider returns is kept for
        // the scope.
        bind(ProductQuantitiesInfoStorage.class).toProvider(ProductSetSwitchInfoStorageProvider.class).providesSingleton();
        bind(EmbeddedEntityRouter.class).toProvider(DialogEntityRebinderProvider.class).providesSingleton();
        bind(KeyValueStore.class).toProvider(ClipboardProvider.class).providesSingleton();
        bind(CaptchaProvider.class).toProvider(RecaptchaManagerProvider.class).providesSingleton();
        bind(FilterStateHolder.class).toProvider(FiltersManagerProviderProvider.class).providesSingleton();

    }

    /**
     * Supplies the MenuSirenSaver handler from the shared preferences; it is the last entry in the
     * interceptor list.
     */
    public static class EcommerceSirenEntityProcessorProvider implements Provider<MenuSirenSaver> {
        private final SharedPreferences preferences;

        @Inject
        public EcommerceSirenEntityProcessorProvider(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public MenuSirenSaver get() {
            // A new saver per call; whether one is reused depends on the binding, not on this
            // method.
            return new MenuSirenSaver(preferences);
        }
    }

    /**
     * Supplies the NamedChildPersister handler; it pairs the name "constants" with the style
     * sheet, the cache and the parser, and is the first entry in the interceptor list.
     */
    public static class ConstantsSirenEntityProcessorProvider implements Provider<NamedChildPersister> {
        /**
         * The same literal that SimpleStyleSheetProvider passes to SirenStyles.create.
         */
        private final String processorName  = "constants";
        private final FieldResolver styleSheet;
        private final SirenCache dataCache;
        private final SirenSerializer parser;

        @Inject
        public ConstantsSirenEntityProcessorProvider(FieldResolver styleSheet, SirenCache dataCache, SirenSerializer parser) {
            this.styleSheet = styleSheet;
            this.dataCache = dataCache;
            this.parser = parser;
        }

        @Override
        public NamedChildPersister get() {
            return new NamedChildPersister(processorName, styleSheet, dataCache, parser);
        }
    }

    /**
     * Supplies the root SirenEntityProcessor, the middle entry in the interceptor list; unlike the
     * constants persister it also takes a Context and the tracker.
     */
    public static class RootSirenEntityProcessorProvider implements Provider<SirenEntityProcessor> {
        private final String processorName  = "root";
        private final FieldResolver styleSheet;
        private final SirenCache dataCache;
        private final SirenSerializer parser;
        private final Context context;
        private final EcommerceTracker tracker;

        @Inject
        public RootSirenEntityProcessorProvider(
                Context context,
                FieldResolver styleSheet,
                SirenCache dataCache,
                SirenSerializer parser,
                EcommerceTracker tracker) {
            this.styleSheet = styleSheet;
            this.dataCache = dataCache;
            this.parser = parser;
            this.context = context;
            this.tracker = tracker;
        }

        @Override
        public SirenEntityProcessor get() {
            // Argument order differs from the constructor's: context and name come first, tracker
            // last.
            return new SirenEntityProcessor(context, processorName, styleSheet, dataCache, parser, tracker);
        }
    }

    /**
     * Builds the handler list from three field-injected handlers; it has only a no-argument
     * constructor, so its factory must run the member injector before get() is used.
     */
    public static class SirenInterceptorsProvider implements Provider<List<SirenEntityHandler>> {
        @Inject
        NamedChildPersister constantsSirenEntityInterceptor;

        @Inject
        SirenEntityProcessor rootSirenEntityInterceptor;

        @Inject
        MenuSirenSaver ecommerceSirenInterceptor;

        @Override
        public List<SirenEntityHandler> get() {
            // A fresh ArrayList per call, in fixed order: constants persister, root processor,
            // menu saver. The executor receives them in this order.
            List<SirenEntityHandler> ecommerceSirenInterceptors = new ArrayList<>();
            ecommerceSirenInterceptors.add(constantsSirenEntityInterceptor);
            ecommerceSirenInterceptors.add(rootSirenEntityInterceptor);
            ecommerceSirenInterceptors.add(ecommerceSirenInterceptor);
            return ecommerceSirenInterceptors;
        }
    }

    /**
     * Supplies the ISirenUseCasesExecutor from ten constructor-injected values and one
     * field-injected list; get() reads the field, so it relies on injection having finished.
     */
    public static class SirenUseCasesExecutorProvider implements Provider<ISirenUseCasesExecutor> {

        private final SirenCache dataCache;
        private final ForegroundExecutor foregroundExecutor;
        private final SirenSerializer parser;
        /**
         * Type siren.KeyValueStore, written out in full because this file imports the component
         * KeyValueStore under the short name.
         */
        private final siren.KeyValueStore requestInterceptor;
        private final TransitionResolver sectionRegistry;
        private final SirenNavigationThreadExecutorService threadExecutor;
        private final UrlResolver responseInterceptor;
        private final AppBuildConfig config;
        private final SharedPreferences preferences;
        /**
         * Field, not constructor, injection: the list is filled by the member injector after
         * construction, so it is still null inside the constructor.
         */
        @Inject
        @SirenInterceptors
        List<SirenEntityHandler> ecommerceSirenInterceptors;

        @Inject
        public SirenUseCasesExecutorProvider(
                SirenCache dataCache,
                @Siren.Foreground ForegroundExecutor foregroundExecutor,
                SirenSerializer parser,
                siren.KeyValueStore requestInterceptor,
                TransitionResolver sectionRegistry,
                SirenNavigationThreadExecutorService threadExecutor,
                UrlResolver responseInterceptor,
                AppBuildConfig config,
                SharedPreferences preferences,
                PerformanceTracker performanceTracker
        ) {
            this.dataCache = dataCache;
            this.foregroundExecutor = foregroundExecutor;
            this.parser = parser;
            this.requestInterceptor = requestInterceptor;
            this.sectionRegistry = sectionRegistry;
            this.threadExecutor = threadExecutor;
            this.responseInterceptor = responseInterceptor;
            this.config = config;
            this.preferences = preferences;
        }

        @Override
        public ISirenUseCasesExecutor get() {
            // The interceptor list goes in after the response resolver and before the config;
            // SirenUseCasesExecutor's parameter order has to match.
            return new SirenUseCasesExecutor(
                    dataCache,
                    foregroundExecutor,
                    parser,
                    requestInterceptor,
                    sectionRegistry,
                    threadExecutor,
                    responseInterceptor,
                    ecommerceSirenInterceptors,
                    config,
                    preferences);
        }

    }

    /**
     * Opens two disk caches and a temp directory and wraps them with the parser in a
     * SirenCacheImpl; the binding keeps the first result, so the caches are opened once per scope.
     */
    public static class DataCacheProvider implements Provider<SirenCache> {
        private final Context context;
        private final AppBuildConfig config;
        private final SirenSerializer parser;

        @Inject
        public DataCacheProvider(Context context, AppBuildConfig config, SirenSerializer parser) {
            // Only the application context is stored, so this provider, which is kept for the
            // scope, does not hold on to a shorter-lived Context it was given.
            this.context = context.getApplicationContext();
            this.config = config;
            this.parser = parser;
        }

        /**
         * File cache in a "file-cache" folder under the directory CacheUtils picks; its size limit
         * is computed by CacheUtils from that directory.
         */
        private DiskCache createFileCache(Context context, AppBuildConfig config) {
            File cacheDir = CacheUtils.getCacheDirectory(context, "file-cache");
            long cacheSize = CacheUtils.getCacheSizeBytes(cacheDir);
            // The second argument is the hashCode of the build version string, so the same version
            // always gives the same int while a changed version almost always gives a different
            // one.
            int hashcode = config.getVersion().hashCode();
            try {
                return LruDiskCache.open(cacheDir, hashcode, 1, cacheSize);
            } catch (IOException e) {
                // Provider.get() cannot throw IOException, so a failure to open the cache surfaces
                // as an unchecked IllegalStateException through the injection that asked for
                // SirenCache.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Same as createFileCache, except that the directory comes from Context.getDir, an
         * app-private folder in the data area rather than a cache directory.
         */
        private DiskCache createSirenCache(Context context, AppBuildConfig config) {
            File cacheDir = context.getDir("siren-cache", Context.MODE_PRIVATE);
            long cacheSize = CacheUtils.getCacheSizeBytes(cacheDir);
            int hashcode = config.getVersion().hashCode();
            try {
                return LruDiskCache.open(cacheDir, hashcode, 1, cacheSize);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Temp folder obtained through CacheUtils.getCacheDirectory, like the file cache
         * directory.
         */
        private File tempDirectory(Context context) {
            return CacheUtils.getCacheDirectory(context, "temp-galrivex");
        }

        @Override
        public SirenCache get() {
            // The siren cache opens first; if it throws, the file cache is never opened.
            DiskCache sirenCache = createSirenCache(context, config);
            DiskCache fileCache = createFileCache(context, config);
            File tempDirectory = tempDirectory(context);
            return new SirenCacheImpl(sirenCache, fileCache, tempDirectory, parser);
        }
    }

    /**
     * Builds the FieldResolver from the app's drawable ids, its font assets and the shared cache,
     * under the name "constants".
     */
    public static class SimpleStyleSheetProvider implements Provider<FieldResolver> {
        private Application application;
        private final SirenCache dataCache;

        @Inject
        public SimpleStyleSheetProvider(Application application, SirenCache dataCache) {
            this.application = application;
            this.dataCache = dataCache;
        }

        /**
         * Maps resource entry names to ids by reflecting over the public fields of
         * DrawableResources.
         */
        private Map<String, Integer> collectResourceIds(Application application) {
            Map<String, Integer> resources = new HashMap<>();
            Resources res = application.getResources();
            for (Field field : (DrawableResources.class).getFields()) {
                try {
                    // getInt(null) reads a static int field; an instance field, a field not
                    // convertible to int or an id unknown to Resources throws, and that one field
                    // is logged and skipped.
                    int id = field.getInt(null);
                    String name = res.getResourceEntryName(id);
                    // Keyed by entry name, so an id whose entry is ic_cart is stored as ic_cart to
                    // that id; two fields with the same entry name leave the later one.
                    resources.put(name, id);
                } catch (Exception e) {
                    Logger.error(e, "Error while getting resource %s", field);
                }
            }
            return resources;
        }

        /**
         * Maps a font's base name to its asset path for every file in assets/fonts whose name has
         * exactly one dot.
         */
        private Map<String, String> collectFonts(Application application) {
            try {
                Map<String, String> fonts = new ArrayMap<>();
                for (String fontName : application.getAssets().list("fonts")) {
                    // Split on a literal dot: Body.ttf gives two parts and becomes Body to
                    // fonts/Body.ttf, while Body.Bold.ttf gives three parts and README one, and
                    // both are skipped.
                    String[] split = fontName.split("\\.");
                    if (split.length == 2) {
                        // Two files with the same base name, such as Body.ttf and Body.otf, map to
                        // one key and the later one listed wins.
                        fonts.put(split[0], "fonts/" + fontName);
                    }
                }
                return fonts;
            } catch (IOException e) {
                // A failed listing gives an empty map instead of failing the FieldResolver
                // binding.
                Logger.error(e, "Error while listing fonts");
                return Collections.emptyMap();
            }
        }

        @Override
        public FieldResolver get() {
            Map<String, Integer> resources = collectResourceIds(application);
            Map<String, String> fonts = collectFonts(application);
            // Both maps are rebuilt on every call; the binding's providesSingleton means this
            // normally runs once per scope.
            return SirenStyles.create(application, "constants", dataCache, resources, fonts);
        }
    }

    /**
     * Returns a new ThisPrefixedStore per call, with a new SectionListRegistry bound into it.
     */
    public static class IFactorySetUIProvider implements Provider<ValueProvider> {

        @Inject
        public IFactorySetUIProvider() {
        }

        @Override
        public ValueProvider get() {
            MapValueStore registry = new ThisPrefixedStore();
            registry.bind(new SectionListRegistry());
            return registry;
        }
    }

    /**
     * Returns a new ScopedValueStore per call, bound to this provider's factories array.
     */
    public static class IFactorySetFragmentProvider implements Provider<MutableValueProvider> {
        /**
         * Created once per provider, so every store from the same provider shares this
         * FragmentRegistry instance.
         */
        private final ValueProvider.ValueSet[] factories = new ValueProvider.ValueSet[]{
                new FragmentRegistry()
        };

        @Inject
        public IFactorySetFragmentProvider() {
        }

        @Override
        public MutableValueProvider get() {
            ScopedValueStore registry = new ScopedValueStore();
            registry.bind(factories);
            return registry;
        }
    }

    /**
     * Builds the click-action registry: a ClickListenerChainImpl filled with fifteen action
     * factories and five decorators.
     */
    public static class ClickListenerHandlerProvider implements Provider<ClickActionRegistry> {
        private final ClickActionFactory[] clickListeners;
        private final ClickDecorator[] touchListeners;

        @Inject
        public ClickListenerHandlerProvider(EcommerceTracker tracker, SharedPreferences preferences) {
            // Both arrays are made once in the constructor; the tracker reaches only
            // TrackingClickListenerWrapper and the preferences only PersistDataClickFactory.
            clickListeners = new ClickActionFactory[]{
                    new ShareActionFactory(),
                    new SequentialNavigationActionFactory(),
                    new CacheFileLinkClickFactory(),
                    new SettingsLinkClickFactory(),
                    new LinkClickFactory(),
                    new ActionClickFactory(),
                    new FakeNavigationActionFactory(),
                    new StoreDataClickFactory(),
                    new TooltipProvider(),
                    new DatePickerActionFactory(),
                    new TimePickerClickFactory(),
                    new DialNumberActionFactory(),
                    new OpenMapActionFactory(),
                    new PersistDataClickFactory(preferences),
                    new OpenExternalActionFactory()
            };

            // StoreDataClickFactory appears in both arrays as two separate instances, one used as
            // an action factory and one as a decorator.
            touchListeners = new ClickDecorator[]{
                    new StoreDataClickFactory(),
                    new KeyboardHidingDecorator(),
                    new TrackingClickListenerWrapper(tracker),
                    new SelectionConfigDecorator(),
                    new ThrottleClickDecorator()
            };
        }

        @Override
        public ClickActionRegistry get() {
            // A new chain per call, but filled with the same factory and decorator objects, so
            // chains from one provider share them.
            ClickListenerChainImpl chain = new ClickListenerChainImpl();
            for (ClickActionFactory listener : clickListeners) {
                // addProviderLast appends, so factories enter the chain in array order; reordering
                // the array reorders the chain.
                chain.addProviderLast(listener);
            }
            for (ClickDecorator listener : touchListeners) {
                chain.addDecorator(listener);
            }
            return chain;
        }
    }

    /**
     * Supplies the LifecycleListener as an EcommerceAppSessionHandler built from the injected
     * Context.
     */
    public static class EcommerceAppSessionHandlerProvider implements Provider<LifecycleListener> {
        private Context context;

        @Inject
        public EcommerceAppSessionHandlerProvider(Context context) {
            this.context = context;
        }

        @Override
        public LifecycleListener get() {
            return new EcommerceAppSessionHandler(context);
        }
    }

    /**
     * Supplies ComponentMarker as an EcommerceSettingsUrlHandler built from the Context, the
     * shared cache and the build config.
     */
    public static class EcommerceSettingsUrlHandlerProvider implements Provider<ComponentMarker> {

        private Context context;
        private SirenCache dataCache;
        private AppBuildConfig config;

        @Inject
        public EcommerceSettingsUrlHandlerProvider(Context context, SirenCache dataCache, AppBuildConfig config) {
            this.context = context;
            this.dataCache = dataCache;
            this.config = config;
        }

        @Override
        public ComponentMarker get() {
            return new EcommerceSettingsUrlHandler(context, dataCache, config);
        }
    }

    /**
     * Supplies StartupResolver as a StartupNavigator built from the build config and the
     * navigator.
     */
    public static class EcommerceStartupHandlerProvider implements Provider<StartupResolver> {

        private AppBuildConfig config;
        private SirenNavigator navigator;

        @Inject
        public EcommerceStartupHandlerProvider(Context context, AppBuildConfig config, SirenNavigator navigator) {
            this.config = config;
            this.navigator = navigator;
        }

        /**
         * The declared return type is the StartupNavigator subtype, which Java allows for an
         * override of Provider.get().
         */
        @Override
        public StartupNavigator get() {
            return new StartupNavigator(config, navigator);
        }
    }

    /**
     * Supplies AnalyticsParams built from the injected Context; ITrackerProvider takes the result
     * as its persistent data.
     */
    public static class TrackerPersistentDataHelperProvider implements Provider<AnalyticsParams> {

        private Context context;

        @Inject
        public TrackerPersistentDataHelperProvider(Context context) {
            this.context = context;
        }

        @Override
        public AnalyticsParams get() {
            return new AnalyticsParams(context);
        }
    }

    /**
     * Supplies LogManager as a FileLogger on the application context, with the fixed arguments 500
     * and 6 passed as given.
     */
    public static class GalrivexLogManagerProvider implements Provider<LogManager> {

        private Context context;

        @Inject
        public GalrivexLogManagerProvider(Context context) {
            // Narrowed so that the scoped provider keeps only the application context, whatever
            // Context it was injected with.
            this.context = context.getApplicationContext();
        }

        @Override
        public LogManager get() {
            return new FileLogger(context, 500, 6);
        }
    }

    /**
     * Supplies EntityClickHandler as a new EcommerceBackgroundColorHandler; it has no
     * dependencies.
     */
    public static class EcommerceBackgroundColorHandlerProider implements Provider<EntityClickHandler> {

        @Inject
        public EcommerceBackgroundColorHandlerProider() {
        }

        @Override
        public EntityClickHandler get() {
            return new EcommerceBackgroundColorHandler();
        }
    }

    /**
     * Supplies a new ProductQuantitiesInfoStorage; with providesSingleton the scope keeps the
     * first one.
     */
    public static class ProductSetSwitchInfoStorageProvider implements Provider<ProductQuantitiesInfoStorage> {

        @Inject
        public ProductSetSwitchInfoStorageProvider() {
        }

        @Override
        public ProductQuantitiesInfoStorage get() {
            return new ProductQuantitiesInfoStorage();
        }
    }

    /**
     * Supplies EmbeddedEntityRouter built from the injected Context, as given.
     */
    public static class DialogEntityRebinderProvider implements Provider<EmbeddedEntityRouter> {

        private Context context;

        @Inject
        public DialogEntityRebinderProvider(Context context) {
            this.context = context;
        }

        @Override
        public EmbeddedEntityRouter get() {
            return new EmbeddedEntityRouter(context);
        }
    }

    /**
     * Supplies the component KeyValueStore as a new AnonymousStorage.
     */
    public static class ClipboardProvider implements Provider<KeyValueStore> {

        @Inject
        public ClipboardProvider() {
        }

        @Override
        public KeyValueStore get() {
            return new AnonymousStorage();
        }
    }

    /**
     * Supplies CaptchaProvider as a RecaptchaProvider from the Application and the build config;
     * get() declares the narrower RecaptchaProvider type.
     */
    public static class RecaptchaManagerProvider implements Provider<CaptchaProvider> {
        private final Application application;
        private final AppBuildConfig config;

        @Inject
        public RecaptchaManagerProvider(Application application, AppBuildConfig config) {
            this.application = application;
            this.config = config;
        }

        @Override
        public RecaptchaProvider get() {
            return new RecaptchaProvider(application, config);
        }
    }

    /**
     * Supplies FilterStateHolder as a new FiltersManagerInstanceProvider.
     */
    public static class FiltersManagerProviderProvider implements Provider<FilterStateHolder> {

        @Inject
        public FiltersManagerProviderProvider() {
        }

        @Override
        public FilterStateHolder get() {
            return new FiltersManagerInstanceProvider();
        }
    }

    /**
     * Builds an EcommerceCommonTracker from the Application, the cookie consent repository, the
     * AnalyticsParams and the shared preferences, passed in that order.
     */
    public static class ITrackerProvider implements Provider<EcommerceTracker> {

        private final Application application;
        private final CookieConsentRepository sessionTrackerData;
        private final AnalyticsParams persistentData;
        private final SharedPreferences preferences;

        @Inject
        public ITrackerProvider(Application application,
                                CookieConsentRepository sessionTrackerData,
                                AnalyticsParams persistentData,
                                SharedPreferences preferences
        ) {
            this.application = application;
            this.sessionTrackerData = sessionTrackerData;
            this.persistentData = persistentData;
            this.preferences = preferences;
        }

        @Override
        public EcommerceTracker get() {
            return new EcommerceCommonTracker(application, sessionTrackerData, persistentData, preferences);
        }
    }

}
