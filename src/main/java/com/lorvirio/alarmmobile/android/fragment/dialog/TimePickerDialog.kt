/*
 * Shows a time picker dialog whose start time and optional minimum or maximum bound arrive as hour
 * and minute ints in an "extra_args" bundle inside the fragment arguments. newInstance turns UTC
 * dates into hours and minutes in the zone from AlarmDateUtils.getTimeZone() before storing them.
 * getCustomView reads those values back onto the picker and installs a clamping listener.
 * positiveButtonClicked turns the picked time into UTC and writes it into the same keys. The one
 * lazily inflated binding is shared by all three steps, so the picker read on confirmation is the
 * one shown in the dialog.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TimePicker
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.android.businessobject.TimeConstraintTypeEnum
import com.lorvirio.alarmmobile.android.databinding.AlarmTimePickerViewBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import java.util.Calendar
import java.util.Date

/**
 * Time Picker dialog, customized to allow getting hour and minute
 */
class TimePickerDialog : AlarmDialogFragmentNew() {

    // Inflated lazily on first use.
    private val timePickerViewBinding by lazy(mode = LazyThreadSafetyMode.NONE) {
        // Uses the fragment's layoutInflater, so the first access must happen once the fragment is
        // attached; NONE does no locking, so access must stay on one thread.
        AlarmTimePickerViewBinding.inflate(layoutInflater)
    }

    /**
     * Without arguments the dialog is built with neither the custom view nor the buttons that
     * initButtons would add.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: MaterialDialog.Builder = MaterialDialog.Builder(requireContext())
        val args = arguments
        if (args != null) {
            builder.customView(getCustomView(args), false)
            initButtons(args, builder)
        }
        return builder.build()
    }

    override fun getCustomView(args: Bundle): View {
        // getInt returns 0 for a missing key, so an absent title id also hides the title view.
        val titleResourceId = args.getInt("title_resource_id")
        val titleView = timePickerViewBinding.alarmTimePickerTitle
        if (titleResourceId == 0) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = getString(titleResourceId)
        }

        var hour = 0
        var minute = 0
        var constraintHour = 0
        var constraintMinute = 0
        var constraintMinOrMax = TimeConstraintTypeEnum.NONE
        // Each value defaults to 0 when absent, so a missing bundle opens the picker at 00:00 with
        // no bound; a missing CONSTRAINT_MIN_OR_MAX falls back to the value of NONE.
        val extraArgs = args.getBundle("extra_args")
        if (extraArgs != null) {
            hour = extraArgs.getInt("TIME_PICKER_HOUR")
            minute = extraArgs.getInt("TIME_PICKER_MINUTE")
            constraintHour = extraArgs.getInt("CONSTRAINT_HOUR")
            constraintMinute = extraArgs.getInt("CONSTRAINT_MINUTE")
            constraintMinOrMax = TimeConstraintTypeEnum.fromInt(
                extraArgs.getInt("CONSTRAINT_MIN_OR_MAX", constraintMinOrMax.value)
            )
        }

        timePickerViewBinding.alarmTimePicker.apply {
            this.hour = hour
            this.minute = minute
        }
        // Only one bound can apply, because each helper replaces the picker's single time-changed
        // listener; NONE or any other type leaves the picker free.
        when (constraintMinOrMax) {
            TimeConstraintTypeEnum.MIN ->
                setMinimumTimeConstraintListener(constraintHour, constraintMinute)
            TimeConstraintTypeEnum.MAX ->
                setMaximumTimeConstraintListener(constraintHour, constraintMinute)
            else -> {}
        }
        return timePickerViewBinding.root;
    }

    /**
     * Keeps the picked time from going below the given minimum time.
     *
     * @param minHour            minimum hour
     * @param minMinute          minimum minute
     */
    private fun setMinimumTimeConstraintListener(minHour: Int, minMinute: Int) {
        // Raising the hour leaves the minute as it was, and the minute is clamped only when the
        // hour equals the bound: with a minimum of 9:30, a change to 9:10 sets the minute to 30,
        // while 8:10 sets only the hour to 9.
        timePickerViewBinding.alarmTimePicker.setOnTimeChangedListener { view: TimePicker, newHour: Int, newMinute: Int ->
            if (newHour < minHour) {
                view.hour = minHour
            } else if (newHour == minHour && newMinute < minMinute) {
                view.minute = minMinute
            }
        }
    }

