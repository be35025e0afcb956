/*
 * Stand-in for Google Analytics v4's ecommerce Product (not served to this build): takes the
 * product fields the app sets; nothing is sent.
 */
package com.google.android.gms.analytics.ecommerce;

/**
 * Every setter drops its value, where the library's Product stores each field to send with the
 * hit.
 */
public class Product {
    public Product setId(String id) {
        return this;
    }

    public Product setPrice(double price) {
        return this;
    }

    public Product setQuantity(int quantity) {
        return this;
    }

    public Product setPosition(int position) {
        return this;
    }

    public Product setCustomDimension(int index, String value) {
        return this;
    }

    public Product setCustomMetric(int index, int value) {
        return this;
    }
}
