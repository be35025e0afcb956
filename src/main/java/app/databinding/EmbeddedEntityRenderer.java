/*
 * Renders a Siren entity into a CollectionView. Both binder entry points cast their inputs and go
 * through renderEmbedded. That method first runs the base binder, then, if the entity has a child
 * named "list", clears the collection and adds one view per entity embedded in that child. The
 * binding context picks a renderer for each child view and then binds the view together with the
 * entity and its parent.
 */
package app.databinding;

import android.view.View;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding3.ViewDescriptor;
import app.siren.binding4.SirenViewBinder;
import app.siren.view.CollectionView;

import it.galrivex.mobile.commonassets.model.AbstractSirenObject;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmbeddedEntityRenderer extends SirenViewBinder {

  @Override
  public void bindSirenObject(BindingContext bindingContext, View target, View view, ISirenObject sirenObject, Map params)
      throws BindingException {
    // target must be a CollectionView; the cast throws otherwise.
    renderEmbedded(bindingContext, (CollectionView) target, view, sirenObject, params);
  }

  @Override
  public void bindValue(BindingContext bindingContext, Object target, View view, Object value, Map params) throws BindingException {
    // value must be an ISirenObject; it then takes the same path as bindSirenObject.
    renderEmbedded(bindingContext, (CollectionView) target, view, (ISirenObject) value, params);
  }

  public void renderEmbedded(BindingContext bindingContext, CollectionView collectionView, View view, ISirenObject sirenObject, Map params) throws BindingException {
    // The base binding runs first, so the container's own state is set before its children are
    // rebuilt.
    super.bindSirenObject(bindingContext, collectionView, view, sirenObject, params);
    // The object must also be an AbstractSirenObject, which is where getChildByName is called.
    AbstractSirenObject sirenEntity = (AbstractSirenObject) (ISirenEntity) sirenObject;

    // rebuild the collection from the entities embedded in the "list" child
    if (sirenEntity.getChildByName("list") != null) {
      List<ISirenEntity> embeddedEntities = ((ISirenEntity) sirenEntity.getChildByName("list")).getEmbeddedEntities();
      // Clearing before adding makes a repeated bind replace the children rather than append to
      // them. When there is no list child, the earlier children are left in place.
      collectionView.getCollection().removeAllViews();

      Iterator iterator = embeddedEntities.iterator();

      while (iterator.hasNext()) {
        ISirenEntity entity = (ISirenEntity) iterator.next();
        ViewDescriptor descriptor = bindingContext.createRenderer(null, entity);
        // Entities for which the context returns no descriptor are skipped. With five embedded
        // entities and one unmatched, four views are added.
        if (descriptor != null) {
          View child = (View) descriptor.createView(bindingContext.getContext(), Collections.EMPTY_MAP);
          // The child is added to the collection before bindPair, so it already has a parent when
          // it is bound.
          collectionView.getCollection().addView(child);
          bindingContext.bindPair(child, collectionView, entity, sirenEntity);
        }
      }
    }

  }
}
