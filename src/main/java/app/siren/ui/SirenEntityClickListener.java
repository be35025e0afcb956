/*
 * Click listener for a Siren entity that decides at click time whether to show the entity itself
 * or follow a link of its parent. resolveTarget keeps the entity unless the parent is classed
 * "fakeNavigation", has a non-empty conditionId property, and SharedPreferences (obtained through
 * InjectorLocator) holds "true" under that id. onClick then sends a link target through a new
 * SirenLinkNavigator carrying this listener's strategy and parameters. Anything else goes through
 * the entity navigator built at construction.
 */
package app.siren.ui;

import android.content.SharedPreferences;
import android.view.View;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Collections;
import java.util.Map;

public class SirenEntityClickListener implements View.OnClickListener {
   protected final SirenEntityNavigator navigator;
   private final Map params;
   private final ISirenEntity entity;
   private final CommonBaseActivity activity;
   private final INavigableEntity.Strategy strategy;

   public SirenEntityClickListener(CommonBaseActivity activity, ISirenEntity entity, INavigableEntity.Strategy strategy) {
      this(activity, entity, strategy, Collections.EMPTY_MAP);
   }

   public SirenEntityClickListener(CommonBaseActivity activity, ISirenEntity entity, INavigableEntity.Strategy strategy, Map<String, String> params) {
      this.navigator = new SirenEntityNavigator(activity, entity, strategy);
      this.params = params;
      this.entity = entity;
      this.activity = activity;
      this.strategy = strategy;
   }

   // A "fakeNavigation" parent redirects to its first link once its condition flag is stored as "true".
   private ISirenObject resolveTarget(ISirenEntity entity) {
      ISirenObject target = entity;
      // The entity must have a parent, and it is cast to ISirenEntity without a check.
      ISirenEntity parentEntity = (ISirenEntity)entity.getParent();
      if (parentEntity.getClassType().contains("fakeNavigation")) {
         String conditionId = parentEntity.getPropertiesAsMap().get("conditionId");
         if (!StringUtils.isNullOrEmpty(conditionId)) {
            SharedPreferences preferences = InjectorLocator.fromContext(this.activity).getInstance(SharedPreferences.class);
            // A missing key reads as "false", so the redirect happens only when "true" has been
            // stored under the condition id.
            if ("true".equals(preferences.getString(conditionId, "false"))) {
               target = (ISirenObject)CollectionUtils.getFirstOrNull(parentEntity.getLinks());
            }
         }
      }

      return target;
   }

   @Override
   public void onClick(View v) {
      ISirenObject target = this.resolveTarget(this.entity);
      // A null target fails this instanceof test and falls back to entity navigation.
      if (target instanceof ISirenLink) {
         (new SirenLinkNavigator(this.activity, (ISirenLink)target, this.strategy)).navigate(v, this.params);
      } else {
         this.navigator.navigate(v, this.params);
      }

   }
}
