/*
 * Fills a CommonBaseActivity's injected fields from a Toothpick scope, one lookup per field by
 * type, plus one lookup by name and one whose result is cast to a narrower type. Fields are
 * assigned in sequence, so a lookup that throws leaves the fields after it unset.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import app.databinding2.MutableValueProvider;

import it.galrivex.mobile.commonassets.databinding.DataBindingCollector;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.net.ConnectivityListener;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.EventBus;
import it.galrivex.mobile.commonassets.util.NavigationState;

import image.target.ImageLoader;

import app.navigation2.SirenLinkHandler;

import app.siren.resolve.ChildResolver;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CommonBaseActivity__MemberInjector implements
    MemberInjector<CommonBaseActivity> {
  @Override
  public void inject(CommonBaseActivity target, Scope scope) {
    target.sirenUseCasesExecutor = scope.getInstance(ISirenUseCasesExecutor.class);
    target.mImageLoader = scope.getInstance(ImageLoader.class);
    // A raw MutableValueProvider looked up by this exact qualifier name as well as type; a
    // provider bound under another name is not picked up.
    target.fragmentsFactorySet = scope.getInstance(MutableValueProvider.class,"it.galrivex.mobile.commonassets.Siren.FragmentSet");
    target.networkConnectivityListener = scope.getInstance(ConnectivityListener.class);
    target.sirenNavigator = scope.getInstance(SirenNavigator.class);
    target.sectionDispatcher = scope.getInstance(SirenLinkHandler.class);
    target.eventBus = scope.getInstance(EventBus.class);
    target.dialogBuilder = scope.getInstance(DialogFactory.class);
    target.buildConfig = scope.getInstance(AppBuildConfig.class);
    // ConfigurationHandler, SirenUseCaseCallbacks, SirenFragmentManager and SirenFragmentManager2
    // carry no import, so they resolve to this ui.activity package.
    target.configurationHandler = scope.getInstance(ConfigurationHandler.class);
    target.subscriptionManager = scope.getInstance(SirenUseCaseCallbacks.class);
    // The activity module binds the manager under its interface.
    target.sirenFragmentManager = (SirenFragmentManager) scope.getInstance(SirenFragmentManager2.class);
    target.bindingsCollector = scope.getInstance(DataBindingCollector.class);
    target.spathExecuter = scope.getInstance(ChildResolver.class);
    target.requestsRepository = scope.getInstance(NavigationState.class);
  }
}
