/*
 * Builds a date picker dialog whose whole state travels in the fragment arguments. The factory
 * methods store the bounds, the button labels and the starting date; the date is split into year,
 * month and day in the extra_args bundle. getCustomView reads these values back to set up the
 * picker. The positive button overwrites the same three keys with the picked date. After the
 * negative or neutral button the keys still hold the starting date.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.lorvirio.alarmmobile.android.moni.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog. On the positive button the picked date goes into the "extra_args" of the
 * result as DATE_PICKER_YEAR, DATE_PICKER_MONTH (0-based, as Calendar) and DATE_PICKER_DAY. The
 * three-button form adds a "Clear" button, which answers with the neutral result.
 */
public class DatePickerDialog extends AlarmDialogFragmentNew {

    /**
     * Argument keys for the bounds, stored as epoch milliseconds, the form DatePicker.setMinDate
     * and setMaxDate take.
     */
    private static final String ARG_MIN_DATE = "min_date";
    private static final String ARG_MAX_DATE = "max_date";

    private DatePicker mDatePicker;

    /**
     * Delegates with a title resource of 0, which means no title.
     */
    public static DatePickerDialog newInstance(String tag, int requestCode, long minDate, long maxDate, Date dateToShow) {
        return newInstance(tag, requestCode, minDate, maxDate, dateToShow, 0);
    }

    /**
     * @param titleResourceId the dialog's title, or 0 for none
     */
    public static DatePickerDialog newInstance(String tag, int requestCode, long minDate, long maxDate, Date dateToShow, int titleResourceId) {
        // This form always starts from a fresh extra_args bundle, so the result carries only the
        // date keys and no data of the caller's.
        Bundle args = buildArguments(tag, requestCode, minDate, maxDate, dateToShow, new Bundle());
        args.putInt(ARG_TITLE_RESOURCE_ID, titleResourceId);
        return create(args);
    }

    /**
     * A dialog without a title, with a "Clear" button beside the positive and negative ones when
     * showClearButton is set. extraArgs comes back with the result.
     */
    public static DatePickerDialog newInstance(String tag, int requestCode, long minDate, long maxDate, Date dateToShow, boolean showClearButton, Bundle extraArgs) {
        // A caller's bundle, when given, is filled in place, so its own keys come back with the
        // result alongside the date.
        Bundle args = buildArguments(tag, requestCode, minDate, maxDate, dateToShow, extraArgs != null ? extraArgs : new Bundle());
        // Without the flag no neutral button resource is stored, and the dialog has only the Done
        // and Cancel buttons.
        if (showClearButton) {
            args.putInt(ARG_NEUTRAL_BUTTON_RESOURCE_ID, R.string.clear);
        }
        return create(args);
    }

    /**
     * A bound of 0 means none.
     */
    private static Bundle buildArguments(String tag, int requestCode, long minDate, long maxDate, Date dateToShow, Bundle extraArgs) {
        // With a null date the picker starts on today, because Calendar.getInstance holds the
        // current time in the default time zone.
        Calendar calendar = Calendar.getInstance();
        if (dateToShow != null) {
            calendar.setTime(dateToShow);
        }
        extraArgs.putInt("DATE_PICKER_YEAR", calendar.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based, so March is stored as 2, which is the form
        // DatePicker.updateDate takes.
        extraArgs.putInt("DATE_PICKER_MONTH", calendar.get(Calendar.MONTH));
        extraArgs.putInt("DATE_PICKER_DAY", calendar.get(Calendar.DAY_OF_MONTH));

        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putLong(ARG_MIN_DATE, minDate);
        args.putLong(ARG_MAX_DATE, maxDate);
        args.putInt(POSITIVE_BUTTON_RESOURCE_ID, R.string.done);
        args.putInt(NEGATIVE_BUTTON_RESOURCE_ID, R.string.cancel);
        args.putBundle(ARG_EXTRA_ARGS, extraArgs);
        return args;
    }

    private static DatePickerDialog create(Bundle args) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected View getCustomView(Bundle args) {
        mDatePicker = new DatePicker(requireContext());
        long minDate = args.getLong(ARG_MIN_DATE);
        long maxDate = args.getLong(ARG_MAX_DATE);
        // Only positive bounds are applied, so a 0 bound leaves the picker open on that side.
        if (minDate > 0) {
            mDatePicker.setMinDate(minDate);
        }
        if (maxDate > 0) {
            mDatePicker.setMaxDate(maxDate);
        }
        Bundle extraArgs = args.getBundle(ARG_EXTRA_ARGS);
        if (extraArgs != null) {
            // Positions the picker on the date buildArguments wrote into extra_args.
            mDatePicker.updateDate(extraArgs.getInt("DATE_PICKER_YEAR"),
                    extraArgs.getInt("DATE_PICKER_MONTH"),
                    extraArgs.getInt("DATE_PICKER_DAY"));
        }
        return mDatePicker;
    }

    @Override
    protected void positiveButtonClicked() {
        super.positiveButtonClicked();
        Bundle args = getArguments();
        // Without arguments or a created picker there is no date to store, so nothing is written.
        if (args == null || mDatePicker == null) {
            return;
        }
        Bundle extraArgs = args.getBundle(ARG_EXTRA_ARGS);
        if (extraArgs == null) {
            extraArgs = new Bundle();
        }
        // Overwrites the three keys written by buildArguments with the picked date; the month
        // stays 0-based, as DatePicker.getMonth returns it.
        extraArgs.putInt("DATE_PICKER_YEAR", mDatePicker.getYear());
        extraArgs.putInt("DATE_PICKER_MONTH", mDatePicker.getMonth());
        extraArgs.putInt("DATE_PICKER_DAY", mDatePicker.getDayOfMonth());
        // Putting the bundle back also covers the case where extra_args was missing and a new
        // bundle was made here.
        args.putBundle(ARG_EXTRA_ARGS, extraArgs);
    }
}
