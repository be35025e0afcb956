/*
 * Wraps another EcommerceTracker and forwards promo views and impressions to it in merged groups
 * instead of one at a time. track passes each entity to both batch methods; promo views are also
 * collected from embedded entities, impressions only from the entity itself. Each kind keeps a
 * list of distinct items and a count of items not yet sent. When that count reaches a multiple of
 * the batch size, the unsent tail is merged into one entity and sent with the caller's extra map.
 * The flush methods send the pending tail with a "view" action and empty the list.
 */
package analytics;

import it.galrivex.mobile.commonassets.model.AnalyticsTrackingBanner;
import it.galrivex.mobile.commonassets.model.AnalyticsTrackingImpressionProduct;
import it.galrivex.mobile.commonassets.model.IAnalyticsPromoView;
import it.galrivex.mobile.commonassets.model.IAnalyticsTrackingImpression;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;

import tracking.EcommerceTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EcommerceBatcher implements EcommerceTracker {

    EcommerceTracker delegate;
    AnalyticsParams params;

    /**
     * Counts the unsent items at the end of impressions; sent items stay in the list, so contains
     * keeps filtering repeats until a flush.
     */
    private int impressionCount = 0;
    private int promoViewCount = 0;
    List promoViews = new ArrayList();
    List impressions = new ArrayList();

    /**
     * Both sizes must be positive: zero makes the % in the batch methods throw, and the catch only
     * prints it, so nothing is sent.
     */
    int impressionBatchSize, promoViewBatchSize;

    public EcommerceBatcher(EcommerceTracker ecommerceTracker, AnalyticsParams params) {
        this.delegate = ecommerceTracker;
        this.params = params;
        this.impressionBatchSize = readImpressionBatchSize();
        this.promoViewBatchSize = readPromoViewBatchSize();
    }

    @Override
    public void begin(Map extra) {

    }

    @Override
    public void track(ISirenObject siren, Map extra) {
        if (siren instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity) siren;
            batchPromoView(entity, extra);
            batchImpression(entity, extra);
        }
    }

    @Override
    public void end(Map extra) {

    }

    @Override
    public void clear() {
        // Only the promo view list and its counter are reset. Impressions and their counter keep
        // their state.
        promoViews = new ArrayList();
        promoViewCount = 0;
    }

    @Override
    public void dispatch() {

    }

    @Override
    public void trackScreen(String screenVirtualPath, String copoint) {

    }

    public void flushImpressions() {
        try {
            if (impressions != null && !impressions.isEmpty()) {
                // Only the unsent tail is taken. Right after a full batch the count is 0 and the
                // tail is empty, so get(0) in buildImpression throws and the catch prints it
                // without emptying the list.
                List list = impressions.subList(impressions.size()
                        - impressionCount, impressions.size());
                ISirenEntity siren = ISirenEntity.Builder.builder()
                        .googleAnalyticsTrackingImpression(buildImpression(list)).build();
                // Flushes send a fixed "view" action, not the extra map that the batch path
                // forwards.
                delegate.track(siren, Collections.singletonMap(
                        "ecommerce-tracker-action-key", "view"));
                impressions = new ArrayList();
                impressionCount = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void flushPromoViews() {
        try {
            if (promoViews != null && !promoViews.isEmpty()) {
                List list = promoViews.subList(promoViews.size()
                        - promoViewCount, promoViews.size());
                ISirenEntity siren = ISirenEntity.Builder.builder()
                        .googleAnalyticsTrackingPromoView(buildPromoView(list)).build();
                delegate.track(siren, Collections.singletonMap(
                        "ecommerce-tracker-action-key", "view"));
                promoViews = new ArrayList();
                promoViewCount = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Collects promo views (also from embedded entities) and sends them once a full batch is pending
    private void batchPromoView(ISirenEntity entity, Map extra) {
        try {
            if (entity.getGoogleAnalyticsTrackingPromoView() != null) {
                // Repeats, compared with equals, are neither stored nor counted.
                if (!promoViews.contains(entity.getGoogleAnalyticsTrackingPromoView())) {
                    promoViews.add(entity.getGoogleAnalyticsTrackingPromoView());
                    promoViewCount++;
                }
                // The count > 0 test prevents a resend when a repeat arrives just after a batch.
                // With size 4, the fourth new item sends items 1 to 4 and resets the count; a
                // fifth gives the tail sublist(4, 5).
                if (promoViews.size() > 0 && promoViewCount > 0 && promoViewCount % promoViewBatchSize == 0) {
                    List list = promoViews.subList(promoViews.size()
                            - promoViewCount, promoViews.size());
                    ISirenEntity siren = ISirenEntity.Builder.builder()
                            .googleAnalyticsTrackingPromoView(buildPromoView(list)).build();
                    delegate.track(siren, extra);
                    promoViewCount = 0;
                }
            }
            // Nested entities are searched only for promo views; batchImpression has no such step.
            if (entity.getEmbeddedEntities() != null) {
                for (ISirenEntity ise : entity.getEmbeddedEntities())
                    batchPromoView(ise, extra);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Collects impressions and sends them once a full batch is pending
    private void batchImpression(ISirenEntity entity, Map extra) {
        try {
            if (entity.getGoogleAnalyticsTrackingImpression() != null) {
                if (!impressions.contains(entity.getGoogleAnalyticsTrackingImpression())) {
                    impressions.add(entity.getGoogleAnalyticsTrackingImpression());
                    impressionCount++;
                }
                if (impressions.size() > 0 && impressionCount > 0 && impressionCount % impressionBatchSize == 0) {
                    List list = impressions.subList(impressions.size()
                            - impressionCount, impressions.size());
                    ISirenEntity siren = ISirenEntity.Builder.builder()
                            .googleAnalyticsTrackingImpression(buildImpression(list)).build();
                    delegate.track(siren, extra);
                    impressionCount = 0;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private IAnalyticsTrackingImpression buildImpression(List list) {
        // The first item serves as the template, and its products are replaced by one product
        // entry per item in list order. The list must be non-empty.
        IAnalyticsTrackingImpression impression = IAnalyticsTrackingImpression.Builder.builder()
                .from((IAnalyticsTrackingImpression) list.get(0)).build();
        List products = new ArrayList();
        for (IAnalyticsTrackingImpression iati : (List<IAnalyticsTrackingImpression>)list) {
            AnalyticsTrackingImpressionProduct atip = new AnalyticsTrackingImpressionProduct();
            atip.setData(iati.getProduct());
            products.add(atip);
        }
        impression.setProducts(products);
        return impression;
    }

    private IAnalyticsPromoView buildPromoView(List list) {
        // The merge works as in buildImpression, with banners in place of products.
        IAnalyticsPromoView promoView = IAnalyticsPromoView.Builder.builder()
                .from((IAnalyticsPromoView)list.get(0)).build();
        List banners = new ArrayList();
        for (IAnalyticsPromoView iapv : (List<IAnalyticsPromoView>)list) {
            AnalyticsTrackingBanner atb = new AnalyticsTrackingBanner();
            atb.setData(iapv.getBanner());
            banners.add(atb);
        }
        promoView.setBanners(banners);
        return promoView;
    }

    private int readImpressionBatchSize() {
        // A missing value reads as "" and falls back to 4. A non-numeric value makes parseInt
        // throw out of the constructor.
        String size = params.getValue("gaImpressionBatchSize");
        if (!StringUtils.isNullOrEmpty(size))
            return Integer.parseInt(size);
        return 4;
    }

    private int readPromoViewBatchSize() {
        String size = params.getValue("gaPromoViewBatchSize");
        if (!StringUtils.isNullOrEmpty(size))
            return Integer.parseInt(size);
        return 4;
    }

}
