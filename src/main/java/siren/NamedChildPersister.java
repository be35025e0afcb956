package siren;

import app.siren.binding3.FieldResolver;
import cache.SirenCache;
import it.galrivex.mobile.commonassets.EpochConstants;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import siren.io.SirenParseException;
import siren.io.SirenSerializeException;
import siren.io.SirenSerializer;
import logging.Logger;

import java.io.IOException;

/**
 * Pulls one named child out of a Siren entity, binds it into the field resolver, and writes its
 * serialized form to the Siren cache. The entry is keyed by the child name and tagged
 * SIREN_CACHE_TAG, so SirenEntityProcessor clears it whenever it handles an entity of class
 * "start".
 */
public class NamedChildPersister implements SirenEntityHandler {
    private final String childName;
    private final FieldResolver cache;
    private final SirenCache persister;
    private final SirenSerializer serializer;

    public NamedChildPersister(String childName2, FieldResolver cache2, SirenCache persister2, SirenSerializer serializer2) {
        this.childName = childName2;
        this.cache = cache2;
        this.persister = persister2;
        this.serializer = serializer2;
    }

    @Override // siren.SirenEntityHandler
    public void handle(ISirenEntity entity) {
        ISirenEntity childEntity = entity.getChildrenByName(this.childName, ISirenEntity.class);
        // An entity without that child is ignored, leaving both the resolver and the cache
        // untouched.
        if (childEntity != null) {
            // Binding happens before persisting, so the resolver keeps the child even when
            // serialization or the cache write fails below.
            this.cache.bindEntity(childEntity);
            try {
                this.persister.putJson(this.childName, this.serializer.serialize(childEntity), EpochConstants.epochDate, "SIREN_CACHE_TAG");
            } catch (SirenSerializeException | SirenParseException | IOException e) {
                Logger.error(e, "Error while persisting %s siren entity");
            }
        }
    }
}
