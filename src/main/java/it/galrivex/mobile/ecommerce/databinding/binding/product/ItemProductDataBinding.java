/*
 * Binds a product row to a Siren entity; the row view must also provide view elements, family
 * selection, a quantity text and quantity changes. When the entity has a "children" entity, the
 * variant whose index is stored under the product's family key is bound in place of the product. A
 * dialog listing each variant's "family" entity lets the user switch variants; the choice writes
 * the index back and refreshes the RecyclerView row. The quantity fields of the known purchase
 * actions are filled from the field value, from a quantity container, or with "1". A text listener
 * then keeps those fields in step with the shown quantity.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import app.siren.binding3.BindingException;
import lookup.EntityLookupException;

import app.databinding2.BindingContext;

import app.siren.recycler.SirenListAdapter;

import adapters.RecyclerListAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.elements.ViewElementsSource;

import ecommerce.productview.FamilySelectable;
import ecommerce.productview.QuantityChangeListener;
import ecommerce.productview.TextChangeListenerHolder;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ItemProductDataBinding<V extends View & ViewElementsSource & FamilySelectable & TextChangeListenerHolder & QuantityChangeListener> extends AnimatedPurchaseButtonBinding {
    /**
     * Paths that findActionField resolves. A dot splits a path into a child name and a grandchild
     * name, as in "animatedPurchaseButton.purchaseButton". The array order sets the order of the
     * collected fields, and the last field found decides the quantity shown.
     */
    public final static String[] actionNames = {"shoppingAddImg", "purchaseButton", "trackedAddToShoppingList", "trackedAddToTrolley", "addToTrolley", "addToShoppingList", "animatedPurchaseButton" + ".purchaseButton"};
    @Inject
    ProductQuantitiesInfoStorage productSetSwitchInfoStorage;

    /**
     * getView returns the drop-down rendering, so the dialog rows look like drop-down rows.
     */
    private static class FamilyDropDownAdapter extends RecyclerListAdapter {
        public FamilyDropDownAdapter(Context context, SirenListAdapter sourceAdapter) {
            super(context, sourceAdapter);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            return super.getDropDownView(position, view, parent);
        }
    }


    /**
     * Each click builds a new AlertDialog over the family adapter, with an item listener that
     * carries the same binding state.
     */
    private static class FamilySelectionClickListener implements View.OnClickListener {
        private final View baseView;
        private View secondaryView;
        private String familyKey;
        private final ListAdapter adapter;
        private final ISirenObject object;
        private List entities;
        private final ISirenObject parentObject;
        private final BindingContext bindingContext;
        private ProductQuantitiesInfoStorage storage;

        public FamilySelectionClickListener(ISirenObject object, String familyKey, View baseView, View secondaryView, ListAdapter adapter, List<ISirenEntity> entities, ISirenObject parentObject, BindingContext bindingContext, ProductQuantitiesInfoStorage storage) {
            this.object = object;
            this.familyKey = familyKey;
            this.baseView = baseView;
            this.secondaryView = secondaryView;
            this.adapter = adapter;
            this.entities = entities;
            this.parentObject = parentObject;
            this.bindingContext = bindingContext;
            this.storage = storage;
        }


        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setAdapter(adapter, new FamilyItemClickListener(object, familyKey, baseView, secondaryView, entities, parentObject, bindingContext, storage));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        /**
         * which is the position in the dialog list. bindFamilySelection installs the listener only
         * when every child has a family, so that position is also the index into entities.
         */
        private static class FamilyItemClickListener implements DialogInterface.OnClickListener {
            private final View baseView;
            private View secondaryView;
            private final ISirenObject object;
            private String familyKey;
            private List entities;
            private final ISirenObject parentObject;
            private final BindingContext bindingContext;
            private ProductQuantitiesInfoStorage storage;

            public FamilyItemClickListener(ISirenObject object, String familyKey, View baseView, View secondaryView, List<ISirenEntity> entities, ISirenObject parentObject, BindingContext bindingContext, ProductQuantitiesInfoStorage storage) {
                this.object = object;
                this.familyKey = familyKey;
                this.baseView = baseView;
                this.secondaryView = secondaryView;
                this.entities = entities;
                this.parentObject = parentObject;
                this.bindingContext = bindingContext;
                this.storage = storage;
            }

            /**
             * Replaces baseView's row with the product and notifies the change, so the row is
             * bound again. This has no effect unless secondaryView is a RecyclerView. An adapter
             * that is not a SirenListAdapter, or a position outside the list, ends in the catch
             * block with the list unchanged.
             */
            protected void updateAdapterItem(ISirenEntity children) {
                if (secondaryView instanceof RecyclerView) {
                    RecyclerView recyclerView = ((RecyclerView) secondaryView);
                    int position = recyclerView.getChildLayoutPosition(baseView);
                    try {
                        SirenListAdapter adapter = (SirenListAdapter) recyclerView.getAdapter();
                        adapter.getItems().set(position, children);
                        adapter.notifyItemChanged(position);
                    } catch (Exception e) {
                        //TODO: log or trace
                    }

                }

            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ISirenEntity children = (ISirenEntity) entities.get(which);
                if (children != null) {
                    // resetto il link al prodotto
                    bindingContext.setLabel("ITEM_INTERESTING_PRODUCT_SAVED_LINK", null);
                    // A variant's parent is the "children" container and that container's parent
                    // is the product. Storing the index under the product's family key lets
                    // bindSirenObject pick the variant on rebind; picking the third row stores
                    // "2".
                    ISirenEntity product = (ISirenEntity) children.getParent().getParent();
                    bindingContext.setProperty(getFamilyKey(bindingContext, product), String.valueOf(which), false);

                    String id = children.getPropertiesAsMap().get("id");
                    String parentId = storage.findParentId(id);
                    // The row is refreshed only when storage has a product for the variant's
                    // parent id. The variant id is removed from that product unless the parent id
                    // is "-1".
                    if (storage.getProduct(parentId) != null) {
                        updateAdapterItem(product);
                        if(!"-1".equals(parentId)) {
                            storage.getProduct(parentId).removeId(children.getPropertiesAsMap().get("id"));
                        }
                    }

                }
                // Dismissing and notifying happen even when the chosen entry is null; the context
                // must be an EcommerceActivity.
                dialog.dismiss();
                ((EcommerceActivity) bindingContext.getContext()).notifySelectionListeners(bindingContext.getKeys());
            }
        }
    }

    /**
     * Builds the key from the entity's "id" property, so id "42" gives "ITEM_PRODUCT_FAMILY_42".
     * The object must be an ISirenEntity.
     */
    public static String getFamilyKey(BindingContext dataBinder, ISirenObject object) {
        return "ITEM_PRODUCT_FAMILY_" + ((ISirenEntity) object).getPropertiesAsMap().get("id");
    }

    /**
     * Collects each child's "family" entity. Only when every child has one is a picker installed;
     * for example, three children with two families install nothing.
     */
    private void bindFamilySelection(ISirenObject object, BindingContext dataBinder, View baseView, View secondaryView, String familyKey, List children, ISirenObject parentObject) {
        List<ISirenEntity> families = new ArrayList<>();
        for (ISirenEntity child : (Iterable<ISirenEntity>) children) {
            ISirenEntity fam = child.getChildrenByName("family", ISirenEntity.class);
            if (fam != null) {
                families.add(fam);
            }
        }
        if (families.size() == children.size()) {
            // The drop-down adapter wraps this list adapter, so dialog rows are rendered from the
            // family entities set on it.
            SirenListAdapter dummySirenAdapter = new SirenListAdapter(dataBinder, baseView, false);
            FamilyDropDownAdapter dropDownAdapter = new FamilyDropDownAdapter(dataBinder.getContext(), dummySirenAdapter);
            dummySirenAdapter.setItems(families, false);
            FamilySelectionClickListener listener = new FamilySelectionClickListener(object, familyKey, baseView, secondaryView, dropDownAdapter, children, parentObject, dataBinder, productSetSwitchInfoStorage);
            ((FamilySelectable) baseView).setFamilySelectionClickListener(listener);
        }
    }

    @Override
    public void bindValue(BindingContext dataBinder, Object instance, View secondaryView, Object value, Map config) throws BindingException {
        // The binding target is the base view.
        bindSirenObject(dataBinder, (View) instance, secondaryView, (ISirenObject) value, config);
    }

    protected void bindViewElements(BindingContext dataBinder, ViewElementsSource baseView, View secondaryView, ISirenObject entity) {
        dataBinder.bindCollection(baseView.getViewElements().getElements(), secondaryView, entity);
    }

    /**
     * Quantity sources are tried in order: the resolved field value, then the "text" property of
     * this.quantityContainer.quantity, then "1". A failed lookup also gives "1".
     */
    protected String getQuantity(BindingContext dataBinder, ISirenObject object, ISirenActionField field) {
        String qty = dataBinder.resolveFieldValue(field, true);
        if (StringUtils.isNullOrEmpty(qty)) {
            ISirenEntity qtyObject = null;
            try {
                qtyObject = (ISirenEntity) dataBinder.getContext().getSpathExecutor().evaluate(object, "this.quantityContainer.quantity");
                if (qtyObject != null && qtyObject.getPropertiesAsRawMap().get("text") != null) {
                    qty = (String) qtyObject.getPropertiesAsRawMap().get("text");
                } else {
                    qty = "1";
                }
            } catch (EntityLookupException e) {
                e.printStackTrace();
                qty = "1";
            }
        }
        return qty;
    }

    /**
     * For "animatedPurchaseButton.purchaseButton", the child "animatedPurchaseButton" is found,
     * then its child "purchaseButton". An entity gives its first action and an action is used as
     * it is; the first field of that action is returned, or null. Only the first two dot segments
     * are read.
     */
    protected ISirenActionField findActionField(ISirenObject itemObject, String path) {
        String secondName = null;
        if (path.contains(".")) {
            String[] names = path.split("\\.");
            path = names[0];
            secondName = names[1];
        }
        ISirenObject firstLevel = itemObject.getChildrenByName(path);
        ISirenObject secondLevel = firstLevel;
        if (secondLevel != null && !StringUtils.isNullOrEmpty(secondName)) {
            secondLevel = secondLevel.getChildrenByName(secondName);
        }
        ISirenAction action = null;
        if (secondLevel instanceof ISirenEntity) {
            action = CollectionUtils.getFirstOrNull(((ISirenEntity) secondLevel).getActions());
        } else if (secondLevel instanceof ISirenAction) {
            action = (ISirenAction) secondLevel;
        }
        ISirenActionField field = null;
        if (action != null) {
            field = CollectionUtils.getFirstOrNull(action.getFields());
        }
        return field;
    }

    /**
     * Returns at most one field per path in actionNames, in array order; paths that resolve to
     * nothing are skipped.
     */
    public List collectActionFields(ISirenObject itemObject) {
        List fields = new ArrayList(2);
        ISirenActionField field;
        for (String path : actionNames) {
            field = findActionField(itemObject, path);
            if (field != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    @Override
    public void bindSirenObject(BindingContext dataBinder, View baseView, View secondaryView, ISirenObject value, Map config) throws BindingException {
        productSetSwitchInfoStorage = ServiceInjector.InjectorLocator.fromContext(dataBinder.getContext()).getInstance(ProductQuantitiesInfoStorage.class);
        super.bindSirenObject(dataBinder, baseView, secondaryView, value, config);
        // May be null when the config has no "parentObject".
        ISirenObject parent = (ISirenObject) config.get("parentObject");
        ISirenEntity objectWithChildren = value.getChildrenByName("children", ISirenEntity.class);
        String familyKey = getFamilyKey(dataBinder, value);
        if (objectWithChildren != null) {
            int selectedProductIndex = ParseUtils.parseInt(dataBinder.formatText(familyKey, true), 0);
            List productFamilies = objectWithChildren.getEmbeddedEntities();
            if (selectedProductIndex < productFamilies.size()) {
                ISirenEntity children = (ISirenEntity) productFamilies.get(selectedProductIndex);
                super.bindSirenObject(dataBinder, baseView, secondaryView, children, config);
                bindViewElements(dataBinder, (ViewElementsSource) baseView, secondaryView, children);
                bindQuantityField(dataBinder, (TextChangeListenerHolder) baseView, children);
            }
            bindFamilySelection(value, dataBinder, baseView, secondaryView, familyKey, productFamilies, parent);
        } else {
            bindViewElements(dataBinder, (ViewElementsSource) baseView, secondaryView, value);
            bindQuantityField(dataBinder, (TextChangeListenerHolder) baseView, value);
            List productFamilies = null;
            if (value.getParent() != null) {
                productFamilies = (List) ((ISirenEntity) value.getParent()).getEmbeddedEntities();
                bindFamilySelection(value, dataBinder, baseView, secondaryView, familyKey, productFamilies, parent);
            }
        }
    }

    /**
     * Every collected field gets its own quantity, and the value from the last field is the one
     * shown.
     */
    protected void bindQuantityField(BindingContext dataBinder, TextChangeListenerHolder holder, ISirenObject itemObject) {
        List fields = collectActionFields(itemObject);
        if (fields != null && !fields.isEmpty()) {
            String qty = "1";
            for (Object obj : fields) {
                ISirenActionField field = (ISirenActionField) obj;
                qty = getQuantity(dataBinder, itemObject, field);
                dataBinder.setFieldValue(field, qty);
            }
            // Clearing the listener first keeps setQuantity from reaching a listener left by an
            // earlier bind.
            holder.setOnTextChangeListener(null);
            holder.setQuantity(qty);
            // Each text change writes to every field through ParseUtils.parseInt with 1 as the
            // default argument.
            holder.setOnTextChangeListener(newQty -> {
                for (ISirenActionField field : (List<ISirenActionField>) fields) {
                    dataBinder.setFieldValue(field, String.valueOf(ParseUtils.parseInt(newQty, 1)));
                }
            });
        }
    }

    /**
     * Makes the whole row clickable through the delegate's decorate, with no default listener
     * passed.
     */
    @Override
    protected boolean bindEntityClickListener(BindingContext dataBinder, View baseView, View secondaryView, ISirenEntity entity, ISirenObject parentRelation) {
        View.OnClickListener listener = dataBinder.getDelegate().decorate(dataBinder, baseView, entity, parentRelation, Collections.emptyMap(), null);
        setClickListener(baseView, listener);
        return true;
    }
}
