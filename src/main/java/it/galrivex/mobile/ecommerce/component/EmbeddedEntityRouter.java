/*
 * Only an entity's first class type is used as its key. registerEntity overwrites an earlier
 * container for the same type. A dismissal removes the entry, so a second dismissEmbedded call
 * skips that entity until it is registered again.
 */
package it.galrivex.mobile.ecommerce.component;

import android.content.Context;
import android.content.ContextWrapper;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.ecommerce.dialog.ModalCustomUpdatableComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the type of each registered entity to the type of its container, so that
 * embedded entities can be dismissed when their container is handled.
 */
public class EmbeddedEntityRouter extends ContextWrapper {
    /**
     * Keys are first class types, possibly null; values are container types as Strings.
     */
    private Map entityTypes= new HashMap();
    public EmbeddedEntityRouter(Context context) {
        super(context);
    }

    private void dismissEntity(ModalCustomUpdatableComponent customComponent, ISirenEntity entity){
        entityTypes.remove(CollectionUtils.getFirstOrNull(entity.getClassType()));
        if(customComponent!=null){
            customComponent.onEntityLoaded(entity.getSelfLink(),entity);
        }
    }


    public void registerEntity(String containerType, ISirenEntity target) {
        entityTypes.put((String) CollectionUtils.getFirstOrNull(target.getClassType()), containerType);
    }

    public void dismissEmbedded(ModalCustomUpdatableComponent customComponent, ISirenEntity entity) {
        List<ISirenEntity> embeddedEntities = entity.getEmbeddedEntities();
        for(ISirenEntity embeddedEntity : embeddedEntities){
            // Matches when the child's first class type is registered and its container equals the
            // parent's first class type, ignoring case. Example: a child "cartItem" registered for
            // "CART" matches a parent of type "cart".
            if(entityTypes.keySet().contains(CollectionUtils.getFirstOrNull(embeddedEntity.getClassType())) && ((String) entityTypes.get(CollectionUtils.getFirstOrNull(embeddedEntity.getClassType())))
                    .equalsIgnoreCase(CollectionUtils.getFirstOrNull(entity.getClassType()))){
                dismissEntity(customComponent,embeddedEntity);
            }
        }
    }

    public void unregister(String type){entityTypes.remove(type);}
}
