/*
 * Toothpick member injector that fills the three @Inject fields of NetworkManagerHandler from the
 * given scope. The handler asks for this injection through injectIfNeeded on its first memory
 * callback.
 */
package it.galrivex.mobile.commonassets;

import android.content.SharedPreferences;

import image.target.ImageLoader;

import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SirenApplication$NetworkManagerHandler__MemberInjector implements MemberInjector<SirenApplication.NetworkManagerHandler> {
  @Override
  public void inject(SirenApplication.NetworkManagerHandler target, Scope scope) {
    target.useCaseExecutor = (ISirenUseCasesExecutor) scope.getInstance(ISirenUseCasesExecutor.class);
    target.imageLoader = (ImageLoader) scope.getInstance(ImageLoader.class);
    target.sharedPref = (SharedPreferences) scope.getInstance(SharedPreferences.class);
  }
}
