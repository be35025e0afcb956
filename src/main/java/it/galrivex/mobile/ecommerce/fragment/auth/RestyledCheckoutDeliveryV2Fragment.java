/*
 * Drives a checkout delivery screen whose slot section is narrowed by a day filter and by slot-key
 * filters. On load, the entity is kept untouched in sirenEntity2, the preselected day is replayed
 * as a selection, and the filters are applied. Selection callbacks add or remove entries in the
 * filters map and call applyFilters. applyFilters rebuilds the slot section from the original
 * entity, finds the section currently bound in the RecyclerView by class type, and rebinds a copy
 * of the tree with that section swapped in. The dayFilterActive flag records which of two section
 * shapes is bound, so each pass can find what the previous one left.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.siren.recycler.SirenListAdapter;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.siren.binding2.DeliveryNotesBinder;
import app.siren.binding2.ItemPaymentOnlineBinder;
import app.siren.binding3.BindingException;
import app.ui.card.NoteView;
import app.siren.layout.SirenLinearPositionDelegate;
import logging.Logger;
import lookup.EntityLookupException;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.resolve.ChildResolver;
import tracking.EcommerceTracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.SingleSelectionUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.databinding.binding.view.BillingCheckBoxBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.view.RadioButtonBinding;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.ui.widget.checkoutOlinePayment.ItemPaymentOnline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Restyled checkoutDeliveryV2 screen with day and slot filters.
 */
@Navigation.Factory(value = "checkoutDeliveryV2", strategy = "BYPASS_CACHE", parentDatabindingEnabled = true, catchAllConfigurations = true)
public class RestyledCheckoutDeliveryV2Fragment extends EcommerceDataBindingFragment implements RadioButtonBinding.OnRadioSelectedListener, SingleSelectionUtils.SelectionListener, SirenLinearPositionDelegate.PositionProvider {

    /**
     * Resolves child entities by path, such as this.list. It is package-private because the member
     * injector assigns it directly.
     */
    @Inject
    ChildResolver spathExecuter;

    /**
     * Receives the $slot_type property on every day callback.
     */
    @Inject
    EcommerceTracker tracker;

    /**
     * The entity as it was loaded. Filtering never replaces it, so every pass rebuilds from
     * unfiltered data and earlier swaps do not pile up.
     */
    private ISirenEntity sirenEntity2 = null;
    /**
     * Rebound to the rebuilt root in replaceEntityInList.
     */
    View rootView5;
    private RecyclerView recyclerView;
    /**
     * Index from the last selection callback, served to the position delegate through getPosition.
     */
    private int selectedPosition;
    /**
     * Active filters. "day" maps to one dayKey, where "*" means all days. Each selected slot key X
     * is stored as "keyX" mapping to X.
     */
    Map filters = new HashMap();
    /**
     * True while the itemDeliverySingleDay section is bound instead of the full itemDeliveryTime
     * section. applyFilters needs it to locate the bound item.
     */
    boolean dayFilterActive = false;
    /**
     * Title for the single-day section, kept from the last day callback that carried filterTitle.
     * It is null until one does.
     */
    String filterTitle = null;
    ItemPaymentOnline paymentMethodView;

    @Override
    protected BindingGroup createAdapterFactory() {
        // Hands the parent id to the notes binder in a one-entry unmodifiable map.
        return new DeliveryBindingAdapter(Collections.singletonMap("FRAGMENT_PARENT_ID", getParentId()));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Load the restyled checkoutDeliveryV2 layout.
        rootView5 = inflater.inflate(LayoutIds.fragmentCheckoutDeliveryV2, container, false);
        // recyclerView is read by every applyFilters pass, so this view must exist before
        // onEntityLoaded runs.
        recyclerView = rootView5.findViewById(ResourceIds.recyclerViewId);
        paymentMethodView = rootView5.findViewById(ResourceIds.paymentMethodViewId);

        return rootView5;
    }

