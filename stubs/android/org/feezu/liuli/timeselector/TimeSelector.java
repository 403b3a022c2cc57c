// Stands in for TimeSelector: a date picker then a time picker (the framework's dialogs), kept within
// [startDate, endDate]; answers "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The library's TimeSelector also offers setters such as setMode, setIsLoop and setTitle to shape
 * its picker; here there are only the constructor and show.
 */
public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    private final long start;
    private final long end;

    /** Dates as "yyyy-MM-dd HH:mm" or unpadded ("2050-1-1 0:0"); an unreadable one sets no bound. */
    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-M-d H:m", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    public void show() {
        Calendar from = Calendar.getInstance();
        if (start >= 0) {
            from.setTimeInMillis(start);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                pickTime(year, month, day);
            }
        }, from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        if (end >= 0) {
            dialog.getDatePicker().setMaxDate(end);
        }
        if (start >= 0) {
            // From that day's midnight: the picker refuses a minimum later than its selected day's
            // midnight. pickTime keeps the time itself within range.
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            dialog.getDatePicker().setMinDate(from.getTimeInMillis() / 60000 * 60000);
        }
        dialog.show();
    }

    private void pickTime(final int year, final int month, final int day) {
        Calendar from = Calendar.getInstance();
        if (start >= 0) {
            from.setTimeInMillis(start);
        }
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, day, hour, minute, 0);
                long time = picked.getTimeInMillis();
                if (start >= 0 && time < start) {
                    time = start;
                }
                if (end >= 0 && time > end) {
                    time = end;
                }
                handler.handle(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(time));
            }
        }, from.get(Calendar.HOUR_OF_DAY), from.get(Calendar.MINUTE), true).show();
    }
}
