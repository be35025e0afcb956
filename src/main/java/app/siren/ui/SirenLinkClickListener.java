/*
 * Click listener that forwards every click, with a fixed parameter map, to a SirenLinkNavigator
 * built once for the link.
 */
package app.siren.ui;

import android.view.View;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.Collections;
import java.util.Map;

public class SirenLinkClickListener implements View.OnClickListener {
   protected final SirenLinkNavigator navigator;
   private final Map params;

   /**
    * Without an explicit strategy, the navigator uses its default, CONDITIONAL_USE_CACHE, and the
    * parameters are an empty map.
    */
   public SirenLinkClickListener(CommonBaseActivity activity, ISirenLink link) {
      this.navigator = new SirenLinkNavigator(activity, link);
      this.params = Collections.EMPTY_MAP;
   }

   public SirenLinkClickListener(CommonBaseActivity activity, ISirenLink link, INavigableEntity.Strategy strategy) {
      this(activity, link, strategy, Collections.EMPTY_MAP);
   }

   /**
    * The caller's map is kept as given and sent as the navigation request's options on each click.
    */
   public SirenLinkClickListener(CommonBaseActivity activity, ISirenLink link, INavigableEntity.Strategy strategy, Map<String, String> params) {
      this.params = params;
      this.navigator = new SirenLinkNavigator(activity, link, strategy);
   }

   @Override
   public void onClick(View v) {
      this.navigator.navigate(v, this.params);
   }
}
