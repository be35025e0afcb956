/*
 * Base for bindings of an entity's embedded entities. collectItems gathers them into a new list
 * through ActionRequests, and resolveContext asks the binding context for a renderer for one item
 * under the parent view.
 */
package app.siren.binding4;

import android.view.View;

import app.databinding2.BindingContext;
import app.siren.binding3.ActionRequests;
import app.siren.binding3.ViewDescriptor;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.ArrayList;
import java.util.List;

public abstract class EntityBinding extends SirenViewBinder {

    protected List collectItems(BindingContext ctx, View parent, ISirenEntity entity) {
        List items = new ArrayList();
        ActionRequests.collectEmbeddedEntities(ctx, parent, entity, items, null);
        return items;
    }

    public ViewDescriptor resolveContext(BindingContext ctx, View parent, ISirenObject item) {
        return ctx.createRenderer(parent, item);
    }

}
