/*
 * Base activity that, once the inherited populateLinks succeeds and caching has not been
 * suppressed, pushes a root link onto the navigation queue with a conditional cache-update
 * strategy, tagged with the foreground tag. Subclasses supply that link by overriding getRootLink.
 * Calling setCacheSuppressed(true) before populateLinks runs skips the push. Because onCreate
 * clears the listener, setListener has to be called after onCreate returns.
 */
package app.activity;

import android.os.Bundle;

import logging.Logger;
import it.galrivex.mobile.commonassets.SirenApplication;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

public abstract class CacheAwareActivity extends CommonBaseActivity implements SirenApplication.InjectableActivity {

    /**
     * Defaults to false, so caching is allowed until setCacheSuppressed(true) is called.
     */
    private boolean cacheSuppressed = false;
    protected PageListener listener;

    public interface PageListener {
        boolean shouldRefresh();
        void onRefresh();
    }

    /**
     * Returning null makes populateLinks log an error instead of pushing a link, so subclasses
     * that want the cache update must override this.
     */
    protected ISirenLink getRootLink() {
        return null;
    }

    /**
     * Reads cache status
     * @return true if cache for current page is enabled
     */
    public boolean isCacheAllowed() {
        return !cacheSuppressed;
    }

    /**
     * Set if current page should not be cached
     * @param cacheSuppressed true for no more cache
     */
    public void setCacheSuppressed(boolean cacheSuppressed) {
        this.cacheSuppressed = cacheSuppressed;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so any listener set during the inherited onCreate is
        // discarded.
        listener = null;
    }

    @Override
    protected boolean populateLinks() {
        boolean success = super.populateLinks();

        if (success && isCacheAllowed()) {

            ISirenLink navigableEntityLink = getRootLink();

            if (navigableEntityLink != null) {
                getNavigationQueue().push(navigableEntityLink, INavigableEntity.Strategy.CONDITIONAL_UPDATE_CACHE, getForegroundTag());
            } else {
                Logger.error("No root address found in the shared preferences.");
            }
        }
        // Returns the inherited result unchanged, even when no root link was found.
        return success;
    }

    public abstract void setBackButtons();

    public abstract void onSecondaryLoad();

    public abstract void onTertiaryLoad();
}
