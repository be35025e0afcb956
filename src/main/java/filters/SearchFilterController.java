/*
 * Turns changes in filter state into navigation requests. loadLinks resolves the search link from
 * an entity and stores it as both the filters link and the reset link. applyPendingFilters then
 * reads the filter state's flags, clearing each one as it reads it, and navigates either to the
 * filters link with the snapshot's query appended or to the reset link. The binding context
 * supplies the activity whose navigator runs the request and whose foreground tag labels it.
 */
package filters;

import app.databinding2.BindingContext;
import logging.Logger;
import lookup.EntityLookupException;
import app.siren.resolve.ChildResolver;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenLink;
import it.galrivex.mobile.commonassets.net.business.ImmutableSimpleNavigationRequest;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

public class SearchFilterController {

    private BindingContext stateHolder;
    private ChildResolver linkFetcher;
    /**
     * Both start null, so applyPendingFilters navigates nowhere until loadLinks has resolved a
     * link.
     */
    private SirenLink filtersLink = null, resetLink = null;
    private FilterState filterState;

    public SearchFilterController(BindingContext stateHolder, ChildResolver linkFetcher, FilterState filterState) {
        this.stateHolder = stateHolder;
        this.linkFetcher = linkFetcher;
        this.filterState = filterState;
    }

    private void navigateToFilters() {
        if (stateHolder == null || filtersLink == null) {
            return;
        }

        // The query starts with & when the href already contains ?, and with ? otherwise; for
        // example, href /search?q=tv with a saved pair size=m gives /search?q=tv&size=m.
        String parameters = filterState.buildQuery(filtersLink.getHref());
        ISirenLink link = ISirenLink.Builder.builder().from(filtersLink)
                                             .href(filtersLink.getHref() + parameters)
                                             .build();
        if (parameters != null) {
            CommonBaseActivity context = stateHolder.getContext();
            // Uses UPDATE_CACHE here, while the reset request below uses BYPASS_CACHE.
            ImmutableSimpleNavigationRequest.Builder builder = SimpleNavigationRequest.Builder.create()
                    .navigableComponent(link)
                    .strategy(INavigableEntity.Strategy.UPDATE_CACHE)
                    .kind(
                        context.getForegroundTag()
                    );
            context.getSirenNavigator()
            .navigate(
                builder.build()
            );
        }
    }

    private void navigateToReset() {
        CommonBaseActivity context = stateHolder.getContext();
        if (resetLink != null) {
            // The binding context's keys are cleared only when a filters link has also been
            // loaded.
            if (filtersLink != null) {
                stateHolder.getKeys().clear();
            }
            ImmutableSimpleNavigationRequest.Builder builder = SimpleNavigationRequest.Builder.create()
                    .navigableComponent(resetLink)
                    .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
                    .kind(
                        context.getForegroundTag()
                    );
            context.getSirenNavigator()
                .navigate(
                    builder.build()
                );
        }
    }

    public boolean applyPendingFilters() {
        if (stateHolder == null) {
            return false;
        }

        boolean shouldApply = filterState.isSnapshotTaken();

        // The flag is cleared before it is acted on, so each saved snapshot triggers at most one
        // filters navigation, and none if no filters link is loaded.
        filterState.setSnapshotTaken(false);

        if (shouldApply && filtersLink != null) {
            navigateToFilters();
            return true;
        }

        // Reached only when no filters navigation happened, so after a filters navigation the
        // dirty flag stays set for the next call.
        shouldApply = filterState.isDirty();
        filterState.setDirty(false);

        if (shouldApply) {
            navigateToReset();
            return true;
        }

        return false;
    }

    public void loadLinks(ISirenObject object) {
        try {
            // Both lookups use the same relation name. A null result keeps the previously stored
            // link, and an EntityLookupException on the first lookup leaves both links unchanged.
            SirenLink searchLink = (SirenLink) linkFetcher.resolve(object, "this.search");

            if (searchLink != null) {
                filtersLink = searchLink;
            }

            searchLink = (SirenLink) linkFetcher.resolve(object, "this.search");

            if (searchLink != null) {
                resetLink = searchLink;
            }

        } catch (EntityLookupException e) {
            Logger.error(e, "Error while fetching filtersAction and resetLink");
        }
    }
}
