/*
 * Wraps every listener in one that drops a click arriving within 600 ms of the time stored under
 * "lastClick" in the binding context. That time is read as milliseconds on each click, with 0 as
 * the parse default, so a missing value lets the click through.
 */
package app.actions;

import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.Map;

public class ThrottleClickDecorator implements ClickDecorator
{

    @Override
    public View.OnClickListener decorate(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params, View.OnClickListener currentListener) {
        // Even a null listener is wrapped; the wrapper then does nothing on click.
        return new ThrottleClickListener(context, currentListener);
    }

    static class ThrottleClickListener implements View.OnClickListener
    {
        private final BindingContext context;
        private final View.OnClickListener delegate;

        ThrottleClickListener(BindingContext context,
                              View.OnClickListener delegate)
        {
            this.context = context;
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) 
        {
            String timeValue = context.formatText("lastClick", false);
            long lastClick = ParseUtils.parseLong(timeValue, 0L);
            // For example, with lastClick at 10000, clicks up to 10600 are dropped and clicks from
            // 10601 on pass.
            if (System.currentTimeMillis() > lastClick + 600L) 
            {
                if (delegate != null) delegate.onClick(v);
            }
        }
    }
}
