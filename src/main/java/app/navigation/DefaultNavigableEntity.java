/*
 * ViewDescriptor that never creates a view: createView returns null, the title is this class's
 * canonical name, it reports enabled but not visible, and its href is the identifier given to the
 * constructor, or "this" with the no-argument constructor.
 */
package app.navigation;

import app.siren.binding3.ViewDescriptor;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class DefaultNavigableEntity implements ViewDescriptor {
    private String identifier;

    public DefaultNavigableEntity() {
        this("this");
    }

    public DefaultNavigableEntity(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getTitle() {
        return DefaultNavigableEntity.class.getCanonicalName();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public String getHref2() {
        return identifier;
    }

    @Override
    public View createView(Context context, Map sirenState) {
        return null;
    }
}
