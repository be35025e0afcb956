/*
 * Points the push setup in GcmInitializer at EcommerceRegistrationIntentService as the service
 * that registers the token.
 */
package it.galrivex.mobile.ecommerce.gcm;

import javax.inject.Inject;

public class EcommerceGcmInitializer extends GcmInitializer {

    @Inject
    public EcommerceGcmInitializer() {}

    @Override
    protected Class getServiceClass() {
        return EcommerceRegistrationIntentService.class;
    }
}
