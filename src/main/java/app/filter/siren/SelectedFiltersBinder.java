/*
 * Fills a filter-navigation row with its static parts and a summary of the values currently
 * selected for it. bindSelectedFilters binds the description, next image and separator children
 * through bindChildView, then reads the shared FilterState. The row's "uniqueID" property is
 * matched against the keys of the state's pairs, and the matching values become the summary. Up to
 * three values are URL-decoded and joined with ", ", while more than three are shown as a count.
 * The summary view is hidden when the summary is empty; otherwise it is bound and given the text.
 */
package app.filter.siren;

import app.siren.binding4.SirenViewBinder;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.filters.FilterNavigationOptionView;
import filters.FilterState;
import filters.FilterStateHolder;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * View binder that displays a summary of currently selected filters
 * on a FilterNavigationOptionView card.
 * <p>
 * Reads the FilterState from the holder and formats selected values
 * as a comma-separated text (or a count if more than 3 are selected).
 */
public class SelectedFiltersBinder extends SirenViewBinder {

    /**
     * Collects matching values in pair order, keeping duplicates. A null uniqueId matches no key,
     * which gives an empty list.
     */
    private List findValuesByKey(FilterState filterState,String uniqueId){

        List<String> values = new ArrayList<String>();

        for(Map.Entry<String,String> filterPair : filterState.getFilterPairs(true)){
            if(filterPair.getKey().equals(uniqueId)){
                values.add(filterPair.getValue());
            }
        }

        return values;

    }

    /**
     * Returns null when the entity has no properties or no "uniqueID" entry.
     */
    private String getUniqueId(ISirenEntity entity){

        String uniqueId=null;

        if(entity.getProperties()!=null && !entity.getProperties().isEmpty()) {

            Map<String, String> properties = entity.getPropertiesAsMap();
            uniqueId=properties.get("uniqueID");
        }

        return uniqueId;

    }

    /**
     * Binds the child named childViewName onto destination when both the entity and that child
     * exist. A binding failure is printed and swallowed so the rest of the row still binds. The
     * given visibility is applied in every case, even when nothing was bound.
     */
    private void bindChildView(BindingContext context, View destination, ViewGroup parent, ISirenEntity entity, String childViewName, int visibility){
        if(entity!=null) {
            ISirenObject siren = entity.getChildByName(childViewName);
            if (siren != null) {
                try {
                    context.bindPair(destination, parent, (ISirenEntity) siren,entity);
                } catch (BindingException e) {
                    e.printStackTrace();
                }
            }
        }
        destination.setVisibility(visibility);
    }

    @Override
    public void bindValue(BindingContext context, Object toVisit, View originElement, Object data, Map uiHints) throws BindingException {
        bindSelectedFilters(context, (FilterNavigationOptionView) toVisit, originElement, (ISirenObject)data, uiHints);
    }

    public void bindSelectedFilters(BindingContext context, FilterNavigationOptionView destination, View originElement, ISirenObject data, Map uiHints) throws BindingException {
        super.bindSirenObject(context, destination, originElement, data, uiHints);
        // The data must be an ISirenEntity and originElement a ViewGroup, or these casts throw
        // ClassCastException.
        ISirenEntity child = (ISirenEntity) data;
        ViewGroup parent = (ViewGroup) originElement;

        // Bind description
        bindChildView(context,destination.getDescriptionTextView(),parent,child,"description",View.VISIBLE);

        // Bind next image
        bindChildView(context, destination.getNextImg(), parent, child, "nextImg", View.VISIBLE);

        // Bind separator
        bindChildView(context, destination.getSeparator(), parent, child, "separator", View.VISIBLE);

        // The state is looked up on every bind, so rebinding the row reflects the current
        // selection.
        FilterStateHolder filterStateHolder = InjectorLocator.fromContext(context.getContext()).getInstance(FilterStateHolder.class);
        FilterState filterState=filterStateHolder.getFilterState();


        StringBuilder selectedFilters=new StringBuilder();

        // A null state or a count of zero leaves the summary empty, which hides the summary view
        // further down.
        if(filterState!=null && filterState.filterCount()>0) {
            List<String> selectedFiltersValues=findValuesByKey(filterState, getUniqueId(child));
            if(!selectedFiltersValues.isEmpty()){
                int size=selectedFiltersValues.size();
                // Example: five matching values produce "5 selezionati", while exactly three are
                // listed by name.
                if(size>3){
                    selectedFilters.append(size+" selezionati");
                }else {
                    for (int i = 0; i < size; i++) {
                        String selectedFilterValue = selectedFiltersValues.get(i);
                        String decodedSelectedFilterValue;
                        // On API 33 and above the Charset overload decodes as UTF-8; older
                        // versions use the single-argument decode with the platform default
                        // charset. In both cases "%20" and "+" become spaces.
                        if (Build.VERSION.SDK_INT >= 33) {
                            decodedSelectedFilterValue = URLDecoder.decode(selectedFilterValue, StandardCharsets.UTF_8);
                        } else {
                            decodedSelectedFilterValue = URLDecoder.decode(selectedFilterValue);
                        }
                        // The separator goes only between values, so ["A", "B"] becomes "A, B"
                        // with no trailing comma.
                        if (i == size - 1) {
                            selectedFilters.append(decodedSelectedFilterValue);
                        } else {
                            selectedFilters.append(decodedSelectedFilterValue + ", ");
                        }
                    }
                }
            }
        }

        TextView selectedFiltersView=destination.getSelectedFiltersTextView();

        if(selectedFilters.length()==0) {
            // GONE rather than INVISIBLE, so an empty summary takes no space in the row.
            selectedFiltersView.setVisibility(View.GONE);
        }else{
            // The child is bound before setText, so the computed summary is the text that ends up
            // shown.
            bindChildView(context,selectedFiltersView,parent,child,"selectedFilters",View.VISIBLE);
            selectedFiltersView.setText(selectedFilters.toString());
            selectedFiltersView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bindSirenObject(BindingContext context, View toVisit, View originElement, ISirenObject data, Map uiHints) throws BindingException {
        // Casts the target to FilterNavigationOptionView; any other view type throws
        // ClassCastException.
        bindSelectedFilters(context, (FilterNavigationOptionView) toVisit, originElement, data, uiHints);
    }

}
