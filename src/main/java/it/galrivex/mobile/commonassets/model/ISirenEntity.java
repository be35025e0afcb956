/*
 * Models a Siren entity as an immutable node of the Siren object tree, with its hash code computed
 * once at construction. Its children are its properties, embedded entities, actions and links, and
 * the name map built from them is computed lazily on first use. Alongside those lists it carries
 * many analytics and tracking payloads bound by the generated Gson adapters. The self link is
 * looked up by rel and cached in a mutable field, which setSelfLink can replace.
 */
package it.galrivex.mobile.commonassets.model;

import androidx.collection.SimpleArrayMap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable(prehash = true)
@Gson.TypeAdapters
public abstract class ISirenEntity extends AbstractSirenObjectWithProperties implements IEmbeddeddableEntity {

    @Override
    @Value.Auxiliary
    @Gson.Ignore
    public Collection<? extends ISirenObject> getChildren() {
        // Concatenates in a fixed order: properties, then embedded entities, then actions, then
        // links. The capacity is the summed size of all four, so the list never has to grow.
        final List<ISirenObject> nodes = new ArrayList<>(getProperties().size() + getEmbeddedEntities().size() + getActions().size() + getLinks().size());
        nodes.addAll(getProperties());
        nodes.addAll(getEmbeddedEntities());
        nodes.addAll(getActions());
        nodes.addAll(getLinks());
        return nodes;
    }

    @Value.Lazy
    @Override
    @Gson.Ignore
    SimpleArrayMap getChildrenByName() {
        final Collection<? extends ISirenObject> nodes = getChildren();
        final SimpleArrayMap nodesNamesMap = new SimpleArrayMap(nodes.size());
        for (ISirenObject n : nodes) {
            // Keys each node by the positional name SirenModelUtil derives from the node and an
            // iterator over the full child collection; if two nodes get the same name, the last
            // one wins.
            nodesNamesMap.put(SirenModelUtil.getPositionalName(n, nodes.iterator()), n);
        }
        return nodesNamesMap;
    }

    @Override
    @SerializedName("class")
    public abstract List<String> getClassType();

    @SerializedName("accessibility")
    public abstract IAccessibility getAccessibility();

    public abstract List<String> getRel();

    @Override
    public abstract String getTitle();

    public abstract List<ISirenLink> getLinks();

    public abstract List<ISirenAction> getActions();

    @SerializedName("entities")
    public abstract List<ISirenEntity> getEmbeddedEntities();

    @SerializedName("googleAnalyticsContext")
    public abstract List<IAnalyticsProperty> getGoogleAnalyticsContext();

    @SerializedName("googleAnalyticsTrackEvent")
    public abstract IAnalyticsTrackEvent getGoogleAnalyticsTrackEvent();

    @SerializedName("firebaseGenericTrackEvent")
    public abstract IFirebaseGenericTrackEvent getFirebaseGenericTrackEvent();

    @SerializedName("firebaseTrackingCheckout")
    public abstract IFirebaseTrackingCheckout getFirebaseTrackingCheckout();

    @SerializedName("multipleFirebaseTrackingCheckout")
    public abstract List<IFirebaseTrackingCheckout> getMultipleFirebaseTrackingCheckout();

    @SerializedName("firebaseAddToWishListEvent")
    public abstract IFirebaseAddToWishListEvent getFirebaseAddToWishListEvent();

    public abstract SirenEntityPerformAction getPerformAction();

    @SerializedName("googleAnalyticsTrackingScreenView")
    public abstract IAnalyticsScreenView getGoogleAnalyticsTrackingScreenView();

    @SerializedName("googleAnalyticsTrackingProduct")
    public abstract IAnalyticsTrackingProduct getGoogleAnalyticsTrackingProduct();

    @SerializedName("googleAnalyticsTrackingProductDetail")
    public abstract IAnalyticsTrackingProductDetail getGoogleAnalyticsTrackingProductDetail();

    @SerializedName("googleAnalyticsTrackingTrolley")
    public abstract IAnalyticsTrackingTrolley getGoogleAnalyticsTrackingTrolley();

    @SerializedName("googleAnalyticsTrackingCheckout")
    public abstract IAnalyticsTrackingCheckout getGoogleAnalyticsTrackingCheckout();

    @SerializedName("googleAnalyticsTransation")
    public abstract IAnalyticsTransaction getGoogleAnalyticsTransaction();

    @SerializedName("googleAnalyticsTrackingImpression")
    public abstract IAnalyticsTrackingImpression getGoogleAnalyticsTrackingImpression();

    @SerializedName("googleAnalyticsTrackingImpressionContext")
    public abstract IAnalyticsTrackingImpressionContext getGoogleAnalyticsTrackingImpressionContext();

    @SerializedName("googleAnalyticsPromoView")
    public abstract IAnalyticsPromoView getGoogleAnalyticsTrackingPromoView();

    @SerializedName("googleAnalyticsPromoClick")
    public abstract IAnalyticsPromoClick getGoogleAnalyticsTrackingPromoClick();

    @SerializedName("productIds")
    public abstract List<IProductQuantityId> getProductQuantityIds();

    /**
     * Computed lazily from SirenModelUtil.getClass, falling back to the inherited node name when
     * that returns null.
     */
    @Override
    @Value.Lazy
    public String getNodeName() {
        String className = SirenModelUtil.getClass(this);
        return className != null ? className : super.getNodeName();
    }

    /**
     * A plain field, not an Immutables attribute, that holds the cached or explicitly set self
     * link.
     */
    private ISirenLink self;

    @Gson.Ignore
    public ISirenLink getSelfLink() {
        // Only a non-null result is cached; when no link has the self rel, each call repeats the
        // lookup.
        if (self == null) {
            self = SirenModelUtil.getLinkByRel(this, SIREN_KEY_SELF);
        }
        return self;
    }

    @Gson.Ignore
    @Value.Auxiliary
    public List<ISirenLink> getExternalLinks() {
        // Returns, in their original order, every link whose rel list lacks "self": links [self,
        // next, help] give [next, help]. The size-minus-one capacity is only a hint. With no links
        // at all, the shared immutable empty list is returned.
        List<ISirenLink> links = getLinks();
        if (!links.isEmpty()) {
            List<ISirenLink> externalLinks = new ArrayList<>(links.size() - 1);
            for (ISirenLink link : links) {
                List<String> rel = link.getRel();
                if (!rel.contains(SIREN_KEY_SELF)) {
                    externalLinks.add(link);
                }
            }
            return externalLinks;
        } else {
            return Collections.emptyList();
        }
    }

    @Gson.Ignore
    public void setSelfLink(ISirenLink self) {
        this.self = self;
        self.parent = this;
    }

    /**
     * Public entry point to the generated builder.
     */
    public static class Builder extends SirenEntity.Builder {
        public static Builder builder() {
            return new Builder();
        }
    }
}
