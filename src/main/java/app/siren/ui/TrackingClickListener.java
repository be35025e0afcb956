/*
 * Click listener that records an ecommerce tracking event for an entity and then runs a
 * perform-action on it. The tracker is looked up through InjectorLocator from the host's context
 * on every click. The event carries one extra property that marks it as a click.
 */
package app.siren.ui;

import android.view.View;

import app.databinding2.BindingContext;
import tracking.EcommerceTracker;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.SirenEntityPerformAction;

import java.util.HashMap;
import java.util.Map;

public class TrackingClickListener implements View.OnClickListener {
   ISirenEntity entity;
   SirenEntityPerformAction action;
   View view;
   BindingContext host;

   public TrackingClickListener(BindingContext host, View v, ISirenEntity entity, SirenEntityPerformAction action) {
      this.entity = entity;
      this.action = action;
      this.view = v;
      this.host = host;
   }

   protected void trackClick(BindingContext context, ISirenEntity entity) {
      EcommerceTracker tracker = InjectorLocator.fromContext(context.getContext()).getInstance(EcommerceTracker.class);
      Map<String, String> otherProperties = new HashMap();
      otherProperties.put("ecommerce-tracker-action-key", "click");
      tracker.track(entity, otherProperties);
   }

   @Override
   public void onClick(View v) {
      // Tracking runs before the action, so the event is recorded before anything the action
      // triggers.
      this.trackClick(this.host, this.entity);
      this.action.action(this.entity);
   }
}
