/*
 * Holds one shared constant default strategy, INavigableEntity.Strategy.BYPASS_CACHE.
 */
package app.resources;

import it.galrivex.mobile.commonassets.model.INavigableEntity;

public abstract class CacheConfig {
    public static final INavigableEntity.Strategy defaultStrategy = INavigableEntity.Strategy.BYPASS_CACHE;
}
