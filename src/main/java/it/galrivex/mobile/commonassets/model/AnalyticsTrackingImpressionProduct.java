/*
 * Plain bean holding a product's tracking data as a string map. The getter returns the very map
 * instance that was set, or null.
 */
package it.galrivex.mobile.commonassets.model;

import java.util.HashMap;

/**
 * One product of a batched analytics hit: the product data (a string-to-string map) of one tracked entity.
 */
public class AnalyticsTrackingImpressionProduct {

    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }
}
