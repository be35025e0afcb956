/*
 * Handles each incoming Siren entity. It first clears cache entries by tag: a "root" entity clears
 * SIREN_ROOT_TAG, and a "start" entity clears SIREN_CACHE_TAG. It then applies the "settings"
 * child to the device log filter, binds the "constants" child into the field resolver, and
 * persists both children under SIREN_ROOT_TAG. Finally it records root entities in the tracker.
 */
package siren;

import android.content.Context;

import tracking.EcommerceTracker;
import app.siren.binding3.FieldResolver;
import cache.SirenCache;
import it.galrivex.mobile.commonassets.EpochConstants;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.DeviceLogFilter;
import siren.io.SirenParseException;
import siren.io.SirenSerializeException;
import siren.io.SirenSerializer;
import logging.Logger;

import java.io.IOException;
import java.util.Collections;

public class SirenEntityProcessor implements SirenEntityHandler {
    private final String cacheTag;
    private final FieldResolver cache;
    protected Context context;
    private final SirenCache persister;
    private final SirenSerializer serializer;
    private final EcommerceTracker store;

    public SirenEntityProcessor(Context context2, String cacheTag2, FieldResolver cache2, SirenCache persister2, SirenSerializer serializer2, EcommerceTracker store2) {
        this.cacheTag = cacheTag2;
        this.cache = cache2;
        this.persister = persister2;
        this.serializer = serializer2;
        this.context = context2;
        this.store = store2;
    }

    /**
     * A null entity, such as a missing child, is skipped.
     */
    private void persistEntity(ISirenEntity entity) {
        if (entity != null) {
            try {
                // The cache key is the first entry of the entity's class list, and each entry uses
                // SIREN_ROOT_TAG.
                this.persister.putJson(CollectionUtils.getFirstOrNull(entity.getClassType()), this.serializer.serialize(entity), EpochConstants.epochDate, "SIREN_ROOT_TAG");
            } catch (SirenSerializeException | SirenParseException | IOException e) {
                Logger.error(e, "Error while persisting %s siren entity");
            }
        }
    }

    private void persistRootOrStartTag(ISirenEntity sirenEntity) {
        // The branches are exclusive, so an entity classed both "root" and "start" clears only
        // SIREN_ROOT_TAG.
        if (sirenEntity.getClassType().contains("root")) {
            try {
                this.persister.removeByTag("SIREN_ROOT_TAG");
            } catch (IOException e) {
                // A failed removal is printed and processing continues, so stale entries may
                // survive alongside the new ones.
                e.printStackTrace();
            }
        } else if (sirenEntity.getClassType().contains("start")) {
            try {
                this.persister.removeByTag("SIREN_CACHE_TAG");
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    private void cacheConstants(ISirenEntity entity) {
        ISirenEntity entity2 = entity.getChildrenByName("constants", ISirenEntity.class);
        if (entity2 != null) {
            this.cache.bindEntity(entity2);
            persistEntity(entity2);
        }
    }

    private void applySettings(ISirenEntity entity) {
        ISirenEntity entity2 = entity.getChildrenByName("settings", ISirenEntity.class);
        if (entity2 != null) {
            // Settings take effect in the log filter immediately, before they are persisted.
            DeviceLogFilter.getInstance().updateFromEntity(entity2);
        }
    }

    private void storeRootMap(ISirenEntity entity) {
        if (entity.getClassType().contains("root")) {
            // Only root entities reach the tracker, and they always go with an empty map.
            this.store.put(entity, Collections.EMPTY_MAP);
        }
    }

    private void persistSettings(ISirenEntity entity) {
        persistEntity(entity.getChildrenByName("settings", ISirenEntity.class));
    }

    @Override // siren.SirenEntityHandler
    public void handle(ISirenEntity entity) {
        // Clearing runs first; if it ran after the writes below, a root entity would delete the
        // constants and settings it had just stored under SIREN_ROOT_TAG.
        persistRootOrStartTag(entity);
        applySettings(entity);
        cacheConstants(entity);
        persistSettings(entity);
        storeRootMap(entity);
    }
}
