/*
 * Supplies the registration URL for the token service by putting the configured endpoint into a
 * string-resource format.
 */
package it.galrivex.mobile.ecommerce.gcm;

import app.resources.StringIds;

public class EcommerceRegistrationIntentService extends GcmRegistrationIntentService {

    private String unusedToken = null;
    private String registrationUrl = null;

    @Override
    protected String getRegistrationUrl() {
        // Built once, then cached. appBuildConfig is set by injection in the parent's onCreate, so
        // this must not run before that.
        if(registrationUrl == null) {
            String endPoint = appBuildConfig.getEndpoint();
            this.registrationUrl = String.format(getResources().getString(StringIds.registrationUrlFormat), endPoint);
        }

        return registrationUrl;
    }
}