    /**
     * Keeps the picked time from going above the given maximum time.
     *
     * @param maxHour            maximum hour
     * @param maxMinute          maximum minute
     */
    private fun setMaximumTimeConstraintListener(maxHour: Int, maxMinute: Int) {
        // Works like the minimum check in reverse: with a maximum of 17:45, a change to 17:50 sets
        // the minute to 45, and 18:05 sets the hour to 17 without touching the minute.
        timePickerViewBinding.alarmTimePicker.setOnTimeChangedListener { view: TimePicker, newHour: Int, newMinute: Int ->
            if (newHour > maxHour) {
                view.hour = maxHour
            } else if (newHour == maxHour && newMinute > maxMinute) {
                view.minute = maxMinute
            }
        }
    }

    override fun positiveButtonClicked() {
        super.positiveButtonClicked()
        val args = arguments
        if (args != null) {
            // The picker shows local time in AlarmDateUtils.getTimeZone(), so the time is turned
            // into UTC before it is stored; the same keys held local time when the dialog opened.
            val currentHour = timePickerViewBinding.alarmTimePicker.hour
            val currentMinute = timePickerViewBinding.alarmTimePicker.minute
            // An existing bundle is updated in place, which keeps its constraint keys; otherwise a
            // new bundle is attached to the arguments.
            val extraArgs= args.getBundle("extra_args") ?: Bundle()
            val utcCalendar = AlarmDateUtils.convertTimeToTimeZone(
                AlarmDateUtils.getTimeZone(), AlarmDateUtils.TIME_ZONE_UTC, currentHour, currentMinute
            )
            extraArgs.putInt("TIME_PICKER_HOUR", utcCalendar[Calendar.HOUR_OF_DAY])
            extraArgs.putInt("TIME_PICKER_MINUTE", utcCalendar[Calendar.MINUTE])
            args.putBundle("extra_args", extraArgs)
        }
    }

    companion object {
        fun newInstance(tag: String?, requestCode: Int, title: Int, currentDateUtc: Date): TimePickerDialog {
            return newInstance(tag, requestCode, title, currentDateUtc, null)
        }

        fun newInstance(
            tag: String?,
            requestCode: Int,
            title: Int,
            currentDateUtc: Date, constraint: TimeConstraint?
        ): TimePickerDialog {
            // The instant is set first and the zone after, so the field reads give local values:
            // 14:00 UTC in a zone two hours ahead gives hour 16. The constraint date is read
            // through the same calendar, so it uses the same zone.
            val calendar = Calendar.getInstance()
            calendar.time = currentDateUtc
            calendar.timeZone = AlarmDateUtils.getTimeZone()
            val extraArgs = Bundle()
            extraArgs.putInt("TIME_PICKER_HOUR", calendar[Calendar.HOUR_OF_DAY])
            extraArgs.putInt("TIME_PICKER_MINUTE", calendar[Calendar.MINUTE])
            if (constraint != null) {
                calendar.time = constraint.dateUtc
                extraArgs.putInt("CONSTRAINT_MIN_OR_MAX", constraint.type.value)
                extraArgs.putInt("CONSTRAINT_HOUR", calendar[Calendar.HOUR_OF_DAY])
                extraArgs.putInt("CONSTRAINT_MINUTE", calendar[Calendar.MINUTE])
            }
            val args = Bundle()
            args.putString("tag", tag)
            args.putInt("request_code", requestCode)
            args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_dismiss)
            args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.cancel)
            args.putInt("title_resource_id", title)
            args.putBundle("extra_args", extraArgs)
            return TimePickerDialog() .also {
                it.arguments = args
            }
        }
    }
}
