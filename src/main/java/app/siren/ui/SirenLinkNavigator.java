/*
 * Turns a Siren link into a navigation request for the activity's Siren navigator and picks the
 * cache strategy from connectivity at the moment of navigation. The strategy given at
 * construction, CONDITIONAL_USE_CACHE by default, matters only while online, where it is passed to
 * SirenModelUtil.getStrategy with the link.
 */
package app.siren.ui;

import android.view.View;

import logging.Logger;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.ActivityViewHierarchy;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.Map;

public class SirenLinkNavigator {
   private final CommonBaseActivity activity;
   private final ISirenLink link;
   private final INavigableEntity.Strategy strategy;

   public SirenLinkNavigator(CommonBaseActivity activity, ISirenLink link) {
      this(activity, link, INavigableEntity.Strategy.CONDITIONAL_USE_CACHE);
   }

   public SirenLinkNavigator(CommonBaseActivity activity, ISirenLink link, INavigableEntity.Strategy strategy) {
      this.activity = activity;
      this.link = link;
      this.strategy = strategy;
   }

   /**
    * Offline always yields USE_CACHE, whatever the link or the stored strategy say; online,
    * SirenModelUtil.getStrategy decides from the link, with the stored strategy as its second
    * argument.
    */
   private INavigableEntity.Strategy resolveStrategy(boolean connected) {
      INavigableEntity.Strategy targetStrategy;
      if (connected) {
         targetStrategy = SirenModelUtil.getStrategy(this.link, this.strategy);
      } else {
         targetStrategy = INavigableEntity.Strategy.USE_CACHE;
      }

      return targetStrategy;
   }

   public void navigate(View v, Map<String, String> options) {
      INavigableEntity.Strategy strategy = this.resolveStrategy(this.activity.isConnected());
      Logger.log("Using strategy %s", this.strategy);
      // followHint is set only when the link names a next state class, and
      // originatedByMasterSection reflects whether the clicked view lies inside the activity root.
      SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create().navigableComponent(this.link).strategy(strategy).kind(this.activity.getForegroundTag()).options(options).originatedByMasterSection(ActivityViewHierarchy.isInsideActivityRoot(v)).followHint(null != this.link.getNextStateClass()).build();
      this.activity.getSirenNavigator().navigate(request);
   }
}
