/*
 * Configures the preloader base class with fixed entity-name lists built once in a static block:
 * three names to intercept and two to ignore. Each instance gets the activity from injection and
 * passes the same two static list objects to the base constructor.
 */
package it.galrivex.mobile.ecommerce.core;

import app.client.EmbeddedEntityPreloader;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An embedded siren interceptor configured with the entity names to intercept
 * and the entity names to ignore.
 */
public class EcommerceEmbeddedSirenInterceptor extends EmbeddedEntityPreloader {

    /**
     * Both lists are filled only in the static initializer, which finishes before any constructor
     * can run, so every instance sees them complete.
     */
    private static final List<String> interceptNames = new ArrayList<>();
    private static final List<String> ignoredNames = new ArrayList<>();

    static {
        interceptNames.add("needToUpdate");
        interceptNames.add("intercept");
        interceptNames.add("modalCustom");
        ignoredNames.add("inAppReview");
        ignoredNames.add("snackBar");
    }

    @Inject
    public EcommerceEmbeddedSirenInterceptor(CommonBaseActivity baseActivity) {
        super(baseActivity, interceptNames, ignoredNames);
    }
}
