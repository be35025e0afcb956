/*
 * Base ViewDescriptor for a navigable entity: its title is the canonical name of the class given
 * to the constructor, it reports disabled and visible, its href is always "this", and the
 * state-taking createView ignores the state and calls the subclass's context-only createView.
 */
package app.navigation;

import app.siren.binding3.ViewDescriptor;

import android.content.Context;

import java.util.Map;

public abstract class BaseNavigableEntity<V> implements ViewDescriptor {
    private final String canonicalName;

    public BaseNavigableEntity(Class<V> type) {
        canonicalName = type.getCanonicalName();
    }

    @Override
    public String getTitle() {
        return canonicalName;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public String getHref2() {
        return "this";
    }

    public abstract V createView(Context context);

    @Override
    public V createView(Context context, Map sirenState) {
        return createView(context);
    }
}
