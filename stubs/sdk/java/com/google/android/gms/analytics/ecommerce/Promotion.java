/*
 * Stand-in for Google Analytics v4's ecommerce Promotion (not served to this build): takes the
 * promotion fields the app sets; nothing is sent.
 */
package com.google.android.gms.analytics.ecommerce;

/**
 * Keeps none of the fields, unlike the library's Promotion, which stores them for the hit.
 */
public class Promotion {
    public Promotion setId(String id) {
        return this;
    }

    public Promotion setName(String name) {
        return this;
    }

    public Promotion setCreative(String creative) {
        return this;
    }

    public Promotion setPosition(String position) {
        return this;
    }
}
