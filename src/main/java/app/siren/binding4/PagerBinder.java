/*
 * Fills a ViewPager with one page per embedded child entity of the bound entity. bindPager creates
 * an EntityPagerAdapter only when there are children, passing the parentObject property as the
 * parent for each page binding. The adapter renders pages on demand in instantiateItem: it asks
 * the context for a descriptor for the child, builds or reuses a view, applies the adapter's
 * alpha, tags the view for width-fitted images, adds it to the pager and binds it. Pages are keyed
 * by the view itself, so destroyItem only removes that view.
 */
package app.siren.binding4;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding3.ViewDescriptor;

import logging.Logger;

import it.galrivex.mobile.commonassets.ViewIds;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * PagerBinder populates a ViewPager with the embedded ISirenEntity children of the bound entity.
 * For each child the view descriptor is located, a View is rendered and added to the ViewPager.
 */
public class PagerBinder extends DefaultBinding {
  public static class EntityPagerAdapter extends PagerAdapter {

    private final BindingContext renderer;
    private final View container;
    private final ISirenObject parentObject;
    private final List entities;
    /**
     * Weak reference, so createView reuses the held view only while it is still reachable.
     */
    private WeakReference cachedView;
    /**
     * Alpha applied to every page: 1.0 normally, 0.5 when the adapter is constructed in gallery
     * mode.
     */
    private float itemAlpha;

    public EntityPagerAdapter(BindingContext renderer,
        View container,
        ISirenObject parentObject,
        List<ISirenEntity> entities,
        boolean gallery) {
      this.renderer = renderer;
      this.container = container;
      this.parentObject = parentObject;
      this.entities = entities;
      cachedView = null;
      itemAlpha = 1.0F;

      if (gallery) {
        itemAlpha = 0.5F;
      }
    }

    @Override
    public int getCount() {
      return entities.size();
    }

    private ISirenEntity entityAt(int i) {
      return (ISirenEntity) entities.get(i);
    }

    // marks the page view with "fitImageWidth" so its image is fitted to the page width
    private void markFitImageWidth(View v) {
      ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
      v.setLayoutParams(layoutParams);
      v.setTag(ViewIds.imageFitTag, "fitImageWidth");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      final ISirenEntity entity = entityAt(position);
      final BindingContext context = this.renderer;

      final ViewDescriptor rendererView = context.createRenderer(this.container, entity);
      // With no descriptor for the child, no view is added and null is returned as the page
      // object.
      if (rendererView != null) {
        View itemView = createView(container, rendererView);
        itemView.setAlpha(itemAlpha);
        markFitImageWidth(itemView);

        container.addView(itemView);

        // A bind failure is logged rather than thrown, which leaves an added but unbound page in
        // the pager.
        try {
          context.bindPair(itemView, container, entity, parentObject);
        } catch (BindingException ex) {
          Logger.log(ex, "Pager Adapter failed to bind item %s", itemView);
        }

        return itemView;
      } else {
        return null;
      }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      final View v = (View) object;
      container.removeView(v);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as the key object, so an identity comparison
      // is enough.
      return view == object;
    }

    protected View createView(final ViewGroup container, final ViewDescriptor rendererView) {
      View view = null;

      if (cachedView != null) {
        view = (View) cachedView.get();
      }

      if (view == null) {
        final Map viewParams = Collections.EMPTY_MAP;
        final Object obj = rendererView.createView(container.getContext(), viewParams);
        view = (View) obj;
      }

      return view;
    }
  }

  protected void bindPager(BindingContext context,
      ViewPager target,
      View contextView,
      ISirenEntity currentObject,
      Map properties) {
    final ISirenEntity entity = currentObject;
    final List<ISirenEntity> entities = entity.getEmbeddedEntities();

    boolean gallery = false;

    // An empty child list leaves the pager's current adapter in place.
    if (!entities.isEmpty()) {
      final ISirenObject parentObject = (ISirenObject) properties.get("parentObject");
      final EntityPagerAdapter adapter =
          new EntityPagerAdapter(context, target, parentObject, entities, gallery);
      target.setAdapter(adapter);
    }
  }

  /**
   * bind value to given target.
   *
   * @param target
   *          Container Target.
   */
  @Override
  protected void bindValue(BindingContext context,
      Object target,
      View contextView,
      Object currentObject,
      Map properties) {
    bindPager(context, (ViewPager) target, contextView, (ISirenEntity) currentObject, properties);
  }
}
