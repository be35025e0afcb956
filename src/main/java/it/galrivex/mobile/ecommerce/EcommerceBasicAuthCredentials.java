/*
 * Injectable credential source whose getCredentials always returns the empty, immutable
 * Collections map.
 */
package it.galrivex.mobile.ecommerce;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

public class EcommerceBasicAuthCredentials {

    @Inject
    public EcommerceBasicAuthCredentials() {
    }

    public Map getCredentials() {
        return Collections.EMPTY_MAP;
    }
}
