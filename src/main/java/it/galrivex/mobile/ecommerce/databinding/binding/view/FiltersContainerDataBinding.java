/*
 * Builds a selected-filters bar for a ListSectionView from the filter state held by
 * FilterStateHolder. The bound entity's "itemSelectedFiltersContainer" child serves as a style
 * template: its title label, chip colours, border and maximum chip count are copied into fresh
 * entities. The result is a new "itemSelectedFiltersContainerCustom" entity holding a title label
 * and a list. The list has one chip per filter, a "+N" chip when the filters exceed the maximum,
 * and a remove-all chip when it holds more than one item. That entity is then handed to the
 * binding context.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import app.siren.binding4.SirenViewBinder;
import app.databinding2.BindingContext;
import app.cards2.ListSectionView;
import app.elements.ViewAnnotation;
import app.siren.binding3.BindingException;
import filters.FilterState;
import filters.FilterStateHolder;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FiltersContainerDataBinding extends SirenViewBinder {

    /**
     * Copies the background and label colour of the template's "itemMoreSelectedFilter" container
     * into a new chip whose text is the given count sign, such as "+2". The template must hold
     * list, item, container and label children, or a NullPointerException follows.
     */
    private ISirenEntity buildMoreSelectedFilter(String moreCountSign, @NonNull ISirenEntity parentObject) {
        // <-- container style -->
        ISirenEntity listEntity = (ISirenEntity) parentObject.getChildByName("list");
        ISirenEntity itemEntity = (ISirenEntity) listEntity.getChildByName("itemMoreSelectedFilter");
        ISirenEntity containerEntity = (ISirenEntity) itemEntity.getChildByName("container");
        String bgColor = (String) containerEntity.getPropertiesAsRawMap().get("bgColor");
        ISirenEntity labelContainerEntity = (ISirenEntity) containerEntity.getChildByName("label");
        String labelColor = (String) labelContainerEntity.getPropertiesAsRawMap().get("color");
        // </-- container style -->

        // <-- item style -->
        ISirenEntity builtIemEntity = ISirenEntity.Builder.builder()
                .addClassType("itemMoreSelectedFilter")
                .addEmbeddedEntities(ISirenEntity.Builder.builder()
                        .addClassType("container")
                        .putPropertiesAsRawMap("bgColor", bgColor)
                        .addEmbeddedEntities(ISirenEntity.Builder.builder()
                                .addClassType("label")
                                .putPropertiesAsRawMap("text", moreCountSign)
                                .putPropertiesAsRawMap("color", labelColor)
                                .build())
                        .build())
                .build();
        // </-- item style -->

        return builtIemEntity;
    }

    /**
     * Works like buildMoreSelectedFilter but for "itemRemoveAllFilter". It also copies the border
     * size and colour, and it takes the label text from the template instead of a computed value.
     */
    private ISirenEntity buildRemoveAllFilter(@NonNull ISirenEntity parentObject) {
        // <-- container style -->
        ISirenEntity listEntity = (ISirenEntity) parentObject.getChildByName("list");
        ISirenEntity itemEntity = (ISirenEntity) listEntity.getChildByName("itemRemoveAllFilter");
        ISirenEntity containerEntity = (ISirenEntity) itemEntity.getChildByName("container");
        String bgColor = (String) containerEntity.getPropertiesAsRawMap().get("bgColor");
        String borderSize = (String) containerEntity.getPropertiesAsRawMap().get("borderSize");
        String borderColor = (String) containerEntity.getPropertiesAsRawMap().get("borderColor");
        ISirenEntity labelContainerEntity = (ISirenEntity) containerEntity.getChildByName("label");
        String labelColor = (String) labelContainerEntity.getPropertiesAsRawMap().get("color");
        String labelText = (String) labelContainerEntity.getPropertiesAsRawMap().get("text");
        // </-- container style -->

        // <-- item style -->
        ISirenEntity builtIemEntity = ISirenEntity.Builder.builder()
                .addClassType("itemRemoveAllFilter")
                .addEmbeddedEntities(ISirenEntity.Builder.builder()
                        .addClassType("container")
                        .putPropertiesAsRawMap("bgColor", bgColor)
                        .putPropertiesAsRawMap("borderSize", borderSize)
                        .putPropertiesAsRawMap("borderColor", borderColor)
                        .addEmbeddedEntities(ISirenEntity.Builder.builder()
                                .addClassType("label")
                                .putPropertiesAsRawMap("text", labelText)
                                .putPropertiesAsRawMap("color", labelColor)
                                .build())
                        .build())
                .build();
        // </-- item style -->

        return builtIemEntity;
    }

    /**
     * Keeps the raw key and value as properties on the chip entity itself while the label shows
     * the decoded text, so each chip still carries the exact value held in the filter state.
     */
    private ISirenEntity buildSelectedFilter(String label, String bgColor, String labelColor, String key, String value) {
        ISirenEntity builtIemEntity = ISirenEntity.Builder.builder()
                .addClassType("itemSelectedFilter")
                .putPropertiesAsRawMap("key", key)
                .putPropertiesAsRawMap("value", value)
                .addEmbeddedEntities(ISirenEntity.Builder.builder()
                        .addClassType("container")
                        .putPropertiesAsRawMap("bgColor", bgColor)
                        .addEmbeddedEntities(ISirenEntity.Builder.builder()
                                .addClassType("label")
                                .putPropertiesAsRawMap("text", label)
                                .putPropertiesAsRawMap("color", labelColor)
                                .build())
                        .build())
                .build();

        return builtIemEntity;
    }

    /**
     * Expects a list of Map.Entry with String key and value. Colours are read once from the
     * "itemSelectedFilter" template and shared by every chip, and the chip order follows the input
     * list.
     */
    private List buildSelectedFilters(List mappedFilterList, @NonNull ISirenEntity parentObject) {
        ISirenEntity listEntity = (ISirenEntity) parentObject.getChildByName("list");
        ISirenEntity itemEntity = (ISirenEntity) listEntity.getChildByName("itemSelectedFilter");
        ISirenEntity containerEntity = (ISirenEntity) itemEntity.getChildByName("container");
        String bgColor = (String) containerEntity.getPropertiesAsRawMap().get("bgColor");
        ISirenEntity labelContainerEntity = (ISirenEntity) containerEntity.getChildByName("label");
        String labelColor = (String) labelContainerEntity.getPropertiesAsRawMap().get("color");
        List filterList = new ArrayList();
        Iterator map = mappedFilterList.iterator();
        while (map.hasNext()) {
            Map.Entry entry = (Map.Entry) map.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            String label;
            // The Charset overload of URLDecoder.decode exists from API 33; older devices use the
            // single-argument form, which decodes with the platform default charset. Either way
            // "Red%20Wine" or "Red+Wine" shows as "Red Wine", and a malformed escape such as a
            // trailing "%" throws IllegalArgumentException.
            if (Build.VERSION.SDK_INT >= 33) {
                label = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } else {
                label = URLDecoder.decode(value);
            }
            filterList.add(buildSelectedFilter(label, bgColor, labelColor, key, value));
        }
        return filterList;
    }

    /**
     * Wraps the chips, in their order, as the embedded entities of a new "list" entity.
     */
    private ISirenEntity buildFiltersList(@NonNull final List filterList) {
        ISirenEntity builtListEntity = ISirenEntity.Builder.builder()
                .addClassType("list")
                .addEmbeddedEntities(filterList)
                .build();
        return builtListEntity;
    }

    /**
     * Copies the text, typeface and colour of the template's "titleLabel" so the custom entity
     * carries its own label.
     */
    private ISirenEntity buildTitleLabel(@NonNull final ISirenEntity parentObject) {
        // <-- label style -->
        ISirenEntity titleLabelEntity = (ISirenEntity) parentObject.getChildByName("titleLabel");
        String titleLabelText = (String) titleLabelEntity.getPropertiesAsRawMap().get("text");
        String titleLabelTextFace = (String) titleLabelEntity.getPropertiesAsRawMap().get("textFace");
        String titleLabelColor = (String) titleLabelEntity.getPropertiesAsRawMap().get("color");
        // </-- label style -->

        ISirenEntity builtLabelEntity = ISirenEntity.Builder.builder()
                .addClassType("titleLabel")
                .putPropertiesAsRawMap("text", titleLabelText)
                .putPropertiesAsRawMap("textFace", titleLabelTextFace)
                .putPropertiesAsRawMap("color", titleLabelColor)
                .build();

        return builtLabelEntity;
    }

    /**
     * Reads "maxLength" from the template's list as a string. When it is absent or not an integer
     * the limit stays 4, so "6" gives 6 and "six" gives 4.
     */
    private int getMaxLength(@NonNull final ISirenEntity parentObject) {
        ISirenEntity listEntity = (ISirenEntity) parentObject.getChildByName("list");
        String maxLength = (String) listEntity.getPropertiesAsRawMap().get("maxLength");

        int maxLengthValue = 4;

        if (maxLength != null) {
            try {
                maxLengthValue = Integer.parseInt(maxLength);
            } catch (NumberFormatException e) {
            }
        }

        return maxLengthValue;
    }

    private ISirenEntity getItemSelectedFiltersContainer(ISirenEntity sirenObject) {
        ISirenEntity itemSelectedFiltersContainer = (ISirenEntity) sirenObject.getChildByName("itemSelectedFiltersContainer");
        return itemSelectedFiltersContainer;
    }

    @Override
    public void bindValue(@NonNull BindingContext context, @NonNull Object view, @NonNull View element, @NonNull Object object, Map rootElements) throws BindingException {
        bindFilters(context, (ListSectionView) view, element, (ISirenObject) object, rootElements);
    }

    public void bindFilters(@NonNull BindingContext context, @NonNull ListSectionView view, @NonNull View element, @NonNull ISirenObject sirenObject, Map rootElements) throws BindingException {
        super.bindSirenObject(context, view, element, sirenObject, rootElements);

        // The object must be an ISirenEntity, or this cast throws ClassCastException.
        ISirenEntity sirenEntity = (ISirenEntity) sirenObject;

        // A bound entity that already has a "list" child is left as it is, so the bar is built
        // only for entities without one.
        ISirenObject existingList = sirenEntity.getChildByName("list");

        if (existingList == null) {
            // obtain selected filters
            FilterStateHolder filterStateHolder = ServiceInjector.InjectorLocator.fromContext(context.getContext()).getInstance(FilterStateHolder.class);
            FilterState filterState = filterStateHolder.getFilterState();
            // With no active filters nothing further is bound.
            if (filterState.filterCount() > 0) {
                // prepare lists to bind into the custom siren entity
                final ISirenEntity itemSelectedFiltersContainer = getItemSelectedFiltersContainer(sirenEntity);
                ISirenEntity builtIemEntity = buildTitleLabel(itemSelectedFiltersContainer);
                List mappedFilterList = filterState.getFilterPairs(true);
                final List filtersList = new ArrayList();
                int maxLength = getMaxLength(itemSelectedFiltersContainer);
                // Trace with maxLength 4: three filters give three chips; six filters give the
                // first four as chips plus a "+2" chip, the count being the total minus the
                // subList prefix.
                if (mappedFilterList.size() <= maxLength) {
                    filtersList.addAll(buildSelectedFilters(mappedFilterList, itemSelectedFiltersContainer));
                } else {
                    List mappedFilterListFx = mappedFilterList.subList(0, maxLength);
                    filtersList.addAll(buildSelectedFilters(mappedFilterListFx, itemSelectedFiltersContainer));
                    ISirenEntity moreFiltersEntity = buildMoreSelectedFilter("+" + (mappedFilterList.size() - mappedFilterListFx.size()), itemSelectedFiltersContainer);
                    filtersList.add(moreFiltersEntity);
                }
                // Remove-all is added only when at least two items exist, counting a "+N" chip. A
                // single filter therefore gets no remove-all chip, while two filters get one.
                if (filtersList.size() > 1) {
                    filtersList.add(buildRemoveAllFilter(itemSelectedFiltersContainer));
                }
                ISirenEntity builtListEntity = buildFiltersList(filtersList);

                // <-- custom siren entity -->
                ISirenEntity builtEntity = ISirenEntity.Builder.builder()
                        .addClassType("itemSelectedFiltersContainerCustom")
                        .addEmbeddedEntities(builtIemEntity)
                        .addEmbeddedEntities(builtListEntity)
                        .build();
                // </-- custom siren entity -->

                // <-- binding -->
                for (ViewAnnotation viewElement : view.getViewElements().asList()) {
                    if (!viewElement.getOnlineExpression().equalsIgnoreCase("this")) {
                        context.bindPair(view, element, builtEntity, sirenEntity.getParent());
                    }
                }
            }
        }
    }

    /**
     * Routes to bindFilters, which calls the superclass binding itself, so routing back through
     * this override would recurse.
     */
    @Override
    public void bindSirenObject(@NonNull BindingContext context, @NonNull View view, @NonNull View element, @NonNull ISirenObject sirenObject, Map rootElements) throws BindingException {
        bindFilters(context, (ListSectionView) view, element, sirenObject, rootElements);
    }
}
