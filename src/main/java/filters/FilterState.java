/*
 * Contract for a set of key/value filters with a saved snapshot, a query builder and three flags
 * (active, dirty and snapshot taken) that callers set and read independently.
 */
package filters;

import java.util.List;
import java.util.Map;

public interface FilterState {
    boolean hasFilter(String key, String value);

    int filterCount();

    void saveSnapshot();

    void clear();

    boolean isActive();

    void setSnapshotTaken(boolean shouldApply);

    List<Map.Entry<String, String>> getFilterPairs(Boolean hidden);

    boolean isDirty();

    void setDirty(boolean shouldApply);

    void removeFilter(String key, String value);

    void updateFilter(boolean apply, String key, String value);

    boolean isSnapshotTaken();

    void addFilter(String key, String value);

    void restoreSnapshot();

    String buildQuery(String url);

    void setActive(boolean active);

    void reset();
}
