/*
 * Holds the shared preferences and the build configuration, both set by field injection after the
 * empty constructor runs; the class has no methods of its own.
 */
package it.galrivex.mobile.ecommerce.gcm;

import android.content.SharedPreferences;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

import javax.inject.Inject;

public class EcommerceNotificationCheck {

    @Inject
    SharedPreferences sharedPref;

    @Inject
    AppBuildConfig appBuildConfig;

    @Inject
    public EcommerceNotificationCheck(){}
}
