/*
 * Sets a view's height from the first letter of its entity's size property, mapping s, m, l and e
 * to fixed dp heights that are converted to pixels once, when the class loads.
 */
package app.siren.binding4;

import android.view.View;
import android.view.ViewGroup;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.DeviceUtils;

import java.util.Map;

public class SizeHeightBinder extends DefaultBinding {

  public static final int heightExtraSmall = DeviceUtils.dpToPxByDensity(7);
  public static final int heightSmall = DeviceUtils.dpToPxByDensity(15);
  public static final int heightMedium = DeviceUtils.dpToPxByDensity(20);
  public static final int heightLarge = DeviceUtils.dpToPxByDensity(25);

  /** bind value to given target. */
  @Override
  protected void bindValue(BindingContext context, Object target, View contextView,
      Object currentObject, Map properties) {

    applySizeHeight(context, (View) target, contextView, (ISirenEntity) currentObject, properties);
  }

  protected void applySizeHeight(BindingContext context, View target, View contextView,
      ISirenEntity entity, Map properties) {
    ISirenProperty size = entity.getChildrenByName("size", ISirenProperty.class);

    if (size != null) {
      int height;
      // Only the first character is checked, so "small" and "s" both give heightSmall; any other
      // letter gives the negative default, which the check below skips.
      switch (size.getValue().charAt(0)) {
        case 's':
          height = heightSmall;
          break;
        case 'm':
          height = heightMedium;
          break;
        case 'l':
          height = heightLarge;
          break;
        case 'e':
          height = heightExtraSmall;
          break;
        default:
          height = -42;
          break;
      }

      if (height > 0) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // A view without layout params gets new ones with match-parent width; existing params keep
        // their width and only the height changes.
        if (params == null) {
          params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
          target.setLayoutParams(params);
        } else {
          params.height = height;
        }
      }
    }
  }
}
