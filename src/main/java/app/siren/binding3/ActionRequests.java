/*
 * Static helpers for preparing action requests and walking embedded entities. buildRequest seeds
 * an ActionParameterStore with each field's initial value. copyParameters and putIfAbsentParameter
 * move labels between binding contexts. collectEmbeddedEntities recursively flattens the embedded
 * entities a context can render, resolving each child through the spath executor.
 */
package app.siren.binding3;

import android.view.View;

import app.databinding2.BindingContext;
import logging.Logger;
import lookup.EntityLookupException;
import app.siren.resolve.ChildResolver;

import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.UnaryFunction;
import it.galrivex.mobile.commonassets.util.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Shorthand functions for handling requests formulation.
 */
public abstract class ActionRequests {

    /**
     * Each field's own value is stored, null included, so getParameters later drops fields that
     * have no initial value.
     */
    public static ActionParameters buildRequest(BindingContext host, ISirenAction action) {
        ActionParameters params = new ActionParameterStore(host, action);

        for (ISirenActionField field : action.getFields()) {
            params.putField(field, field.getValue() != null ? field.getValue() : null);
        }

        return params;
    }


    /**
     * This method copy all labels from source to destination.
     * @param src the source context.
     * @param dst the destination context.
     */
    public static void copyParameters(BindingContext src, BindingContext dst) {
        // Each key is written with setProperty(..., false). Keys present only in dst are kept, so
        // dst must be reset first for an exact copy, as the reset listener does.
        for (Map.Entry<String, String> entry: src.getKeys()) {
            dst.setProperty(entry.getKey(), entry.getValue(), false);
        }
    }

    /**
     * Appends to flatChildren in depth-first order and calls extraDeepWalker on each added child.
     * A child with no renderer is only logged.
     */
    public static void collectEmbeddedEntities(final BindingContext singleton, final View deviceView, final ISirenEntity entity, final List<ISirenEntity> flatChildren, final UnaryFunction<?, ISirenEntity> extraDeepWalker) {
        ChildResolver resolver = singleton.getContext().getSpathExecutor();
        for (ISirenEntity child : entity.getEmbeddedEntities()) {
            ViewDescriptor descriptor = singleton.createRenderer(deviceView, child);
            if (descriptor != null) {
                ISirenEntity resolvedChild = ActionRequests.resolveEntity(descriptor, child, resolver);
                // For a visible child: if disabled, it is added and not walked. If enabled and its
                // target has embedded entities, it is added and the target is walked. If enabled
                // with a leaf target, it is neither added nor walked. If enabled with no resolved
                // target, it is added but not walked. Invisible children are never added, though
                // enabled ones with non-leaf targets are still walked.
                boolean isL2Child = resolvedChild != null && resolvedChild.getEmbeddedEntities().isEmpty();
                boolean deepCheck = descriptor.isEnabled() && !isL2Child;
                boolean scoutLink = descriptor.isVisible() && (deepCheck || !descriptor.isEnabled());

                if (scoutLink) {
                    flatChildren.add(child);
                    if (extraDeepWalker != null) {
                        extraDeepWalker.apply(child);
                    }
                }

                if (deepCheck && resolvedChild != null) {
                    ActionRequests.collectEmbeddedEntities(singleton, deviceView, resolvedChild, flatChildren, extraDeepWalker);
                }

            }
            else {
                Logger.debug("The Siren configuration for the RecyclerView item contains element (%s) '%s' that is not handled by the current binding view", ViewUtils.getViewTagValue(deviceView), child.getNodeName());
            }
        }


    }

    /**
     * Sets the label only when formatText(key, true) returns null, so any existing value is left
     * in place.
     */
    public static void putIfAbsentParameter(BindingContext context, String key, String value) {
        String currentValue = context.formatText(key, true);
        if (currentValue == null) {
            context.setLabel(key, value);
        }
    }

    /**
     * Only enabled descriptors are resolved, through their href. A non-entity result or a lookup
     * error gives null, which stops the caller from descending.
     */
    private static ISirenEntity resolveEntity(ViewDescriptor descriptor, ISirenEntity entity, ChildResolver resolver) {
        ISirenEntity resolvedChild = null;
        if (descriptor.isEnabled()) {
            try {
                ISirenObject resolvedByHref = resolver.resolve(entity, descriptor.getHref2());
                if (resolvedByHref instanceof ISirenEntity) {
                    resolvedChild = (ISirenEntity)resolvedByHref;
                }
            }
            catch (EntityLookupException e) {
                Logger.error(e, "Error while extracting %s", descriptor.getHref2());
            }
        }
        return resolvedChild;
    }

}
