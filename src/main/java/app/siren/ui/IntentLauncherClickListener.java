/*
 * Click listener that builds an intent with IntentUtils.createMapsIntent from a label and a
 * latitude/longitude pair, then starts it from the activity it was constructed with.
 */
package app.siren.ui;

import android.content.Intent;
import android.view.View;

import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.IntentUtils;

public class IntentLauncherClickListener implements View.OnClickListener {
   private final CommonBaseActivity activity;
   private String label;
   private final float latitude;
   private final float longitude;

   public IntentLauncherClickListener(CommonBaseActivity activity, String label, float latitude, float longitude) {
      this.activity = activity;
      // A null label is stored as an empty string, so onClick never passes null for it.
      if (label == null) {
         label = "";
      }

      this.label = label;
      this.latitude = latitude;
      this.longitude = longitude;
   }

   @Override
   public void onClick(View v) {
      Intent intent = IntentUtils.createMapsIntent(this.activity, this.label, this.latitude, this.longitude);
      this.activity.startActivity(intent);
   }
}
