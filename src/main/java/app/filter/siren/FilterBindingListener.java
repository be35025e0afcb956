package app.filter.siren;

/**
 * Callback interface for filter-binding events.
 * <p>
 * Fragments that display filter UI should implement this interface
 * to react on filter state changes.
 */
public interface FilterBindingListener {

    /** Called when the filter state has changed (added/removed a filter). */
    void onFiltersChanged();

    /** Called when the filters have been cleared or a single filter has been removed. */
    void onFiltersCleared();

    /**
     * ClearFiltersBinder, FilterRemoveBinder and FilterSwitchBinder call only onFiltersChanged and
     * onFiltersCleared on implementers.
     */
    void onFiltersReset();

    void onFiltersRefresh();
}
