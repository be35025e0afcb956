/*
 * Keeps the purchase buttons in a product-set RecyclerView in step with the shared
 * ProductQuantitiesInfoStorage. After setRecyclerView and then setRootEntity, the wrapper copies
 * the adapter's rows into its own list. It then caches each row's quantity, and its child
 * products' quantities, in the storage and listens for inserted or updated rows.
 * refreshVisibleItems walks the stored products and rebuilds each matching row with the stored
 * quantity in its label and cart image. The rebuilt row is written back into the list and the
 * adapter 100 ms later, and the static applyQuantities merges a server entity's quantities into
 * the same storage.
 */
package it.galrivex.mobile.ecommerce.util.productset;

import logging.Logger;

import app.siren.recycler.SirenListAdapter;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.IProductQuantityId;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.databinding.binding.product.StickyHeaderProductSetBinding.SetItemHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class PurchaseButtonRefreshWrapper {
    /**
     * Mirror of the adapter's rows: loadAdapterItems appends to it and updateItemDelayed
     * overwrites rows by index. It is null after clearItems until loadAdapterItems recreates it.
     */
    private List items;
    private RecyclerView recyclerView;
    private ISirenEntity rootEntity;
    @Inject
    ProductQuantitiesInfoStorage productSetSwitchInfoStorage;
    private long createdAt;
    private CommonBaseActivity activity;

    public PurchaseButtonRefreshWrapper() {

    }

    /**
     * The activity supplies both the injector and, through getSpathExecutor, the label lookups
     * cacheProduct uses.
     */
    public PurchaseButtonRefreshWrapper(CommonBaseActivity activity) {
        this.activity = activity;
        createdAt = System.currentTimeMillis();
        productSetSwitchInfoStorage = InjectorLocator.fromContext(activity).getInstance(ProductQuantitiesInfoStorage.class);
        items = new ArrayList();
    }

    /**
     * Returns the entity unchanged; index and id are not read.
     */
    private ISirenEntity keepEntity(ISirenEntity entity, int index, String id) {
        return entity;
    }

    /**
     * Runs the same sequence as ProductQuantitiesInfoStorage.updateFromEntity, on the storage
     * found through the context's injector; the merge rules are the same.
     */
    public static void applyQuantities(Context context, ISirenEntity rootEntity, boolean clear, boolean clearQuantities) {
        ProductQuantitiesInfoStorage productSetSwitchInfoStorage = InjectorLocator.fromContext(context).getInstance(ProductQuantitiesInfoStorage.class);

        if (rootEntity != null) {


            if (clear) {
                productSetSwitchInfoStorage.clear();
            }

            if (clearQuantities) {
                productSetSwitchInfoStorage.clearQuantities();
            }

            // Reads the raw property map, so only the String "true" matches; a Boolean true value
            // is not equal to it.
            if (rootEntity.getPropertiesAsRawMap().get("removeAllIds") != null && "true".equals(rootEntity.getPropertiesAsRawMap().get("removeAllIds"))) {
                for (String key : productSetSwitchInfoStorage.getProducts().keySet()) {
                    ProductQuantitiesInfoStorage.ProductQuantityInfo currentInfo = productSetSwitchInfoStorage.getProduct(key);
                    String status = currentInfo.getStatus();
                    currentInfo.setQuantity("");
                    if (currentInfo.getChildren() != null) {
                        for (String childKey : currentInfo.getChildren().keySet()) {
                            productSetSwitchInfoStorage.getProduct(key).getChildren().put(childKey, new ProductQuantitiesInfoStorage.ProductQuantityInfo(childKey, "", status, null));
                        }
                    }
                }
            }

            if (rootEntity.getProductQuantityIds() != null) {
                for (IProductQuantityId productQuantityId : rootEntity.getProductQuantityIds()) {
                    if (productQuantityId != null) {
                        String parentId = productSetSwitchInfoStorage.findParentId(productQuantityId.getId());
                        if (productQuantityId.getId().equals(parentId) || productSetSwitchInfoStorage.getProduct(parentId) == null) {
                            Map<String, ProductQuantitiesInfoStorage.ProductQuantityInfo> existingChildren = productSetSwitchInfoStorage.getProduct(productQuantityId.getId()) != null ? productSetSwitchInfoStorage.getProduct(productQuantityId.getId()).getChildren() : null;
                            if ("0".equals(productQuantityId.getQuantity())) {
                                productSetSwitchInfoStorage.putProduct(productQuantityId.getId(), new ProductQuantitiesInfoStorage.ProductQuantityInfo(productQuantityId.getId(), "", "added", existingChildren));
                            } else {
                                productSetSwitchInfoStorage.putProduct(productQuantityId.getId(), new ProductQuantitiesInfoStorage.ProductQuantityInfo(productQuantityId.getId(), productQuantityId.getQuantity(), "added", existingChildren));
                            }
                        } else {
                            Map<String, ProductQuantitiesInfoStorage.ProductQuantityInfo> existingChildren = productSetSwitchInfoStorage.getProduct(parentId).getChild(productQuantityId.getId()) != null ? productSetSwitchInfoStorage.getProduct(parentId).getChild(productQuantityId.getId()).getChildren() : null;
                            if ("0".equals(productQuantityId.getQuantity())) {
                                productSetSwitchInfoStorage.getProduct(parentId).getChildren().put(productQuantityId.getId(), new ProductQuantitiesInfoStorage.ProductQuantityInfo(productQuantityId.getId(), "", "added", existingChildren));
                            } else {
                                productSetSwitchInfoStorage.getProduct(parentId).getChildren().put(productQuantityId.getId(), new ProductQuantitiesInfoStorage.ProductQuantityInfo(productQuantityId.getId(), productQuantityId.getQuantity(), "added", existingChildren));
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * The copy keeps originalEntity's own data, but its embedded entities become only the rebuilt
     * "purchaseButton" followed by "quantityContainer", each when present. Any other children are
     * dropped.
     */
    private static ISirenEntity buildQuantityEntity(ISirenEntity originalEntity, String quantity) {
        SirenEntity.Builder builder = ISirenEntity.Builder.builder().from(originalEntity);
        List<ISirenEntity> children = new ArrayList<>();
        ISirenEntity purchaseButtonEntity = (ISirenEntity) originalEntity.getChildByName("purchaseButton");
        if (purchaseButtonEntity != null) {
            ISirenEntity purchaseButton = buildPurchaseButton(purchaseButtonEntity, quantity);
            children.add(purchaseButton);
        }
        ISirenEntity quantityContainer = (ISirenEntity) originalEntity.getChildByName("quantityContainer");
        if (quantityContainer != null) {
            children.add(quantityContainer);
        }
        builder.embeddedEntities(children);
        return builder.build();
    }

    /**
     * Picks the image's "emptyUrl" for "0" or "" and "notEmptyUrl" otherwise. It falls back to the
     * fixed default image path when the entity, its "img" child or the chosen property is missing.
     * quantity must be non-null whenever an "img" child exists.
     */
    public static String getImageUrl(ISirenEntity entity, String quantity) {
        Object imgUrl = null;
        if (entity != null && entity.getChildByName("img") != null) {
            ISirenEntity img = (ISirenEntity) entity.getChildByName("img");
            if (quantity.equals("0") || quantity.equals("")) {
                imgUrl = img.getPropertiesAsRawMap().get("emptyUrl");
            } else {
                imgUrl = img.getPropertiesAsRawMap().get("notEmptyUrl");

            }
        }
        if (imgUrl == null) {
            imgUrl = "/mobile/images2/symbol/cart_white_empty.png";
        }
        return imgUrl.toString();
    }

    private static ISirenEntity buildPurchaseButton(ISirenEntity entity, String quantity) {
        // "0" is shown as an empty label, and getImageUrl then picks the empty image for it.
        // Example: "0" gives label "" with emptyUrl, while "2" gives label "2" with notEmptyUrl.
        quantity = "0".equals(quantity) ? "" : quantity;
        SirenEntity.Builder builder = ISirenEntity.Builder.builder().from(entity);
        List<ISirenEntity> children = new ArrayList<>();
        // Children are rebuilt in a fixed order: optional "fakeNavigation", then "img", then
        // "label". The last two must exist, since their lookups go straight to the builder.
        if (entity.getChildByName("fakeNavigation") != null) {
            children.add(ISirenEntity.Builder.builder().from((ISirenEntity) entity.getChildByName("fakeNavigation")).build());
        }
        children.add(ISirenEntity.Builder.builder().from((ISirenEntity) entity.getChildByName("img")).putPropertiesAsRawMap("url", (Object) getImageUrl(entity, quantity)).build());
        children.add(ISirenEntity.Builder.builder().from((ISirenEntity) entity.getChildByName("label")).putPropertiesAsRawMap("text", (Object) quantity).build());
        builder.embeddedEntities(children);
        return builder.build();
    }

    /**
     * Runs 100 ms later on a Handler bound to the calling thread's Looper. Only indexes of 0 or
     * above are written back into items.
     */
    private void updateItemDelayed(RecyclerView recyclerView, ISirenEntity entity, int index) {

        new Handler().postDelayed(() -> {


            if (entity != null) {
                // The adapter row is found by this id, separately from the index into items chosen
                // when the update was scheduled.
                String id = entity.getPropertiesAsMap().get("id");
                SetItemHolder adapter = (SetItemHolder) recyclerView.getAdapter();
                Objects.requireNonNull(adapter);
                List adapterItems = adapter.getItems();
                int adapterIndex = indexOfProduct(adapterItems, id);

                // A negative index means refreshItem found no matching row in items, so neither
                // list is touched.
                if (index >= 0) {
                    this.getItems().set(index, entity);

                    if (adapterIndex >= 0) {
                        String setId = ((ISirenEntity) adapter.getItems().get(adapterIndex)).getPropertiesAsMap().get("id");

                        // The adapter row is replaced and redrawn only when it is the same product
                        // or a direct parent or child of it, as isRelated defines. The entity is
                        // passed as the change payload.
                        if (productSetSwitchInfoStorage.isRelated(setId, id)) {
                            adapter.getItems().set(adapterIndex, entity);
                            adapter.notifyItemChanged(adapterIndex, entity);
                        }
                    }
                }
            }

        }, 100);
    }

    /**
     * Returns the index of the first element whose id equals the given id, or is a child of the
     * stored product with that id. It returns -1 when id is null or nothing matches. Example: with
     * "A" stored holding child "B", looking up "A" also matches a row whose id is "B". Every
     * element must be an ISirenEntity.
     */
    private int indexOfProduct(List list, String id) {
        if (id != null) {
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                ISirenEntity entity = (ISirenEntity) iterator.next();
                String entityId = entity.getPropertiesAsMap().get("id");
                if (entityId != null && (id.equals(entityId) || (productSetSwitchInfoStorage.getProduct(id) != null && productSetSwitchInfoStorage.getProduct(id).hasChild(entityId)))) {
                    return list.indexOf(entity);
                }
            }
        }
        return -1;
    }

    /**
     * With a "container" child, only that container is kept, rebuilt around its updated children;
     * without one, the entity's own children are rebuilt. The copy is given the original's parent.
     */
    private ISirenEntity rebuildItemEntity(ISirenEntity entity, String quantity) {
        List arrayList;
        SirenEntity.Builder builder = ISirenEntity.Builder.builder().from(entity);
        if (entity.getChildByName("container") != null) {
            List rebuildChildEntities = rebuildChildEntities((ISirenEntity) entity.getChildByName("container"), quantity);
            SirenEntity.Builder builder2 = ISirenEntity.Builder.builder().from(entity.getChildByName("container"));
            builder2.embeddedEntities(rebuildChildEntities);
            arrayList = new ArrayList();
            arrayList.add(builder2.build());
        } else {
            arrayList = rebuildChildEntities(entity, quantity);
        }
        builder.embeddedEntities(arrayList);
        ISirenEntity build = builder.build();
        build.setParent(entity.getParent());
        return build;
    }

    /**
     * Plain children keep their order. The rebuilt "children" block and then the rebuilt purchase
     * button are appended after them, so both end up last.
     */
    private List rebuildChildEntities(ISirenEntity entity, String quantity) {
        List<ISirenEntity> arrayList = new ArrayList();
        for (ISirenEntity iSirenEntity : entity.getEmbeddedEntities()) {
            if (!iSirenEntity.getClassType().contains("animatedPurchaseButton") && !iSirenEntity.getClassType().contains("children")) {
                arrayList.add(iSirenEntity);
            }
        }
        ISirenEntity childByName = (ISirenEntity) entity.getChildByName("children");
        if (childByName != null) {
            // Child rows take their own quantities from the storage, not the quantity passed in
            // here.
            arrayList.add(updateChildQuantities(entity.getPropertiesAsMap().get("id"), childByName));
        }
        ISirenEntity childByName2 = (ISirenEntity) entity.getChildByName("animatedPurchaseButton");
        if (childByName2 != null) {
            arrayList.add(buildQuantityEntity(childByName2, quantity));
        }
        return arrayList;
    }

    /**
     * The given id must resolve to a stored product, because the entry found through findParentId
     * is dereferenced directly. Each embedded row is rebuilt with its stored child quantity, or ""
     * when the parent holds no entry for it.
     */
    private ISirenEntity updateChildQuantities(String id, ISirenEntity childrenEntity) {
        SirenEntity.Builder builder = ISirenEntity.Builder.builder().from(childrenEntity);
        List<ISirenEntity> arrayList = new ArrayList();
        String parentId = productSetSwitchInfoStorage.findParentId(id);
        for (ISirenEntity rebuildItemEntity : childrenEntity.getEmbeddedEntities()) {
            // id is reused for each row's own id; the parent was already resolved before the loop.
            id = rebuildItemEntity.getPropertiesAsMap().get("id");
            ProductQuantitiesInfoStorage.ProductQuantityInfo child = productSetSwitchInfoStorage.getProduct(parentId).getChild(id);
            String quantity = "";
            if (child != null) {
                quantity = child.getQuantity();
            }
            arrayList.add(rebuildItemEntity(rebuildItemEntity, quantity));
        }
        builder.embeddedEntities(arrayList);
        return builder.build();
    }

    /**
     * The second argument is used as the quantity for the rebuild; refreshVisibleItems passes the
     * stored quantity.
     */
    private void reloadItem(ISirenEntity entity, String productId) {
        if (entity != null) {
            entity = rebuildItemEntity(entity, productId);
            refreshItem(entity);
        } else {
            Logger.debug("Product item reload skipped");
        }
    }

    /**
     * Reads each child row's quantity from its purchase button label and adds it under the stored
     * product id, which must already be present. Rows whose label does not resolve to an entity
     * are skipped.
     */
    private void addChildProducts(ISirenEntity entity, String id) {
        if (entity.getChildByName("children") != null) {
            List<ISirenEntity> childrenEntities = ((ISirenEntity) entity.getChildByName("children")).getEmbeddedEntities();
            for (ISirenEntity childProduct : childrenEntities) {
                ISirenObject childLabel = activity.getSpathExecutor().evaluate(childProduct, "this.animatedPurchaseButton.purchaseButton.label");
                if (childLabel != null && (childLabel instanceof ISirenEntity)) {
                    String quantity = ((ISirenEntity) childLabel).getPropertiesAsMap().get("text");
                    productSetSwitchInfoStorage.getProduct(id).addChild(new ProductQuantitiesInfoStorage.ProductQuantityInfo(childProduct.getPropertiesAsMap().get("id"), quantity));
                }
            }
        }
    }

    /**
     * Exceptions are caught and printed, so this never throws. An id found nowhere in the tree is
     * stored with its label quantity (priority 100, current time) and then given its children. An
     * id already known only gains children when it has none yet and the row carries a "children"
     * block.
     */
    public void cacheProduct(CommonBaseActivity activity, ISirenEntity entity) {
        String id = entity.getPropertiesAsMap().get("id");
        try {
            if (!productSetSwitchInfoStorage.containsId(id)) {
                ISirenObject quantityObject = activity.getSpathExecutor().evaluate(entity, "this.animatedPurchaseButton.purchaseButton.label");
                if (quantityObject != null && (quantityObject instanceof ISirenEntity)) {
                    String quantity = ((ISirenEntity) quantityObject).getPropertiesAsMap().get("text");
                    if (!productSetSwitchInfoStorage.containsProduct(id)) {
                        productSetSwitchInfoStorage.putProduct(id, new ProductQuantitiesInfoStorage.ProductQuantityInfo(id, quantity));
                        addChildProducts(entity, id);
                    }
                }
            } else if ((productSetSwitchInfoStorage.getProduct(id).getChildren() == null || productSetSwitchInfoStorage.getProduct(id).getChildren().size() == 0) && entity.getChildByName("children") != null) {
                addChildProducts(entity, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches every row of the root entity's "productsetList", when one exists.
     */
    private void registerProductSet() {
        if (!(this.rootEntity == null || this.rootEntity.getChildByName("productsetList") == null)) {
            for (ISirenEntity productItemEntity : ((ISirenEntity) this.rootEntity.getChildByName("productsetList")).getEmbeddedEntities()) {
                cacheProduct(this.activity, productItemEntity);
            }
        }


    }

    /**
     * Copies the current rows first. On any inserted or updated rows, it caches each one and then
     * refreshes all visible rows.
     */
    private void registerAdapterListener() {
        loadAdapterItems();
        ((SetItemHolder) this.recyclerView.getAdapter()).setDataListener(new SirenListAdapter.DataChangeListener() {
            @Override
            public void onItemsInserted(List list) {
                for (ISirenEntity cacheProduct : (List<ISirenEntity>) list) {
                    PurchaseButtonRefreshWrapper.this.cacheProduct(PurchaseButtonRefreshWrapper.this.activity, cacheProduct);
                }
                PurchaseButtonRefreshWrapper.this.refreshVisibleItems();
            }

            @Override
            public void onItemsUpdated(List list) {
                for (ISirenEntity cacheProduct : (List<ISirenEntity>) list) {
                    PurchaseButtonRefreshWrapper.this.cacheProduct(PurchaseButtonRefreshWrapper.this.activity, cacheProduct);
                }
                PurchaseButtonRefreshWrapper.this.refreshVisibleItems();
            }

        });

    }

    /**
     * Appends only rows not already present by equals, so earlier rows and their overwritten
     * copies stay.
     */
    private void loadAdapterItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        SetItemHolder holder = (SetItemHolder) this.recyclerView.getAdapter();
        for (ISirenEntity obj : (List<ISirenEntity>) holder.getItems()) {
            if (!this.items.contains(obj)) {
                this.items.add(obj);
            }
        }
    }

    /**
     * Schedules the update at the row's index in items. requireNonNull throws when the
     * RecyclerView has no adapter.
     */
    private void refreshItem(ISirenEntity entity) {
        SetItemHolder adapter = (SetItemHolder) this.recyclerView.getAdapter();
        Objects.requireNonNull(adapter);
        SetItemHolder holder = adapter;
        String id = getEntityId(entity);
        updateItemDelayed(this.recyclerView, entity, indexOfProduct(getItems(), id));
    }

    private String getEntityId(ISirenEntity copy) {
        String id = null;
        if (copy != null) {
            id = copy.getPropertiesAsMap().get("id");
        }
        return id;
    }

    /**
     * setRecyclerView must be called first, because registering the listener reads its adapter.
     * Pending ids are reset for every new root.
     */
    public void setRootEntity(ISirenEntity rootEntity) {
        this.rootEntity = rootEntity;
        this.productSetSwitchInfoStorage.resetPendingIds();
        registerAdapterListener();
        registerProductSet();
    }

    /**
     * A null view is ignored and the previous one is kept.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
        }
    }

    public List getItems() {
        return this.items;
    }

    public void clearItems() {
        this.items = null;
    }

    /**
     * Does nothing until a root entity is set, or while the RecyclerView has no adapter.
     */
    public void refreshVisibleItems() {
        if (rootEntity != null) {
            SetItemHolder adapter = (SetItemHolder) recyclerView.getAdapter();
            if (adapter!=null) {
                loadAdapterItems();
                for (String key : productSetSwitchInfoStorage.getProducts().keySet()) {
                    ProductQuantitiesInfoStorage.ProductQuantityInfo info = productSetSwitchInfoStorage.getProduct(key);

                    int productIndex = indexOfProduct(getItems(), info.getId());
                    // When a stored id is not top-level, its parent's row is used instead.
                    if (!productSetSwitchInfoStorage.findParentId(info.getId()).equals(info.getId())) {
                        productIndex = indexOfProduct(getItems(), productSetSwitchInfoStorage.findParentId(info.getId()));
                    }
                    if (productIndex >= 0) {

                        ISirenEntity entity = keepEntity((ISirenEntity) getItems().get(productIndex), productIndex, info.getId());
                        // The rebuilt entity reaches items and the adapter only after the 100 ms
                        // delay. The notifyItemChanged below redraws the current row data right
                        // away.
                        reloadItem(entity, info.getQuantity());
                        adapter.notifyItemChanged(productIndex);
                    }
                }

            }
        }
    }
}
