/*
 * Stand-in for Google Analytics v4's ecommerce ProductAction (not served to this build): takes the
 * action fields the app sets; nothing is sent.
 */
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {
    /**
     * The action name is dropped, where the library keeps it as the hit's product action.
     */
    public ProductAction(String action) {
    }

    public ProductAction setCheckoutStep(int step) {
        return this;
    }

    public ProductAction setCheckoutOptions(String options) {
        return this;
    }

    public ProductAction setProductActionList(String list) {
        return this;
    }

    public ProductAction setTransactionId(String id) {
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        return this;
    }
}
