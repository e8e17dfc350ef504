package com.garravia.mobile.utils;

import android.app.FragmentManager;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * Opens the material date and time pickers, preset to now.
 */
public class CalendarHelper {

    /**
     * Date picker in the given accent color. The listener gets a 0-based month.
     */
    public static void showData(DatePickerDialog.OnDateSetListener listener, FragmentManager fragmentManager,
                                String tag, int accentColor) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = DatePickerDialog.newInstance(listener,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.setAccentColor(accentColor);
        dialog.show(fragmentManager, tag);
    }

    /**
     * 24-hour time picker.
     */
    public static void showTime(TimePickerDialog.OnTimeSetListener listener, FragmentManager fragmentManager,
                                String tag) {
        Calendar now = Calendar.getInstance();
        TimePickerDialog dialog = TimePickerDialog.newInstance(listener,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        dialog.show(fragmentManager, tag);
    }
}
