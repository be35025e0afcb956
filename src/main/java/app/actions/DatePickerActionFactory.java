/*
 * Builds a click listener that opens a date picker when the bound entity has a "datePicker" child
 * with "value_ref" and "result_format" properties. On a click, the dialog opens at the date read
 * back from the binding context under value_ref, or at the current time if that value does not
 * parse as a long. The chosen date is stored in the binding context twice. Under value_ref it is
 * kept in the send format, or as raw milliseconds. Under value_ref + "_title" it is kept in the
 * result format. The view is then rebound so it shows the new values.
 */
package app.actions;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;

import app.databinding2.BindingContext;

import app.siren.binding3.BindingException;

import logging.Logger;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

public class DatePickerActionFactory implements ClickActionFactory {

    /**
     * Holds everything one click needs: the binding context to read and write values, the two
     * formats, and the view and objects to rebind afterwards.
     */
    public static class DatePickerClickListener implements OnClickListener {

        private final String valueRef;
        private BindingContext host;
        private final SimpleDateFormat resultFormat;
        private final SimpleDateFormat sendFormat;

        private View view;
        private ISirenObject object;
        private final ISirenObject secondaryObject;

        public DatePickerClickListener(View view, String valueRef, SimpleDateFormat resultFormat, SimpleDateFormat sendFormat, BindingContext host, ISirenObject object, ISirenObject secondaryObject) {
            this.view = view;
            this.valueRef = valueRef;
            this.host = host;
            this.resultFormat = resultFormat;
            this.sendFormat = sendFormat;
            this.object = object;
            this.secondaryObject = secondaryObject;
        }

        @Override
        public void onClick(View v) {
            CommonBaseActivity activity =  host.getContext();

            OnDateSetListener onDateSetListener = new OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                    // The picker's month is zero-based, as GregorianCalendar expects, so it passes
                    // straight through. The calendar is set to midnight in the device's default
                    // time zone.
                    GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);
                    long dateInMillis = calendar.getTimeInMillis();
                    String title = resultFormat.format(new Date(dateInMillis));
                    // Without format_to_send, the stored value is the midnight timestamp in
                    // milliseconds, the same form the click handler parses as a long.
                    String dataToSend = sendFormat != null ? sendFormat.format(new Date(dateInMillis)) : String.valueOf(dateInMillis);

                    host.setProperty(valueRef, dataToSend, false);
                    // The title key is value_ref plus "_title", so a value_ref of "birth" writes
                    // both "birth" and "birth_title".
                    host.setProperty(valueRef + "_title", title, false);

                    try {
                        // The same view is bound again with the stored object and context object
                        // so it picks up the new properties. A binding failure is only logged, and
                        // the values already stored stay.
                        host.bindPair(view, null, object, secondaryObject);
                    } catch (BindingException e) {
                        Logger.error(e, "Error while reconfiguring view with datepicker result");
                    }
                }
            };

            // The reference is passed through formatText, and the result is parsed as
            // milliseconds, with the current time as the fallback given to parseLong.
            String formattedExistingValueRef = host.formatText(valueRef, true);
            long defaultValue = System.currentTimeMillis();
            defaultValue = ParseUtils.parseLong(formattedExistingValueRef, defaultValue);

            Date defaultDate = new Date(defaultValue);
            Calendar defaultCalendar = Calendar.getInstance();
            defaultCalendar.setTime(defaultDate);
            // The dialog starts on the year, month and day of that default, taken in the device's
            // time zone.
            new DatePickerDialog(activity, onDateSetListener, defaultCalendar.get(Calendar.YEAR), defaultCalendar.get(Calendar.MONTH), defaultCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

    }

    @Override
    public OnClickListener createOnClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map defaultValues) {
        // Non-entities, and entities without a datePicker child, give no listener.
        if (!(dataObject instanceof ISirenEntity)) {
            return null;
        }

        ISirenEntity sirenEntity = (ISirenEntity) dataObject;
        ISirenEntity datePickerEntity = sirenEntity.getChildrenByName("datePicker", ISirenEntity.class);
        if (datePickerEntity != null) {
            return buildDatePickerListener(bindingContext, dataObject, view, datePickerEntity, contextObject);
        } else {
            return null;
        }
    }

    protected OnClickListener buildDatePickerListener(BindingContext bindingContext, ISirenObject dataObject, View view, ISirenEntity datePickerEntity, ISirenObject contextObject) {
        Map<String, String> props = datePickerEntity.getPropertiesAsMap();
        String refProperty = props.get("value_ref");
        String resultFormatSpec = props.get("result_format");
        String formatToSendSpec = props.get("format_to_send");

        // value_ref and result_format are required, and an empty string counts as missing.
        // format_to_send is optional.
        if (StringUtils.isNullOrEmpty(refProperty) || StringUtils.isNullOrEmpty(resultFormatSpec)) {
            return null;
        }

        SimpleDateFormat resultFormat = createDateFormat(resultFormatSpec);
        SimpleDateFormat formatToSend = null;
        // A malformed send pattern leaves formatToSend null, so the listener then stores
        // milliseconds instead.
        if (formatToSendSpec != null) {
            formatToSend = createDateFormat(formatToSendSpec);
        }

        // A malformed result pattern yields no listener at all.
        if (resultFormat != null) {
            return new DatePickerClickListener(view, refProperty, resultFormat, formatToSend, bindingContext, dataObject, contextObject);
        } else {
            return null;
        }
    }

    /**
     * Patterns are built with Locale.CANADA, so month and day names come out in Canadian English.
     * An invalid pattern is logged, and the method returns null.
     */
    public static SimpleDateFormat createDateFormat(String format) {
        try {
            return new SimpleDateFormat(format, Locale.CANADA);
        } catch (IllegalArgumentException e) {
            Logger.error(e, "Malformed date format %s.", format);
            return null;
        }
    }

}
