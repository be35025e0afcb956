/*
 * Opens a 24-hour time picker for an entity whose "timePicker" child has "value_ref" and
 * "result_format" properties. The dialog starts from the time stored under value_ref, with the
 * current time as the parse default. Choosing a time stores its millisecond value under value_ref
 * and the formatted text under value_ref plus "_title", then rebinds the source view. The
 * formatter is built once per listener; a pattern that createDateFormat rejects, or a missing
 * property, gives no listener.
 */
package app.actions;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import app.databinding2.BindingContext;

import logging.Logger;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import app.siren.binding3.BindingException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class TimePickerClickFactory implements ClickActionFactory
{

    /**
     * Returns null instead of throwing when the pattern is malformed, so callers must check for
     * null.
     */
    public static SimpleDateFormat createDateFormat(String resultFormat)
    {
        SimpleDateFormat dateFormat = null;
        try
        {
            // A fixed locale keeps the formatted text independent of the device's default locale.
            dateFormat = new SimpleDateFormat(resultFormat, Locale.CANADA);
        }
        catch (IllegalArgumentException e)
        {
            Logger.error(e, "Malformed date format %s.", resultFormat);
        }
        return dateFormat;
    }

    @Override
    public View.OnClickListener createOnClickListener(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params)
    {
        if (target instanceof ISirenEntity)
        {
            ISirenEntity entity = (ISirenEntity) target;

            ISirenEntity timePickerData = entity.getChildrenByName("timePicker", ISirenEntity.class);
            if (timePickerData != null)
            {
                return createTimePickerListener(context, target, source, timePickerData, parent);
            }
        }
        return null;
    }

    protected View.OnClickListener createTimePickerListener(BindingContext context, ISirenObject target, View source, ISirenEntity timePickerData, ISirenObject parent)
    {
        Map<String, String> propertiesAsMap = timePickerData.getPropertiesAsMap();
        String valueRef = propertiesAsMap.get("value_ref");
        String resultFormat = propertiesAsMap.get("result_format");
        // Both properties must be non-empty; otherwise this factory returns no listener.
        if (!StringUtils.isNullOrEmpty(valueRef) && !StringUtils.isNullOrEmpty(resultFormat))
        {
            SimpleDateFormat format = createDateFormat(resultFormat);

            if (format != null)
            {
                // The source view is kept so the result can be rebound into it later.
                return new TimePickerClickListener(source, valueRef, format, context, target, parent);
            }
        }
        return null;
    }

    public static class TimePickerClickListener implements View.OnClickListener
    {
        /**
         * The view rebound after a time is set; it is the source given at creation, which need not
         * be the clicked view.
         */
        private View view;
        private final String valueRef;
        private BindingContext screen;
        private final SimpleDateFormat format;
        private ISirenObject target;
        private final ISirenObject parent;

        public TimePickerClickListener(View view, String valueRef, SimpleDateFormat format, BindingContext screen, ISirenObject target, ISirenObject parent)
        {
            this.view = view;
            this.valueRef = valueRef;
            this.screen = screen;
            this.format = format;
            this.target = target;
            this.parent = parent;
        }

        @Override
        public void onClick(View v)
        {
            CommonBaseActivity activity = screen.getContext();

            TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener()
            {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute)
                {
                    // Starts from the current moment and changes only the hour and minute, so the
                    // stored value carries today's date and the current seconds and milliseconds.
                    Calendar instance = Calendar.getInstance();
                    instance.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    instance.set(Calendar.MINUTE, minute);

                    long millis = instance.getTimeInMillis();
                    // For example, with the pattern HH:mm, picking 9 and 5 gives the title
                    // "09:05".
                    String title = format.format(new Date(millis));

                    // The raw milliseconds go under valueRef so the next opening can parse them
                    // back, while the _title key holds the text for display.
                    screen.setProperty(valueRef, String.valueOf(millis), false);
                    screen.setProperty(valueRef + "_title", title, false);
                    try
                    {
                        // Passes null as the old view; a binding error is only logged, and the
                        // values already stored stay in place.
                        screen.bindPair(view, null, target, parent);
                    }
                    catch (BindingException e)
                    {
                        Logger.error(e, "Error while reconfiguring view with timePicker result");
                    }
                }
            };

            // The stored value is read as milliseconds, and the current time is used when it
            // cannot be parsed.
            long time = ParseUtils.parseLong(screen.formatText(valueRef, true), System.currentTimeMillis());
            Date date = new Date(time);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // The last argument requests the 24-hour clock.
            TimePickerDialog timePickerDialog = new TimePickerDialog(activity, listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timePickerDialog.show();
        }
    }
}
