/*
 * Reacts to navigation responses. A "startup" child triggers a cache-bypassing root navigation to
 * its startupUrl and saves its nextUrl. That saved path is followed once a response whose class
 * types include "home" arrives. Both navigations go through navigate, which sends a root request
 * to the SirenNavigator together with the given entity path.
 */
package it.galrivex.mobile.ecommerce.component;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.net.business.ImmutableSimpleNavigationRequest;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.List;

import logging.Logger;

public class StartupNavigator implements StartupResolver{
    AppBuildConfig config;
    SirenNavigator navigator;
    /**
     * Pending follow-up path, kept across calls and cleared once used.
     */
    String nextUrl = null;

    public StartupNavigator(AppBuildConfig config,SirenNavigator navigator) {
        this.config = config;
        this.navigator = navigator;
    }

    @Override
    public void resolveStartup(ISirenEntity navResponse, List entityPath) {
        boolean hasStartup = navResponse!=null && navResponse.getChildByName("startup") != null;
        if (hasStartup) {
            String startupUrl = ((ISirenEntity) navResponse.getChildByName("startup")).getPropertiesAsMap().get("startupUrl");
            String nextUrl = ((ISirenEntity) navResponse.getChildByName("startup")).getPropertiesAsMap().get("nextUrl");
            if (!StringUtils.isNullOrEmpty(startupUrl)) {
                Logger.debug("Startup url: %s", startupUrl);
                navigate(buildLink(config.getBaseUrl() + startupUrl, "start"),
                        INavigableEntity.Strategy.BYPASS_CACHE,entityPath);
                // A null nextUrl leaves any pending one in place, and nextUrl is saved only when
                // startupUrl is non-empty. Example: a startup child {startupUrl:"/s",
                // nextUrl:"/n"} navigates to base+"/s"; a later "home" response navigates to
                // base+"/n" and clears it.
                if(nextUrl!=null){
                    this.nextUrl = nextUrl;
                }
            }
        }
        // This check also runs on the same response, so a response with both a startup child and
        // the home type follows nextUrl right away.
        boolean hasNext = navResponse!=null && navResponse.getClassType().contains("home");
        if(hasNext && !StringUtils.isNullOrEmpty(this.nextUrl)){
            navigate(buildLink(config.getBaseUrl() + this.nextUrl, "next"), INavigableEntity.Strategy.BYPASS_CACHE,entityPath);
            this.nextUrl=null;
        }
    }

    private ISirenLink buildLink(String url, String rel) {
        return ISirenLink.Builder.builder().href(url).addRel(rel).addClassType(INavigableEntity.Strategy.BYPASS_CACHE.name()).build();
    }


    private void navigate(ISirenLink link, INavigableEntity.Strategy strategy,List entityPath) {
        Logger.tag("send-now").log("SPLASH_TEST - startup resolve link: %s, STRATEGY: %s", link.getHref(), strategy);
        // handleAction receives the root request tag before the request itself is sent.
        navigator.handleAction("root-siren-request-tag");
        ImmutableSimpleNavigationRequest.Builder requestBuilder = SimpleNavigationRequest.Builder.create()
                .navigableComponent(link)
                .strategy(strategy)
                .kind("root-siren-request-tag")
                .invalidateSessionCache(false);
        if (entityPath != null) {
            requestBuilder.putOption("LINKS_TO_NAVIGATE_SEQUENTIALLY", entityPath);
        }

        SimpleNavigationRequest request = requestBuilder.build();
        navigator.navigate(request);
    }
}
