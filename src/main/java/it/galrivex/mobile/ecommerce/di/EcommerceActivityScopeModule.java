/*
 * Configures the activity-level injection scope for EcommerceActivity: its constructor binds the
 * activity, its support fragment manager and several services, three of them through the nested
 * providers. The providers take their dependencies by injection and build Siren fragment
 * management, the data-binding context and screen brightness control. A Toothpick scope installs
 * this module once per activity, and each nested provider is created by its matching generated
 * factory.
 */
package it.galrivex.mobile.ecommerce.di;

import androidx.fragment.app.FragmentManager;

import app.actions.ClickActionRegistry;
import app.databinding.BindingAdapterRegistry;
import app.databinding2.BindingContext;
import app.databinding2.BindingContext2;
import app.databinding2.BindingGroup;
import app.databinding2.ValueProvider;
import app.injection.ActivityModule;
import app.navigation.transition.FragmentTransitionHandler;
import app.resources.CacheConfig;
import app.siren.binding3.DefaultBindingRegistry;
import app.siren.binding3.FieldResolver;
import app.siren.resolve.ChildResolver;

import image.target.ImageLoader;

import it.galrivex.mobile.commonassets.Siren;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.navigation.TransitionAnimator;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;
import it.galrivex.mobile.commonassets.ui.activity.SirenUseCaseCallbacks;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.component.TooltipPresenter;
import it.galrivex.mobile.ecommerce.core.EcommerceFragmentManager;
import it.galrivex.mobile.ecommerce.core.EcommerceUpdatableComponentsManager;
import it.galrivex.mobile.ecommerce.util.ScreenBrightnessConfigurator;

import javax.inject.Inject;
import javax.inject.Provider;

public class EcommerceActivityScopeModule extends ActivityModule {

    public EcommerceActivityScopeModule(EcommerceActivity activity) {
        super(activity);
        // Bound by concrete type so code needing EcommerceActivity, not just the base activity,
        // can inject it.
        bind(EcommerceActivity.class).toInstance(activity);
        // The manager is read once, when the module is built, from the activity passed in.
        bind(FragmentManager.class).toInstance(activity.getSupportFragmentManager());
        // providesSingleton keeps the produced EcommerceFragmentManager, so one instance serves
        // the whole scope.
        bind(SirenFragmentManager2.class).toProvider(SirenFragmentManagerProvider.class).providesSingleton();
        bind(SirenUseCaseCallbacks.class).to(EcommerceUpdatableComponentsManager.class).singleton();
        // singleton applies to the provider only; each injection calls get, which builds a fresh
        // BindingContext2.
        bind(BindingContext.class).toProvider(SirenDataBindingContextProvider.class).singleton();
        bind(ScreenBrightnessConfigurator.class).toProvider(ScreenBrightnessConfiguratorProvider.class).singleton();
    }

    /**
     * Assembles a binding context from resolvers, image loading and UI elements, then attaches
     * shared converters, a tooltip default callback and the click action registry.
     */
    public static class SirenDataBindingContextProvider implements Provider<BindingContext> {
        private CommonBaseActivity activity;
        private final ChildResolver bindingStore;
        private final ImageLoader resourceProvider;
        private FieldResolver navigator;
        private final ValueProvider uiElementsSet;
        private Provider clickListenerHandlerProvider;
        private final BindingGroup converters;

        @Inject
        public SirenDataBindingContextProvider(CommonBaseActivity activity, ChildResolver bindingStore, ImageLoader resourceProvider, FieldResolver navigator, @Siren.UiElementsSet ValueProvider uiElementsSet, EcommerceApplicationScopeModule.ClickListenerHandlerProvider clickListenerHandlerProvider) {
            this.activity = activity;
            this.bindingStore = bindingStore;
            this.resourceProvider = resourceProvider;
            this.navigator = navigator;
            this.uiElementsSet = uiElementsSet;
            this.clickListenerHandlerProvider =clickListenerHandlerProvider;
            // Built once per provider and added to every context it creates, so all contexts share
            // the same converter group.
            this.converters =new BindingGroup();
            // Default registry is added first, then adapters.
            this.converters.addAll2(new DefaultBindingRegistry());
            this.converters.addAll2(new BindingAdapterRegistry());
        }

        @Override
        public BindingContext get() {
            BindingContext2 bindingContext;

            // Every context uses the default cache strategy and updates cached navigable entities.
            bindingContext = new BindingContext2(navigator, resourceProvider, bindingStore, uiElementsSet, CacheConfig.defaultStrategy, INavigableEntity.Strategy.UPDATE_CACHE);
            bindingContext.addBindings(converters);
            // A new presenter per context, tied to the activity held by this provider.
            bindingContext.setDefaultCallback(new TooltipPresenter(activity));

            // The raw provider's result is cast, so it must return a ClickActionRegistry or a
            // ClassCastException is raised here.
            bindingContext.setClickActionRegistry((ClickActionRegistry) clickListenerHandlerProvider.get());
            return bindingContext;
        }
    }

    public static class SirenFragmentManagerProvider implements Provider<SirenFragmentManager2> {
        private final EcommerceActivity activity;
        private final FragmentTransitionHandler fragmentManagerProvider;
        private final TransitionAnimator transitionAnimator;

        @Inject
        public SirenFragmentManagerProvider(EcommerceActivity activity, FragmentTransitionHandler fragmentManagerProvider, TransitionAnimator transitionAnimator) {
            this.activity = activity;
            this.fragmentManagerProvider = fragmentManagerProvider;
            this.transitionAnimator = transitionAnimator;
        }

        @Override
        public SirenFragmentManager2 get() {
            // Called once per scope because of providesSingleton in the module.
            return new EcommerceFragmentManager(this.activity, this.fragmentManagerProvider, transitionAnimator);
        }
    }

    public static class ScreenBrightnessConfiguratorProvider implements Provider<ScreenBrightnessConfigurator> {

        private CommonBaseActivity activity;

        @Inject
        public ScreenBrightnessConfiguratorProvider(CommonBaseActivity activity){
            this.activity = activity;
        }

        @Override
        public ScreenBrightnessConfigurator get() {
            // Returns a new configurator on each call, since only the provider is singleton.
            return new ScreenBrightnessConfigurator(activity);
        }
    }

}
