/*
 * Session-aware navigator for unauthorized responses. navigateToSelf shows a single non-cancelable
 * alert built through the DialogFactory. Its confirm button clears the stored dialog, triggers the
 * activity's tertiary load and navigates to the root URL taken from the build config under
 * "ROOT_ENDPOINT", bypassing the cache. onEntityLoaded resets the activity's navigation helper
 * before the base class handles the entity.
 */
package it.galrivex.mobile.ecommerce.core;

import app.resources.StringIds;

import app.client.SessionAwareNavigator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.NavigationUtils;

import java.util.Collections;

import javax.inject.Inject;

import app.activity.CacheAwareActivity;

public class EcommerceUnauthorizedComponent extends SessionAwareNavigator {

    private final CacheAwareActivity activity;
    private final AppBuildConfig buildConfig;
    private final DialogFactory dialogFactory;

    /**
     * The dialog is non-null from the moment the alert is created until its confirm button is
     * pressed. While it is set, navigateToSelf does nothing, so repeated unauthorized responses
     * show only one alert.
     */
    private Dialog dialog;

    @Inject
    public EcommerceUnauthorizedComponent(
            CacheAwareActivity activity,
            AppBuildConfig buildConfig,
            DialogFactory dialogFactory,
            SharedPreferences sharedPreferences) {
        super("", "", activity, sharedPreferences);
        this.activity = activity;
        this.buildConfig = buildConfig;
        this.dialogFactory = dialogFactory;
    }

    private void navigateToRoot() {
        SirenNavigator navigator = activity.getSirenNavigator();
        String rootKind = activity.getForegroundTag();
        // The literal must match the ROOT_ENDPOINT key that EcommerceAppBuildConfig switches on.
        // Any other key there makes getConfigValue return null.
        String rootUrl = buildConfig.getConfigValue("ROOT_ENDPOINT");
        // The navigation uses the activity's foreground tag as the kind and passes an empty link
        // list.
        NavigationUtils.navigateToLinks(navigator, INavigableEntity.Strategy.BYPASS_CACHE, rootKind, rootUrl,
                Collections.emptyList());
    }

    @Override
    protected void navigateToSelf(ISirenEntity entity, INavigableEntity navigableComponent) {
        if (dialog == null) {
            Resources resources = activity.getResources();
            final String title = resources.getString(StringIds.unauthorizedTitle);
            final String confirmButtonLabel = resources.getString(android.R.string.ok);
            final String message = resources.getString(StringIds.unauthorizedMessage);
            final DialogInterface.OnClickListener onConfirmListener = (dialogInterface, which) -> {
                // The field is cleared before navigating, so a later unauthorized response can
                // open a fresh alert.
                dialog = null;
                activity.onTertiaryLoad();
                navigateToRoot();
            };

            dialog =
                    dialogFactory.createAlertDialog(
                            activity,
                            title,
                            message,
                            confirmButtonLabel,
                            null,
                            onConfirmListener,
                            null);
            // Without this, a back press could dismiss the alert while the field stays non-null.
            // navigateToSelf would then never show an alert again.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onEntityLoaded(INavigableEntity navigableComponent, ISirenEntity entity) {
        // The navigation helper is reset before the base class processes the loaded entity, so the
        // base logic starts from a cleared helper.
        activity.getNavigationHelper().reset();
        super.onEntityLoaded(navigableComponent, entity);
    }
}
