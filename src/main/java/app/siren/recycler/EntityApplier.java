/*
 * Adapts entity binding to a UnaryFunction: each applied ISirenEntity that carries an update
 * configuration is bound onto the stored view together with the stored Siren object, and the
 * function always returns null. Entities that are null, lack that configuration, or resolve to a
 * renderer other than a SirenViewBinder are skipped.
 */
package app.siren.recycler;

import app.siren.binding4.SirenViewBinder;
import app.siren.binding4.ViewRenderer;

import app.databinding2.BindingContext;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.SirenEntityUtils;
import it.galrivex.mobile.commonassets.util.UnaryFunction;

class EntityApplier implements UnaryFunction {

    private View view;
    private BindingContext binder;
    private final ISirenObject sirenObject;
    private final View placeholderView;

    public EntityApplier(View view, BindingContext binder, ISirenObject sirenObject) {
        this.view = view;
        this.binder = binder;
        this.sirenObject = sirenObject;
        // A throwaway view from the binder's context, used only to look up a renderer, so the real
        // view is never passed to getBindingForItem.
        this.placeholderView = new View(this.binder.getContext());
    }

    public Void applyEntity(ISirenEntity sirenEntity) {
        if (sirenEntity != null && SirenEntityUtils.hasUpdateConfiguration(sirenEntity)) {
            ViewRenderer binding = binder.getBindingForItem(placeholderView, sirenEntity);

            if (binding instanceof SirenViewBinder) {
                ((SirenViewBinder) binding).bindObject(binder, null, view, sirenEntity, sirenObject);
            }
        }

        return null;
    }

    @Override
    public Object apply(Object v) {
        return applyEntity((ISirenEntity) v);
    }
}
