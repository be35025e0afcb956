/*
 * Stand-in for Google Analytics v4's HitBuilders (not served to this build): builders that take the
 * calls the app makes and build an empty hit, since no hit is ever sent.
 */
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    @SuppressWarnings("unchecked")
    protected static class HitBuilder<T extends HitBuilder<T>> {
        public T setCustomDimension(int index, String dimension) {
            return (T) this;
        }

        public T setCustomMetric(int index, float metric) {
            return (T) this;
        }

        public T addProduct(Product product) {
            return (T) this;
        }

        public T addImpression(Product product, String impressionList) {
            return (T) this;
        }

        public T addPromotion(Promotion promotion) {
            return (T) this;
        }

        public T setPromotionAction(String action) {
            return (T) this;
        }

        public T setProductAction(ProductAction action) {
            return (T) this;
        }

        /**
         * Always an empty map, whatever was set; the library's build returns the hit's parameters,
         * such as an event's category and action.
         */
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    }
}
