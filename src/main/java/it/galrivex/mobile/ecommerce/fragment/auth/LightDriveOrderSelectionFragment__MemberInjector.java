/*
 * Fills LightDriveOrderSelectionFragment's injected fields from a Toothpick scope. It runs the
 * parent class's injector first, so inherited fields are set before LocationSource and
 * SharedPreferences are assigned.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.content.SharedPreferences;

import it.galrivex.mobile.commonassets.location.LocationSource;

import toothpick.MemberInjector;
import toothpick.Scope;

  public final class LightDriveOrderSelectionFragment__MemberInjector implements MemberInjector<LightDriveOrderSelectionFragment> {
    private MemberInjector<GenericListWithFooterButtonFragment> superMemberInjector = new GenericListWithFooterButtonFragment__MemberInjector();

    @Override
    public void inject(LightDriveOrderSelectionFragment target, Scope scope) {
      this.superMemberInjector.inject(target, scope);
      target.locationProvider = scope.getInstance(LocationSource.class);
      target.sharedPreferences = scope.getInstance(SharedPreferences.class);
    }
  }
