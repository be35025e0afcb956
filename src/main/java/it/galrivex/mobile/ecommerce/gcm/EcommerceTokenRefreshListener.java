package it.galrivex.mobile.ecommerce.gcm;

/**
 * Respond on token refresh so as to notify registration service
 */
public class EcommerceTokenRefreshListener extends GalrivexFcmListenerService {

    /**
     * A token refresh starts the ecommerce registration service.
     */
    @Override
    protected Class getServiceClass() {
        return EcommerceRegistrationIntentService.class;
    }
}