    @Override
    public int getPosition() {
        return selectedPosition;
    }

    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity sirenEntity) {
        super.onEntityLoaded(entity, sirenEntity);

        // Stored before selectDeliveryDay because all filter code resolves its paths from this
        // field.
        sirenEntity2 = sirenEntity;
        selectDeliveryDay(sirenEntity2);
        // Runs after the replayed day selection, which may already have applied filters once. If
        // the filters map is empty, this restores the full itemDeliveryTime section.
        applyFilters();
    }


    /**
     * Applies the day that is already selected in the days collection.
     */
    private void selectDeliveryDay(ISirenEntity siren) {
        try {
            // Each embedded entity of this.list is a screen section. Only sections whose class
            // type contains itemDaysCollection are searched.
            ISirenEntity rootSlotList = (ISirenEntity) spathExecuter.resolve(siren, "this.list");
            for (ISirenEntity section : rootSlotList.getEmbeddedEntities()) {
                // Is the current section a delivery day window?
                if (section.getClassType().contains("itemDaysCollection")) {

                    // Counts day entries up to the first selected one; that count becomes the
                    // selection index.
                    int position = 0;
                    for (ISirenEntity deliveryDay : ((ISirenEntity) spathExecuter.resolve(section, "this.list")).getEmbeddedEntities()) {
                        if (SirenModelUtil.isSelected(deliveryDay)) {

                            // This is default configuration for slots
                            ISirenEntity dataEntity = (ISirenEntity) deliveryDay.getChildByName("selectedConfiguration");
                            // Cleared so the coming applyFilters looks for the itemDeliveryTime
                            // section, the shape the freshly loaded list holds, not a single-day
                            // section from an earlier pass.
                            dayFilterActive = false;
                            // Simulate a slots configuration change.
                            onSelectionChanged(getBinder().computeId(deliveryDay), "itemSlotsDay", true, dataEntity, position);
                            break;
                        }
                        position++;
                    }
                }
            }
        } catch (EntityLookupException e) {
            // Any path lookup failure is rethrown unchecked; the same pattern repeats in the
            // methods below.
            throw new RuntimeException(e);
        }
    }

    /**
     * Look for "ALL" filter.
     */
    private boolean isAllDaysFilter(Map filters) {
        // True only when a "day" entry exists and equals "*" ignoring case. For example, {day="*"}
        // gives true, while {day="d1"} or a map with no day entry gives false.
        return (filters.containsKey("day")) && (((String) filters.get("day")).equalsIgnoreCase("*"));
    }

    /**
     * Returns whether the slot key and day match every active filter.
     */
    private boolean matchesFilters(String keysField, String dateField) {

        boolean result = true;
        // The row counts as a match, without any checks, when both fields are null or empty or
        // when no filter is set.
        if (!(StringUtils.isNullOrEmpty(keysField) && StringUtils.isNullOrEmpty(dateField)) && filters != null && !filters.isEmpty()) {
            // Each entry either continues on a match or sets result to false, and the result &&
            // guards keep it false afterwards. With {day="d1", keyAM="AM"}, a row with key "AM"
            // and dayKey "d1" passes, key "PM" fails on keyAM, and dayKey "d2" fails on day.
            Iterator<String> it = filters.keySet().iterator();

            while (it.hasNext()) {
                String key = it.next();
                if ("day".equalsIgnoreCase(key)) {
                    // ALL is not a real filter
                    if ("*".equalsIgnoreCase((String) filters.get(key))) {
                        continue;
                    }

                    if (result && dateField.equalsIgnoreCase((String) filters.get(key))) {
                        continue;
                    }
                } else {
                    // Every non-day entry is compared with the row's key, whatever its map key is.
                    if (result && keysField.equalsIgnoreCase((String) filters.get(key))) {
                        continue;
                    }
                }

                result = false;
            }
        }
        Logger.log("Match keys result: %s", result);
        return result;
    }

    private void removeFilter(final String itemKey) {
        // Removing a key that is not present does nothing.
        if (filters != null && filters.keySet().contains(itemKey)) {
            filters.remove(itemKey);
        }
    }

    /**
     * Replaces the list section with the given class type by the given entity.
     */
    private void refreshItemBinding(final String classType, final ISirenEntity groupEntity, final RecyclerView parentContainer) {

        // Searches the adapter's current items, so classType must name the section as it is bound
        // now. A result of -1 leaves the screen untouched.
        final int position = findPositionByClassType(parentContainer, classType);
        if (position >= 0) {
            ISirenEntity deliverySlots = (ISirenEntity) groupEntity.getChildByName("itemDeliveryTime");
            if (null != deliverySlots) {
                Logger.log("zz- Number of items binding: %s", deliverySlots.getEmbeddedEntities().size());
            }
            // Now replace the entity in the unbound list
            replaceEntityInList(parentContainer, groupEntity, position);
        }
    }

    /**
     * Replace an element in the siren list without binding the entire list (useful in special cases like sliders grids)
     */
    private void replaceEntityInList(RecyclerView parentContainer, ISirenEntity newEntity, int position) {
        try {
            // Rebuilt from the original sirenEntity2 list, so the position from
            // findPositionByClassType must line up with this list's embedded entities. A position
            // past its end replaces nothing.
            ISirenEntity parentEntity = (ISirenEntity) spathExecuter.resolve(sirenEntity2, "this.list");
            List newEntities = new ArrayList();
            int counter = 0;
            for (ISirenEntity entity : parentEntity.getEmbeddedEntities()) {
                if (counter != position) {
                    newEntities.add(entity);
                } else {
                    // Use the new replacement entity
                    newEntities.add(newEntity);
                }
                counter++;
            }
            ISirenEntity updatedList = ISirenEntity.Builder.builder()
                    .classType("list")
                    .embeddedEntities(newEntities)
                    .build();
            updatedList.setParent(sirenEntity2);
            ArrayList newChildren = new ArrayList();

            // Every root child whose class type contains "list" is replaced by the updated list;
            // other children are kept as they are.
            for (ISirenEntity toCheck : sirenEntity2.getEmbeddedEntities()) {
                if (toCheck.getClassType().contains("list")) {
                    newChildren.add(updatedList);
                } else {
                    newChildren.add(toCheck);
                }
            }

            // The new root copies the original's links and raw properties under the fixed class
            // type checkoutDeliveryV2.
            ISirenEntity updatedParent = ISirenEntity.Builder.builder()
                    .classType("checkoutDeliveryV2")
                    .links(sirenEntity2.getLinks())
                    .embeddedEntities(newChildren)
                    .propertiesAsRawMap(sirenEntity2.getPropertiesAsRawMap())
                    .build();

            // The root view is bound to the new root first. Then the RecyclerView and its parent
            // view are bound to the new list, with the new root as its parent entity.
            getBinder().bindPair(rootView5, null, updatedParent, null);

            getBinder().bindPair(parentContainer, (View) parentContainer.getParent(), updatedList, updatedParent);
        } catch (EntityLookupException e) {
            throw new RuntimeException(e);
        } catch (BindingException e) {
            throw new RuntimeException(e);
        }

    }

    private void addFilter(final String keysField, final String dateField) {
        // Recreates the map if it is null. put overwrites, so there is only ever one "day" entry.
        if (filters == null) {
            filters = new HashMap();
        }
        filters.put(keysField, dateField);
    }

    /**
     * Applies filter to inner slots entities (hiding also range formats)
     */
    private void applyFilters() {
        try {
            // Both branches start from sirenEntity2, so filters always run over the full slot
            // list.
            if (filters != null && !filters.isEmpty()) {

                // Search the slot list without use filters.
                ISirenEntity slotsList = (ISirenEntity) spathExecuter.resolve(sirenEntity2, "this.list.itemDeliveryTime.itemDeliveryTimeList");
                ISirenEntity slotsGroup = (ISirenEntity) spathExecuter.resolve(sirenEntity2, "this.list.itemDeliveryTime.itemDeliverySlotList");

                // If the time list path resolves to null, nothing is rebound.
                if (null != slotsList) {
                    List newEntities = new ArrayList();
                    for (ISirenEntity entity : slotsList.getEmbeddedEntities()) {
                        // Entries missing "key" or "dayKey" are skipped.
                        if (!entity.getPropertiesAsRawMap().containsKey("key") || !entity.getPropertiesAsRawMap().containsKey("dayKey")) {
                            continue;
                        }

                        // toString turns any raw property value into the string that
                        // matchesFilters compares.
                        final String keyProperty = entity.getPropertiesAsRawMap().get("key").toString();
                        final String dateProperty = entity.getPropertiesAsRawMap().get("dayKey").toString();

                        if (matchesFilters(keyProperty, dateProperty)) {
                            newEntities.add(entity);
                            Logger.log("Entity filtered: %s [%s]", dateProperty, keyProperty);
                        }
                    }
                    // Replace element
                    // Looks up the section type currently shown before the flag is updated.
                    final String shownSection = sectionClassType(dayFilterActive);
                    // All rows are passed too, so the all-days shape can keep non-matching rows as
                    // empty placeholders.
                    ISirenEntity updatedGroup = buildFilteredEntity(newEntities, slotsGroup, slotsList.getEmbeddedEntities(), filters);
                    refreshItemBinding(shownSection, updatedGroup, recyclerView);
                }
            } else {

                // No filters: restore the full slot section.
                ISirenEntity rootGroup = (ISirenEntity) spathExecuter.resolve(sirenEntity2, "this.list.itemDeliveryTime");
                // The class type is read before the flag is reset, so the currently bound shape is
                // found. Afterwards the full section is bound and the flag is false.
                refreshItemBinding(sectionClassType(dayFilterActive), rootGroup, recyclerView);
                dayFilterActive = false;
            }
        } catch (EntityLookupException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the slot section for the current filters: a single day section when one day is
     * selected, otherwise the full time list with hidden rows emptied.
     *
     * @param filteredEntities the filtered slot entries
     * @param parentSlots      the slot list node
     * @param allEntities      all children nodes
     * @param filterCriteria   the active filters
     */
    private ISirenEntity buildFilteredEntity(final List filteredEntities, final ISirenEntity parentSlots, final List allEntities, final Map filterCriteria) {
        // Sets the flag as a side effect: true only for a "day" entry other than "*". So
        // {keyAM="AM"} or {day="*"} give false, while {day="d1"} gives true.
        if (!filterCriteria.containsKey("day") || isAllDaysFilter(filterCriteria)) {
            dayFilterActive = false;
        } else {
            dayFilterActive = true;
        }
        if (dayFilterActive) {
            return buildSingleDayEntity(filteredEntities);
        } else {
            return buildTimeSlotsEntity(allEntities, filteredEntities, parentSlots);
        }
    }

    /**
     * @param allRows     all rows of the time list
     * @param visibleRows the rows that match the filters
     * @param parentSlots the slot list node
     */
    private ISirenEntity buildTimeSlotsEntity(List allRows, List visibleRows, ISirenEntity parentSlots) {
        try {
            // Resolves the same path as slotsList in applyFilters, to copy its raw properties onto
            // the rebuilt list.
            ISirenEntity sourceSlots = (ISirenEntity) spathExecuter.resolve(sirenEntity2, "this.list.itemDeliveryTime.itemDeliveryTimeList");
            ISirenEntity newTimeList = ISirenEntity.Builder.builder()
                    .classType("itemDeliveryTimeList")
                    .putAllPropertiesAsRawMap(sourceSlots.getPropertiesAsRawMap())
                    .addEmbeddedEntities(filterEntities(allRows, visibleRows))
                    .build();

            // The itemDeliveryTime class type matches sectionClassType(false), so the next pass
            // can find this section. The slot group comes before the time list.
            return ISirenEntity.Builder.builder()
                    .classType("itemDeliveryTime")
                    .addEmbeddedEntities(parentSlots, newTimeList)
                    .build();

        } catch (EntityLookupException e) {
            throw new RuntimeException(e);
        }
    }

    private ISirenEntity hideRangeLabels(ISirenEntity zzitem) {
        // Items without a child named container are returned unchanged.
        ISirenEntity source = (ISirenEntity) zzitem.getChildByName("container");
        List newList = new ArrayList();

        if (source != null) {
            for (ISirenEntity item : source.getEmbeddedEntities()) {
                // Exclude range label.
                if (!item.getClassType().contains("rangeLabel")) {
                    newList.add(item);
                }
            }
            ISirenEntity newContainer = ISirenEntity.Builder.builder()
                    .classType("container")
                    .accessibility(source.getAccessibility())
                    .propertiesAsRawMap(source.getPropertiesAsRawMap())
                    .embeddedEntities(newList)
                    .links(source.getLinks())
                    .actions(source.getActions())
                    .build();

            List fullList = new ArrayList();
            for (ISirenEntity item : zzitem.getEmbeddedEntities()) {
                // Every child whose class type contains container is swapped for the trimmed copy.
                if (!item.getClassType().contains("container")) {
                    fullList.add(item);
                } else {
                    // Replace the container with the one without range labels.
                    fullList.add(newContainer);
                }
            }

            // Rebuilt with the item's own properties, accessibility, class type, actions and
            // links, plus the new children.
            zzitem = ISirenEntity.Builder.builder()
                    .propertiesAsRawMap(zzitem.getPropertiesAsRawMap())
                    .accessibility(zzitem.getAccessibility())
                    .classType(zzitem.getClassType())
                    .addEmbeddedEntities(fullList)
                    .actions(zzitem.getActions())
                    .links(zzitem.getLinks())
                    .build();
        }
        return zzitem;
    }

    /**
     * Build a new delivery day section with the non-empty filtered days and a title.
     */
    private ISirenEntity buildSingleDayEntity(final List days) {
        final Map newProperties = new HashMap();
        // The single-day list always carries a size property of "3".
        newProperties.put("size", String.valueOf(3));

        // Keep only days that still have entries
        final List nonEmptyDays = new ArrayList();

        for (ISirenEntity day : (List<ISirenEntity>) days) {
            // days holds the rows that passed matchesFilters. Those with no children are dropped.
            if (!day.getEmbeddedEntities().isEmpty()) {
                nonEmptyDays.add(day);
            }
        }
        // Build the new carousel data (single day)
        ISirenEntity newRoot = ISirenEntity.Builder.builder()
                .classType("itemDeliveryTimeList")
                .putAllPropertiesAsRawMap(newProperties)
                .addEmbeddedEntities(nonEmptyDays)
                .build();

        // The title text comes from filterTitle, which stays null if no day callback carried one.
        ISirenEntity textField = ISirenEntity.Builder.builder()
                .classType("title")
                .propertiesAsRawMap("text", filterTitle)
                .propertiesAsRawMap("textFace", "bold")
                .propertiesAsRawMap("color", "#08315D")
                .build();

        // The itemDeliverySingleDay class type matches sectionClassType(true). The day list comes
        // before the title.
        return ISirenEntity.Builder.builder()
                .classType("itemDeliverySingleDay")
                .addEmbeddedEntities(newRoot, textField)
                .build();
    }

    /**
     * Tracks the slot type and applies the day filter.
     */
    private void onDaySlotChanged(ISirenEntity sirenEntity, boolean selected) {
        // Tracked on every day callback, whether selected or not.
        String keyEvent = slotTypeFor(sirenEntity);
        tracker.setProperty("$slot_type", keyEvent);

        // For the replayed selection, this entity is the selectedConfiguration child.
        final String dayStringProperty = sirenEntity.getPropertiesAsRawMap().get("dayKey").toString();
        if (sirenEntity.getPropertiesAsRawMap().containsKey("filterTitle")) {
            // Only overwritten when present, so an earlier title can remain.
            filterTitle = sirenEntity.getPropertiesAsRawMap().get("filterTitle").toString();
        }
        if (!StringUtils.isNullOrEmpty(dayStringProperty)) {
            // Deselecting a day adds and removes nothing, but filters are still reapplied. An
            // empty dayKey skips both steps.
            if (selected) {
                addFilter("day", dayStringProperty);
                Logger.log("Filer day: %s added", dayStringProperty);
            }
            applyFilters();
        }
    }

    private void onKeySlotChanged(ISirenEntity sirenEntity, boolean selected) {
        // Key taps are ignored until an entity has loaded.
        if (sirenEntity2 != null) {
            final String keyStringProperty = sirenEntity.getPropertiesAsRawMap().get("key").toString();
            if (!StringUtils.isNullOrEmpty(keyStringProperty)) {
                if (selected) {
                    // Each key gets its own entry; for example, key "AM" is stored as "keyAM" ->
                    // "AM". Several keys can be active at once, and deselecting removes only that
                    // one.
                    addFilter("key" + keyStringProperty, keyStringProperty);
                } else {
                    removeFilter("key" + keyStringProperty);
                }
                applyFilters();
            }
        }
    }

    /**
     * Filter unused rows when show "ALL" items.
     *
     * @param nodesList     all rows
     * @param requiredNodes the rows to keep visible
     */
    private List filterEntities(final List nodesList, final List requiredNodes) {

        List extended = new ArrayList();
        // Hidden rows keep their properties but get no children
        List allLabels = new ArrayList();
        for (ISirenEntity item : (List<ISirenEntity>) nodesList) {
            final String fragmentType = "itemDeliveryDayV2";

            // Rows whose class type contains itemDeliveryDayV2 stay fully shown even without a
            // filter match. Every kept row loses its range labels through hideRangeLabels.
            if (item.getClassType().contains(fragmentType) || requiredNodes.contains(item)) {
                Logger.log("zz- 1) Added classType %s", item.getClassType().get(0));
                extended.add(hideRangeLabels(item));
            } else {
                Logger.log("zz- 2) Added classType %s", item.getClassType().get(0));
                ISirenEntity labelEntity = ISirenEntity.Builder.builder()
                        .classType(item.getClassType())
                        .propertiesAsRawMap(item.getPropertiesAsRawMap())
                        .embeddedEntities(allLabels)
                        .build();

                extended.add(labelEntity);
            }
        }
        Logger.log("Filter count: Visibile: %s - Hide: %s", requiredNodes.size(), nodesList.size() - requiredNodes.size());
        return extended;
    }

    /**
     * Find entity position by classType based search
     *
     * @return -1 (no match found) or the position in binding
     */
    private int findPositionByClassType(final RecyclerView recyclerView, final String classType) {
        // Starts at -1 and increments before the test, so the first item is 0; the first match
        // wins. The adapter must be a SirenListAdapter.
        int count = -1;

        for (ISirenEntity entity : (List<ISirenEntity>) ((SirenListAdapter) recyclerView.getAdapter()).getItems()) {
            count++;
            if (entity.getClassType().contains(classType)) {
                return count;
            }
        }
        return -1;
    }

    private String slotTypeFor(ISirenEntity sirenEntity) {
        // Slot type filter.
        String keyEvent;
        // A dayKey of "*" is the show-all day; any other value counts as a single day.
        if ("*".equalsIgnoreCase(sirenEntity.getPropertiesAsRawMap().get("dayKey").toString())) {
            keyEvent = "vedi_tutti";
        } else {
            keyEvent = "giorno_singolo";
        }
        return keyEvent;
    }

    private String sectionClassType(boolean dayFilter) {
        // These two class types must match those built by buildSingleDayEntity and
        // buildTimeSlotsEntity, or later lookups return -1.
        if (dayFilter) {
            return "itemDeliverySingleDay";
        } else {
            return "itemDeliveryTime";
        }
    }

    @Override
    public void onSelectionChanged(String id, String typeKey, boolean selectionState, ISirenEntity sirenEntity, int index) {
        // Stored for every callback before dispatch, even when typeKey is not handled.
        selectedPosition = index;
        Logger.log("onSwitchState: %s - %s", typeKey, selectionState);

        switch (typeKey) {
            // Show-all and single-day taps share one path. It is the "*" dayKey that turns day
            // filtering off.
            case "itemSlotsDay":
            case "itemSlotsShowAll":
                onDaySlotChanged(sirenEntity, selectionState);
                break;
            // Any other type key only updates the position.
            case "itemSlotFilter":
                onKeySlotChanged(sirenEntity, selectionState);
                break;
        }
    }

    @Override
    public void onReload(String type) {

    }

    @Override
    protected void onNavigableEntity(INavigableEntity entity, ISirenEntity sirenEntity) {
        super.onNavigableEntity(entity, sirenEntity);
        // Fields of a buttonNextStep action go to this fragment's own binding context.
        BindingContext parentContext = getBinder();

        ISirenAction sirenAction = sirenEntity.getChildrenByName("buttonNextStep", ISirenAction.class);
        if (parentContext != null && sirenAction != null) {
            SirenFieldUtils.addActionFieldsIfAbsent(parentContext, sirenAction);
        }
        // A buttonNextStep entity's nextStep action goes to the parent context, one level up. Both
        // adds leave fields that are already present untouched.
        ISirenEntity nextStepMainEntity = sirenEntity.getChildrenByName("buttonNextStep", ISirenEntity.class);
        if (parentContext != null && nextStepMainEntity != null) {
            ISirenAction nextAction = nextStepMainEntity.getChildrenByName("nextStep", ISirenAction.class);
            parentContext = parentContext.getParent();
            if (parentContext != null && nextAction != null) {
                SirenFieldUtils.addActionFieldsIfAbsent(parentContext, nextAction);
            }
        }

    }

    @Override
    public void onRadioSelected(String fieldName, boolean state) {
        // The header title is always set. The selected method is shown when the two formatted
        // titles match ignoring case, cleared when they differ, and left as is when either is
        // empty.
        paymentMethodView.setHeaderTitle(getBinder().formatText("selectedHeaderTitle", true));
        final String paymentTitle = getBinder().formatText("selectedPaymentMethodPT", true);
        final String stepTitle = getBinder().formatText("selectedHeaderTitlePT", true);

        if (!StringUtils.isNullOrEmpty(paymentTitle) && !StringUtils.isNullOrEmpty(stepTitle)) {
            if (paymentTitle.equalsIgnoreCase(stepTitle)) {
                paymentMethodView.setHeaderSelectedPaymentMethod(getBinder().formatText("selectedPaymentMethod", true));
            } else {
                paymentMethodView.setHeaderSelectedPaymentMethod(null);
            }
        }
    }

    static class DeliveryBindingAdapter extends BindingGroup {
        /**
         * Three bindings: the billing checkbox matched by view id, and the online payment and note
         * views matched by class. extrasMap carries the parent id to the notes binder.
         */
        DeliveryBindingAdapter(Map extrasMap) {

            createBinding(new BillingCheckBoxBinding())
                    .withViewId(ResourceIds.billingCheckBoxId);

            createBinding(new ItemPaymentOnlineBinder())
                    .forClass(ItemPaymentOnline.class);

            createBinding(new DeliveryNotesBinder(extrasMap))
                    .forClass(NoteView.class);
        }
    }
}
