/*
 * On click, builds an intent from the stored url through IntentUtils.createCallIntent and starts
 * it from the clicked view's context.
 */
package app.siren.binding4;

import android.content.Intent;
import android.view.View;

import it.galrivex.mobile.commonassets.util.IntentUtils;

public class UrlClickListener implements View.OnClickListener {

    private String url;

    public UrlClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = IntentUtils.createCallIntent(v.getContext(), url);
        v.getContext().startActivity(intent);
    }
}
