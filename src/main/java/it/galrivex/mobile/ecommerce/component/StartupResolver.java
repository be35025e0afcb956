/*
 * Receives a navigation response and a backstack list so that an implementation can start further
 * navigation.
 */
package it.galrivex.mobile.ecommerce.component;

import it.galrivex.mobile.commonassets.model.ISirenEntity;

import java.util.List;

public interface StartupResolver {
    void resolveStartup(ISirenEntity navResponse, List backstack);
}
