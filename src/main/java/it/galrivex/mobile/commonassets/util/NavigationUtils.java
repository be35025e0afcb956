/*
 * Builds link-based navigation requests and hands them to a CommonBaseActivity or SirenNavigator,
 * and opens the update-required screen. createCacheLink makes a synthetic link for the USE_CACHE
 * strategy. navigateWithLink pairs a request with an entity the caller already holds and passes
 * both to the activity.
 */
package it.galrivex.mobile.commonassets.util;

import android.app.Activity;
import android.content.Intent;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.SirenLink;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.net.business.ImmutableSimpleNavigationRequest;
import it.galrivex.mobile.commonassets.net.business.NavigationResponse;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.ui.activity.UpdateRequiredActivity;

import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Utility class for activity and fragments navigation.
 */
public abstract class NavigationUtils {

    /**
     * The fixed prefix plus System.nanoTime() gives each call its own href, and the stay and
     * append rels are added when SirenModelUtil reports them for the parent model.
     */
    public static ISirenLink createCacheLink(INavigableEntity parentModel) {
        String href = "cache://it/is/an/action/that/looks/like/a/link" + System.nanoTime();
        SirenLink.Builder link = ISirenLink.Builder.builder()
                .href(href)
                .addClassType(INavigableEntity.Strategy.USE_CACHE.name());

        if (SirenModelUtil.isStay(null, parentModel)) {
            link.addRel("stay");
        }

        if (SirenModelUtil.isAppend(null, parentModel)) {
            link.addRel("append");
        }

        return link.build();
    }

    public static void navigateWithLink(ISirenLink link, ISirenEntity entity, INavigableEntity.Strategy strategy,
                                        String kind, CommonBaseActivity activity, List linksToNavigate, boolean isUniqueId) {

        // Copies the link with a random int appended to its href, e.g. "/list" plus -1234567
        // becomes "/list-1234567"; the value can be negative, so the suffix may start with "-".
        if (isUniqueId) {
            int someRandom = new Random().nextInt();
            link = ISirenLink.Builder.builder()
                    .from(link)
                    .href(link.getHref() + someRandom)
                    .build();
        }

        ImmutableSimpleNavigationRequest.Builder builder = SimpleNavigationRequest.Builder.create()
                .kind(kind)
                .navigableComponent(link)
                .strategy(strategy)
                .followHint(false);

        // Only a non-null list is stored, under the LINKS_TO_NAVIGATE_SEQUENTIALLY option.
        if (linksToNavigate != null) {
            builder.putOption("LINKS_TO_NAVIGATE_SEQUENTIALLY", linksToNavigate);
        }

        SimpleNavigationRequest request = builder.build();

        NavigationResponse response = new NavigationResponse(request, entity);

        // The request goes to the activity first, then a response pairing that request with the
        // given entity, delivered directly by this method.
        activity.navigate(request);
        activity.deliverResponse(response);
    }

    public static void navigateToLinks(SirenNavigator activity, INavigableEntity.Strategy strategy, String kind, String uri, Collection<String> rels) {
        ISirenLink link = ISirenLink.Builder.builder()
                .href(uri)
                .addAllRel(rels)
                .build();
        // Unlike navigateWithLink, followHint stays at the builder default and no response is
        // delivered.
        activity.navigate(SimpleNavigationRequest.Builder.create()
                .navigableComponent(link)
                .strategy(strategy)
                .kind(kind)
                .build());
    }

    public static void openUpdateRequired(Activity activity) {
        Intent intent = new Intent(activity, UpdateRequiredActivity.class);
        // Finishing the current activity keeps it off the back stack behind the update screen.
        activity.finishAfterTransition();
        activity.startActivity(intent);
    }
}
