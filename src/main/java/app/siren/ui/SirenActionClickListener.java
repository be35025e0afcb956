/*
 * Click listener that sends each click to a SirenActionExecutor, which it builds once at
 * construction, and passes the stored parameter map along as the request options.
 */
package app.siren.ui;

import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.Collections;
import java.util.Map;

public class SirenActionClickListener implements View.OnClickListener {
   private final SirenActionExecutor actionHandler;
   private final Map params;

   public SirenActionClickListener(ISirenAction action, CommonBaseActivity activity, BindingContext host) {
      // The short form takes the strategy from the host, leaves the session cache alone and sends
      // an empty parameter map.
      this(action, activity, host, host.getStrategy(), false, Collections.EMPTY_MAP);
   }

   public SirenActionClickListener(ISirenAction action, CommonBaseActivity activity, BindingContext host, INavigableEntity.Strategy strategy, boolean invalidateCache, Map<String, String> params) {
      // Encodes the flag for the executor, which tests bit value 2: true gives 2 (2 & 2 == 2, so
      // invalidation is on), and false gives 1 (1 & 2 == 0, so it is off).
      int options = invalidateCache ? 2 : 1;

      this.actionHandler = new SirenActionExecutor(action, activity, host, strategy, options);
      this.params = params;
   }

   @Override
   public void onClick(View v) {
      this.actionHandler.execute(v, this.params);
   }
}
