package app.siren.binding3;

import android.content.Context;

import java.util.Map;

/**
 * Describes how a binding handles a Siren entity.
 */
public interface ViewDescriptor {

    /**
     * collectEmbeddedEntities resolves getHref2 only for enabled descriptors, and adds entries
     * only when they are visible.
     */
    boolean isEnabled();

    boolean isVisible();

    Object createView(Context context, Map params);

    String getTitle();

    String getHref2();

}
