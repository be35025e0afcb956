/*
 * Keeps a shared, per-view registry of targets keyed by target id. bindTarget fills it when a load
 * starts, and unbindTarget, unbindAll or clearTags empty it. Every method synchronizes on the
 * class, so the static map stays consistent across threads. Views are weak keys, so an
 * unreferenced view drops out together with its targets.
 */
package image.target;

import android.view.View;

import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the Picasso targets of a view's pending loads reachable (Picasso itself holds targets
 * weakly), one per target id. Views are held weakly.
 */
final class ItemBinder {

    /**
     * The outer map is weak on the view. Each inner LinkedHashMap keeps insertion order, which is
     * the order getBoundTargets returns.
     */
    private static final Map<View, Map<Integer, Target>> bindings = new WeakHashMap<>();

    private ItemBinder() {
    }

    static synchronized void bindTarget(View view, int id, Target target) {
        Map<Integer, Target> targets = bindings.get(view);
        if (targets == null) {
            targets = new LinkedHashMap<>();
            bindings.put(view, targets);
        }
        // Binding again under the same id replaces the earlier target in place.
        targets.put(id, target);
    }

    /**
     * Drops the binding only if it is still this target's.
     */
    static synchronized void unbindTarget(View view, int id, Target target) {
        Map<Integer, Target> targets = bindings.get(view);
        if (targets != null && target.equals(targets.get(id))) {
            targets.remove(id);
        }
    }

    static synchronized List<Target> getBoundTargets(View view) {
        Map<Integer, Target> targets = bindings.get(view);
        // Returns a copy, so callers can iterate while other calls change the bindings. An unknown
        // view gives an empty list.
        return targets != null ? new ArrayList<>(targets.values()) : new ArrayList<>();
    }

    static synchronized void unbindAll(View view) {
        Map<Integer, Target> targets = bindings.get(view);
        if (targets != null) {
            targets.clear();
        }
    }

    /**
     * Forgets the view altogether.
     */
    static synchronized void clearTags(View view) {
        bindings.remove(view);
    }
}
