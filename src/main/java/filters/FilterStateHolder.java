/*
 * Getter, setter and reset hook for an owner of a filter state.
 */
package filters;

public interface FilterStateHolder {
    FilterState getFilterState();

    void setFilterState(FilterState state);

    void resetFilterState();
}
