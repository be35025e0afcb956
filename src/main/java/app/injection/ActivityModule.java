/*
 * Binds the one activity passed in as the instance for Context, CacheAwareActivity and
 * CommonBaseActivity, so injecting any of those types yields that same object.
 */
package app.injection;

import android.content.Context;

import app.activity.CacheAwareActivity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

public class ActivityModule extends toothpick.config.Module {
    public ActivityModule(CacheAwareActivity cacheAwareActivity) {
        bind(Context.class).toInstance(cacheAwareActivity);
        bind(CacheAwareActivity.class).toInstance(cacheAwareActivity);
        bind(CommonBaseActivity.class).toInstance(cacheAwareActivity);
    }
}
