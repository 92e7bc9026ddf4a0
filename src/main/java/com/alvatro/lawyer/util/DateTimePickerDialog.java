/*
 * Builds an AlertDialog that stacks a DatePicker above a 24-hour TimePicker, both preset from the
 * parsed initial value or from the current time. On OK it writes the picked values into the target
 * TextView as a "yyyy-MM-dd HH:mm" string. Cancel only dismisses the dialog, so the target keeps
 * its text.
 */
package com.alvatro.lawyer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a date and a time in one dialog. It opens at the given "yyyy-MM-dd HH:mm" value (now when
 * that is blank) and on confirm writes the choice into the target view in the same format.
 */
@SuppressWarnings("deprecation")
public class DateTimePickerDialog {
    Context context;
    String initDateTime;
    String title;

    public DateTimePickerDialog(Context context, String initDateTime, String title) {
        this.context = context;
        this.initDateTime = initDateTime;
        this.title = title;
    }

    public AlertDialog showDialog(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        if (!StringUtils.isBlank(initDateTime)) {
            // DateUtils.parse falls back to the current time when the text does not parse, so a
            // malformed value opens the pickers at now.
            calendar.setTime(DateUtils.parse(initDateTime, "yyyy-MM-dd HH:mm"));
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        // Hides the calendar grid so only the spinner-style date fields take space above the time
        // picker.
        datePicker.setCalendarViewShown(false);
        // Calendar months start at 0, and DatePicker uses the same numbering, so the month passes
        // through unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setView(layout);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Adds 1 back to the 0-based month and zero-pads every field. Example: month index
                // 0, day 7, hour 9 and minute 5 give "-01-07 09:05".
                target.setText(String.format("%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
