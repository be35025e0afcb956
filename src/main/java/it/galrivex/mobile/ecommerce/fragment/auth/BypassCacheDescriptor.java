/*
 * Describes a list screen built by ListFragmentFactory with the BYPASS_CACHE strategy, the value 4
 * and the default list configuration.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import it.galrivex.mobile.commonassets.model.INavigableEntity;

public class BypassCacheDescriptor extends ListWithFabFragment.ListFragmentFactory {
    public BypassCacheDescriptor() {
        super(INavigableEntity.Strategy.BYPASS_CACHE, 4, ListWithFabFragment.ListFragmentFactory.defaultConfig);
    }
}
