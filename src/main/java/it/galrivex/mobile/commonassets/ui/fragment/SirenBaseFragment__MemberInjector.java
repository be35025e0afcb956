/*
 * Toothpick member injector that assigns the two package-private fields of SirenBaseFragment from
 * the given scope, resolving the child resolver and the fragment manager by their types.
 */
package it.galrivex.mobile.commonassets.ui.fragment;

import app.siren.resolve.ChildResolver;
import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;

import toothpick.MemberInjector;
import toothpick.Scope;

// Injected by toothpick
public final class SirenBaseFragment__MemberInjector implements MemberInjector<SirenBaseFragment> {
  @Override public void inject(SirenBaseFragment target, Scope scope) {
    target.spathExecuter = scope.getInstance(ChildResolver.class);
    target.sirenFragmentManager = scope.getInstance(SirenFragmentManager2.class);
  }
}
