/*
 * Turns a siren entity into an always-visible action item on an Android menu. bindValue casts its
 * target and object and hands them to bindMenuItem. That method gives the item a view rendered
 * from the entity's descriptor, or else, when the entity has a url property, an ImageView sized
 * from dimension resources. It then sets the title from the text property and installs a click
 * handler built by the context's delegate, to which the menu item's own click is forwarded along
 * with the item's action view. Icon height and padding are read once per binder instance and
 * reused by later binds.
 */
package app.siren.actions;

import app.resources.DimenResources;

import app.siren.binding3.ViewDescriptor;

import android.content.res.Resources;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.databinding2.BindingContext;
import app.siren.binding4.BaseBinding;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Collections;
import java.util.Map;

// Binds siren action entities to menu items.

public class ActionMenuItemBinder extends BaseBinding {

  /**
   * Placeholder value; bindMenuItem replaces both fields with pixel sizes from resources on its
   * first call.
   */
  private int iconHeight = -42;
  private int iconPadding = -42;

  @Override
  protected void bindValue(BindingContext context,
      Object target,
      View contextView,
      Object currentObject,
      Map properties) {
    bindMenuItem(context, (MenuItem) target, contextView, (ISirenObject) currentObject, properties);
  }

  public View.OnClickListener createClickListener(BindingContext context,
      ISirenEntity currentObject,
      ISirenObject parent) {
    // An empty map is passed to the delegate as the properties.
    final Map properties = Collections.EMPTY_MAP;

    final View.OnClickListener delegateListener =
        context.getDelegate().buildClickListener(context, null, currentObject, parent,
            properties,
            null);
    return delegateListener;
  }

  /** bind on Menu Item opt. */
  protected void bindMenuItem(BindingContext context,
      MenuItem target,
      View contextView,
      ISirenObject currentObject,
      Map properties) {

    // Only the first bind does the resource lookups, and iconPadding is loaded alongside, so
    // checking iconHeight alone covers both fields.
    if (iconHeight == -42) {
      Resources resources = context.getContext().getResources();
      iconHeight = resources.getDimensionPixelSize(DimenResources.menuActionHeight);
      iconPadding = resources.getDimensionPixelSize(DimenResources.menuActionPadding);
    }

    // Objects that are not entities leave the menu item untouched.
    if (currentObject instanceof ISirenEntity) {
      final ISirenEntity object = (ISirenEntity) currentObject;
      // always show the item as an action
      target.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      final Map<String, String> p = object.getPropertiesAsMap();

      final ViewDescriptor actionView = context.createRenderer(null, object);
      // A rendered action view takes precedence; the image fallback is used only when
      // createRenderer returns null for the entity.
      if (actionView != null) {
        final Map contextParams = Collections.EMPTY_MAP;
        final Object o = actionView.createView(context.getContext(), contextParams);
        target.setActionView((View) o);
        context.bindPair((View) o, contextView, object, currentObject.getParent());
      } else {
        bindImageAction(context, target, object, object.getParent());
      }

      bindTitle(context, target, p);
      bindClickListener(context, target, contextView, object, object.getParent());
    }
  }

  protected boolean bindClickListener(BindingContext context,
      MenuItem target,
      View contextView,
      ISirenEntity object,
      ISirenObject parent) {
    final View.OnClickListener listener = createClickListener(context, object, parent);
    this.setClickListener(target, listener);
    return listener != null;
  }

  protected void bindImageAction(BindingContext context,
      MenuItem target,
      ISirenEntity object,
      ISirenObject parent) {
    final Map profile = object.getPropertiesAsMap();
    final String imgUrl = (String) profile.get("url");
    // Without a url property this binder sets no action view on the item.
    if (imgUrl != null) {
      final ImageView actionView = new ImageView(context.getContext());
      final ViewGroup.LayoutParams lp =
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, iconHeight);
      actionView.setLayoutParams(lp);
      actionView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
      target.setActionView(actionView);
      context.bindPair(actionView, null, object, parent);
      actionView.setOnClickListener(createClickListener(context, object, parent));
    }
  }

  protected void bindTitle(BindingContext context, MenuItem target, Map properties) {

    final String title = (String) properties.get("text");
    if (title != null) {
      target.setTitle(title);
    }
  }

  protected void setClickListener(MenuItem target, final View.OnClickListener listener) {
    if (listener != null) {
      target.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          if (listener != null) {
            listener.onClick(item.getActionView());
          }

          // Returning true reports the click to the menu as handled.
          return true;
        }
      });
    }
  }
}
