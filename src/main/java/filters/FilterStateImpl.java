/*
 * Keeps filters in a map keyed by key_value strings, where each entry holds the original key and
 * value as a Pair, and keeps a second map as a snapshot of the filters. saveSnapshot copies the
 * working filters into the snapshot and sets the snapshot flag, and restoreSnapshot copies them
 * back. buildQuery serialises only the snapshot, so filters added after the last save are left out
 * of the query. reset sets the dirty flag; otherwise the flags are plain fields set by callers.
 */
package filters;

import android.util.Pair;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterStateImpl implements FilterState {
    private boolean snapshotTaken = false, dirty = false, active = false;

    /**
     * Raw maps from composite key to Pair; HashMap iteration order is unspecified, so pair lists
     * and query parameters come out in no fixed order.
     */
    Map filters = new HashMap();
    Map snapshot = new HashMap();

    public FilterStateImpl() {
        setSnapshotTaken(false);
        setDirty(false);
    }

    /**
     * For example, key color and value red give color_red; adding the same pair twice keeps a
     * single entry.
     */
    private String buildKey(String key, String value) {
        return key + "_" + value;
    }

    @Override
    public boolean hasFilter(String key, String value) {
        String hashKey = buildKey(key, value);
        return filters.containsKey(hashKey);
    }

    @Override
    public int filterCount() {
        return filters.keySet().size();
    }

    @Override
    public void saveSnapshot() {
        snapshot.clear();
        snapshot.putAll(filters);
        setSnapshotTaken(true);
    }

    @Override
    public void clear() {
        filters.clear();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setSnapshotTaken(boolean shouldApply) {
        snapshotTaken = shouldApply;
    }

    @Override
    public List<Map.Entry<String, String>> getFilterPairs(Boolean hidden) {
        List<Map.Entry<String, String>> list = new ArrayList<>();
        for (String item : (Set<String>) filters.keySet()) {
            Pair pair = (Pair) filters.get(item);

            if (pair != null) {
                if (!hidden) {
                    if (item.contains("hidden_")) {
                        list.add(
                            new AbstractMap.SimpleImmutableEntry<>(((String) pair.first).replace("hidden_", ""), (String) pair.second)
                        );
                    } else {
                        list.add(
                            new AbstractMap.SimpleImmutableEntry<>((String) pair.first, (String) pair.second)
                        );
                    }
                } else {
                    if (!item.contains("hidden_")) {
                        list.add(
                            new AbstractMap.SimpleImmutableEntry<>((String) pair.first, (String) pair.second)
                        );
                    }
                }
            }
        }

        return list;
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void setDirty(boolean shouldApply) {
        dirty = shouldApply;
    }

    @Override
    public void removeFilter(String key, String value) {
        filters.remove(buildKey(key, value));
    }

    @Override
    public void updateFilter(boolean apply, String key, String value) {
        if (apply) {
            addFilter(key, value);
        } else {
            removeFilter(key, value);
        }
    }

    @Override
    public boolean isSnapshotTaken() {
        return snapshotTaken;
    }

    @Override
    public void addFilter(String key, String value) {
        filters.put(buildKey(key, value), new Pair(key, value));
    }

    @Override
    public void restoreSnapshot() {
        // Clearing first drops any filter added since the last save, so the result equals the
        // snapshot exactly.
        filters.clear();
        filters.putAll(snapshot);
    }

    @Override
    public String buildQuery(String url) {
        StringBuilder builder = new StringBuilder();

        if (url != null) {
            if (url.contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }
        }

        for (String item : (Set<String>) snapshot.keySet()) {
            Pair pair = (Pair) snapshot.get(item);

            if (pair != null) {
                builder.append(pair.first);
                builder.append("=");
                builder.append(pair.second);
                builder.append("&");
            }
        }

        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void reset() {
        // Clears both maps and marks the state dirty, which the search filter controller turns
        // into a reset navigation on its next applyPendingFilters call.
        filters.clear();
        snapshot.clear();
        active = false;
        setDirty(true);
    }
}
