/*
 * Binds a date picker setting row. It caches the setting id and its current ISO value, lets a tap
 * open the presenter's date picker only when the setting permits clicks, and shows either the
 * formatted date or a placeholder, with expiry styling. hideContents hides the name, date and
 * expiry icon that updateContents makes visible.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.databinding.DatePickerSettingLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DatePickerSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import java.util.Date

class DatePickerSettingViewHolder(
    presenter: SettingsFrameworkPresenter,
    private val binding: DatePickerSettingLayoutBinding
) : BaseItemViewHolder<DatePickerSettingPresentable>(presenter, binding.root) {
    /**
     * These fields are refreshed on each bind, and the click lambda reads them when tapped, so a
     * reused listener opens the picker for the latest bound setting.
     */
    private var settingId: String = "-1"
    private var currentlySelectedDate: String = ""

    override fun updateContents(setting: DatePickerSettingPresentable) {
        settingId = setting.uniqueMobileSettingId
        currentlySelectedDate = setting.currentValue

        if (setting.hasPermissionToClick()) {
            binding.root.setOnClickListener {
                mPresenter.showDatePicker(currentlySelectedDate, settingId)
            }
        } else {
            // On Android, setOnClickListener marks a view clickable even when given null, so
            // isClickable is reset afterwards; without it a recycled row from an editable setting
            // would stay tappable.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        }

        binding.datePickerSettingName.setVisibilityVisibleOrGone(true)
        binding.datePickerSettingName.setText(setting.name)

        binding.datePickerSelectedDate.setVisibilityVisibleOrGone(true)
        // An empty value shows "--" on read-only rows and blank text on editable rows, which the
        // user can tap to fill.
        if (setting.currentValue.isNullOrEmpty()) {
            if (!setting.hasPermissionToClick()){
                binding.datePickerSelectedDate.text = "--"
            } else {
                binding.datePickerSelectedDate.text = ""
            }
        } else {
            // A non-empty value is parsed as an ISO string, then formatted with the day, an
            // abbreviated month and the year.
            val date: Date = AlarmDateUtils.getDateFromIsoString(setting.currentValue)
            binding.datePickerSelectedDate.setText(StringUtils.getDateFormatted(
                binding.datePickerSelectedDate.context, date.time,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH)
            )
        }

        if (setting.shouldShowExpiredWarning()) {
            binding.datePickerSelectedDate.setTextColor(
                binding.datePickerSelectedDate.context.getColor(R.color.expired_item_color)
            )
        } else {
            binding.datePickerSelectedDate.setTextColor(
                binding.datePickerSelectedDate.context.getColor(R.color.settings_value_text_color)
            )
        }

        binding.datePickerExpiredItemIcon.setVisibilityVisibleOrGone(setting.shouldShowExpiredWarning())
    }

    override fun hideContents() {
        binding.datePickerSettingName.setVisibilityVisibleOrGone(false)
        binding.datePickerSelectedDate.setVisibilityVisibleOrGone(false)
        binding.datePickerExpiredItemIcon.setVisibilityVisibleOrGone(false)
    }
}
