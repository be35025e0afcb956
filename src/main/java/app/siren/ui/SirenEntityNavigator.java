/*
 * Shows an entity the caller already holds. navigate builds a request whose component is the self
 * link of the entity's Siren root and wraps that request and the entity in a NavigationResponse.
 * It then passes the request to the activity's onNavigating and the response to its
 * onConfiguration, in that order, instead of sending the request to the Siren navigator. The
 * strategy defaults to CONDITIONAL_USE_CACHE.
 */
package app.siren.ui;

import android.view.View;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.NavigationResponse;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.Map;

public class SirenEntityNavigator {
   private final CommonBaseActivity activity;
   private final ISirenEntity entity;
   private final INavigableEntity.Strategy strategy;

   public SirenEntityNavigator(CommonBaseActivity activity, ISirenEntity entity) {
      this(activity, entity, INavigableEntity.Strategy.CONDITIONAL_USE_CACHE);
   }

   public SirenEntityNavigator(CommonBaseActivity activity, ISirenEntity entity, INavigableEntity.Strategy strategy) {
      this.activity = activity;
      this.entity = entity;
      this.strategy = strategy;
   }

   public void navigate(View v, Map<String, String> options) {
      ISirenObject root = SirenModelUtil.getRootSirenObject(this.entity);
      // self stays null when the root object is not an ISirenEntity, and the request then has a
      // null navigable component.
      ISirenLink self = null;
      if (root instanceof ISirenEntity) {
         self = SirenModelUtil.getSelf((ISirenEntity)root);
      }

      // followHint is always false here, unlike in SirenLinkNavigator.
      SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create().kind(this.activity.getForegroundTag()).navigableComponent(self).followHint(false).options(options).strategy(this.strategy).build();
      NavigationResponse response = new NavigationResponse(request, this.entity);
      this.activity.onNavigating(request);
      this.activity.onConfiguration(response);
   }
}
