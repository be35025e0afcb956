/*
 * Keeps an in-memory, two-level record of product quantities: each top-level ProductQuantityInfo
 * in productMap, keyed by id, may hold child infos keyed by their own ids. updateFromEntity merges
 * a server entity's quantity ids into this tree. findParentId tells whether an id is top-level or
 * which entry holds it. putProduct is the only path that publishes the map through the products
 * LiveData, and a separate synchronized list of pending ids is kept alongside.
 */
package it.galrivex.mobile.ecommerce.util.productset;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import logging.Logger;

import it.galrivex.mobile.commonassets.model.IProductQuantityId;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ProductQuantitiesInfoStorage {

    /**
     * Holds top-level entries only; children live inside each entry's own map, so getProduct sees
     * only this level. clear swaps in a new instance, so a map obtained earlier from getProducts
     * keeps its old contents.
     */
    private Map<String, ProductQuantityInfo> productMap = new HashMap<>();
    /**
     * Created lazily by addPendingId; the accessors below treat null as an empty list.
     */
    private ArrayList<String> pendingIds;
    private MutableLiveData<Map> productsSource = new MutableLiveData<>();

    /**
     * Observers receive the productMap instance itself. Changes made directly to it or to a child
     * map reach them only on the next putProduct.
     */
    public LiveData<Map> products = productsSource;

    /**
     * True when the ids are equal or when either id is a direct child of the other's top-level
     * entry. Two children of the same parent, or a grandchild, do not count, and a null id gives
     * false.
     */
    public boolean isRelated(String a, String b) {
        return a != null && b != null && (a.equals(b) ||
                (getProduct(a) != null && getProduct(a).getChild(b) != null) ||
                (getProduct(b) != null && getProduct(b).getChild(a) != null));
    }

    /**
     * One product's quantity, status, priority and creation time, plus children keyed by id. When
     * the children map holds an entry under this node's own id, the priority, quantity, status and
     * timestamp setters also write through to that entry.
     */
    public static class ProductQuantityInfo {
        private int priority;
        private String id;

        private Map<String, ProductQuantityInfo> children;

        private String quantity;
        private String status;
        private long timestamp;

        public ProductQuantityInfo() {

        }

        /**
         * Priority defaults to 100 and the timestamp to now. children is assigned after the
         * setters have run, so nothing is written through during construction.
         */
        public ProductQuantityInfo(String id, String quantity) {
            setId(id);
            setQuantity(quantity);
            setTimestamp(System.currentTimeMillis());
            setPriority(100);
            children = new HashMap<>();
        }

        public ProductQuantityInfo(String id, String quantity, int priority, String status, Map<String, ProductQuantityInfo> children) {
            setId(id);
            setChildren(children);
            setQuantity(quantity);
            setTimestamp(System.currentTimeMillis());
            setPriority(priority);
            setStatus(status);
        }

        public ProductQuantityInfo(String id, String quantity, String status, Map<String, ProductQuantityInfo> children) {
            setId(id);
            setChildren(children);
            setQuantity(quantity);
            setTimestamp(System.currentTimeMillis());
            setPriority(100);
            setStatus(status);
        }

        /**
         * children is still null when passed here, so setChildren gives this node a fresh empty
         * map.
         */
        public ProductQuantityInfo(String id, String quantity, int priority) {
            setId(id);
            setChildren(children);
            setQuantity(quantity);
            setTimestamp(System.currentTimeMillis());
            setPriority(priority);
        }

        public ProductQuantityInfo(String id, String quantity, int priority, Map<String, ProductQuantityInfo> children) {
            setId(id);
            setChildren(children);
            setQuantity(quantity);
            setTimestamp(System.currentTimeMillis());
            setPriority(priority);
            setStatus(status);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * A null map becomes an empty one. A non-null map is stored as given, so changes made
         * through this node show in the caller's map.
         */
        private void setChildren(Map<String, ProductQuantityInfo> children) {
            if (children == null) {
                this.children = new HashMap<>();
            } else {
                this.children = children;
            }
        }

        public void addChild(ProductQuantityInfo child) {
            if (this.children == null) {
                this.children = new HashMap<>();
            }
            this.children.put(child.getId(), child);
        }

        public void removeId(String id) {
            if (children != null) {
                children.remove(id);
            }
        }

        public ProductQuantityInfo getChild(String id) {
            if (children != null) {
                return children.get(id);
            } else {
                return null;
            }
        }

        public Map<String, ProductQuantityInfo> getChildren() {
            return this.children;
        }

        public boolean hasChild(String id) {
            return getChild(id) != null;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
            if (children != null && children.get(getId()) != null) {
                children.get(getId()).setPriority(priority);
            }
        }

        /**
         * Blanks only the direct children and leaves this node's own quantity; the storage's
         * clearQuantities blanks both.
         */
        public void clearQuantities() {
            if (getChildren() != null) {
                for (String childKey : getChildren().keySet()) {
                    getChildren().get(childKey).setQuantity("");
                }
            }
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            // Negative values are clamped, so "-3" is stored as "0"; 0 is the fallback handed to
            // ParseUtils.parseInt.
            if (ParseUtils.parseInt(quantity, 0) < 0) {
                quantity = "0";
            }
            this.quantity = quantity;
            if (children != null && children.get(getId()) != null) {
                children.get(getId()).setQuantity(quantity);
            }
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
            if (children != null && children.get(getId()) != null) {
                children.get(getId()).setStatus(status);
            }
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            if (children != null && children.get(getId()) != null) {
                children.get(getId()).setTimestamp(timestamp);
            }
        }
    }


    @Inject
    public ProductQuantitiesInfoStorage() {
        productMap = new HashMap<>();
    }

    public void clear() {
        productMap = new HashMap<>();
    }

    /**
     * Clears the whole tree only when the entity's class type contains "root".
     */
    public void clearIfRoot(ISirenEntity rootEntity) {
        if (rootEntity.getClassType().contains("root")) {
            clear();
        }
    }

    /**
     * Matches an id stored either as a top-level entry's id or as a child key of any entry. It is
     * synchronized together with the pending-id methods only.
     */
    public synchronized boolean containsId(String id) {
        for (String key : productMap.keySet()) {
            if ((id != null && id.equals(productMap.get(key).getId())) || (productMap.get(key) != null && productMap.get(key).getChildren() != null && productMap.get(key).getChildren().get(id) != null)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs its steps in a fixed order: optional full clear, optional quantity blanking, the
     * "removeAllIds" reset, then one merge per quantity id. Because of this order, ids in the same
     * entity are applied after the reset.
     */
    public void updateFromEntity(Context context, ISirenEntity rootEntity, boolean clear, boolean clearQuantities) {
        if (rootEntity != null) {


            if (clear) {
                clear();
            }

            if (clearQuantities) {
                clearQuantities();
            }

            // Every top-level quantity is blanked, and every child is replaced by a fresh info
            // with an empty quantity, the parent's status, priority 100 and a new timestamp;
            // grandchildren are dropped. Replacing values under existing keys leaves the map's
            // structure unchanged, so the keySet loop can go on.
            if (rootEntity.getPropertiesAsMap().get("removeAllIds") != null && "true".equals(rootEntity.getPropertiesAsMap().get("removeAllIds"))) {
                for (String key : getProducts().keySet()) {
                    ProductQuantityInfo currentInfo = getProduct(key);
                    String status = currentInfo.getStatus();
                    currentInfo.setQuantity("");
                    if (currentInfo.getChildren() != null) {
                        for (String childKey : currentInfo.getChildren().keySet()) {
                            getProduct(key).getChildren().put(childKey, new ProductQuantityInfo(childKey, "", status, null));
                        }
                    }
                }
            }

            if (rootEntity.getProductQuantityIds() != null) {
                for (IProductQuantityId productQuantityId : rootEntity.getProductQuantityIds()) {
                    if (productQuantityId != null) {
                        String parentId = findParentId(productQuantityId.getId());
                        // Top-level ids, and ids no entry knows (findParentId gives "-1"), are
                        // stored at the top level. An id found among some entry's children is
                        // replaced there. Example: with "A" holding child "B", an incoming "B"
                        // takes the else branch and replaces A's child "B".
                        if (productQuantityId.getId().equals(parentId) || getProduct(parentId) == null) {
                            // Reusing the old children map means a top-level update keeps that
                            // product's children.
                            Map<String, ProductQuantityInfo> existingChildren = getProduct(productQuantityId.getId()) != null ? getProduct(productQuantityId.getId()).getChildren() : null;
                            // A quantity of "0" is stored as an empty string, the same form
                            // clearQuantities uses.
                            if ("0".equals(productQuantityId.getQuantity())) {
                                // Goes through putProduct, so a stored entry with priority above
                                // 100 is kept as it is, and observers are notified only when the
                                // replacement happens.
                                putProduct(productQuantityId.getId(), new ProductQuantityInfo(productQuantityId.getId(), "", "added", existingChildren));
                            } else {
                                putProduct(productQuantityId.getId(), new ProductQuantityInfo(productQuantityId.getId(), productQuantityId.getQuantity(), "added", existingChildren));
                            }
                        } else {
                            Map<String, ProductQuantityInfo> existingChildren = getProduct(parentId).getChild(productQuantityId.getId()) != null ? getProduct(parentId).getChild(productQuantityId.getId()).getChildren() : null;
                            if ("0".equals(productQuantityId.getQuantity())) {
                                // Child updates write straight into the parent's map, with no
                                // priority check and no LiveData notification.
                                getProduct(parentId).getChildren().put(productQuantityId.getId(), new ProductQuantityInfo(productQuantityId.getId(), "", "added", existingChildren));
                            } else {
                                getProduct(parentId).getChildren().put(productQuantityId.getId(), new ProductQuantityInfo(productQuantityId.getId(), productQuantityId.getQuantity(), "added", existingChildren));
                            }

                        }
                    }
                }
            }
        }
    }

    public ProductQuantityInfo getProduct(String id) {
        return productMap.get(id);
    }

    /**
     * Logs the storage on every call and returns the live map, not a copy.
     */
    public Map<String, ProductQuantityInfo> getProducts() {
        Logger.debug("Products: " + toString());
        return this.productMap;
    }

    /**
     * Example: with "A" holding child "B", findParentId("A") is "A", findParentId("B") is "A" and
     * an unknown "C" gives "-1". If several entries hold the id, the first in hash order wins.
     * Every entry needs a non-null children map.
     */
    public String findParentId(String id) {
        if (!productMap.containsKey(id)) {
            for (String key : productMap.keySet()) {
                if (productMap.get(key).getChildren().get(id) != null) {
                    return key;
                }
            }
            return "-1";
        }
        return id;
    }

    public boolean containsProduct(String id) {
        return productMap != null && (productMap.containsKey(id));
    }


    /**
     * Publishes through LiveData.setValue, so callers must be on the main thread. A rejected
     * update publishes nothing.
     */
    public void putProduct(String id, ProductQuantityInfo setSwitchInfo) {
        // A stored entry is only replaced by info with at least its priority and timestamp
        if (productMap.get(id) == null || (setSwitchInfo.getPriority() >= productMap.get(id).getPriority() && setSwitchInfo.getTimestamp() >= productMap.get(id).getTimestamp())) {
            productMap.put(id, setSwitchInfo);
            productsSource.setValue(productMap);
        }
    }

    /**
     * Each id is kept once, in insertion order.
     */
    public synchronized void addPendingId(String id) {
        if (pendingIds == null) {
            pendingIds = new ArrayList<>();
        }
        if (!pendingIds.contains(id)) {
            pendingIds.add(id);
        }
    }

    /**
     * Resets to an empty list rather than null.
     */
    public synchronized void resetPendingIds() {
        pendingIds = new ArrayList<>();
    }

    public synchronized void removePendingId(String id) {
        if (pendingIds != null) {
            pendingIds.remove(id);
        }
    }

    public synchronized boolean containsPendingId(String id) {
        if (pendingIds != null) {
            return pendingIds.contains(id);
        } else {
            return false;
        }
    }

    /**
     * Blanks every top-level quantity and those of its direct children. Statuses, priorities and
     * the shape of the tree stay.
     */
    public void clearQuantities() {
        for (String key : productMap.keySet()) {
            ProductQuantityInfo currentInfo = productMap.get(key);
            currentInfo.setQuantity("");
            currentInfo.clearQuantities();
        }
    }
}
