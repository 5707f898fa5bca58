package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting;

/**
 * Date row; the value is an ISO date. An expired date shows a warning.
 */
public class DatePickerSettingPresentable extends BaseSettingPresentable<DatePickerSetting> {

    public DatePickerSettingPresentable(DatePickerSetting setting, boolean showStandAloneAsClickableRow, boolean editable,
                                        boolean shouldShowRequiredFieldWarning) {
        super(setting, showStandAloneAsClickableRow, editable, shouldShowRequiredFieldWarning);
    }

    @Override
    public boolean shouldShowExpiredWarning() {
        return mSetting.isExpired() || super.shouldShowExpiredWarning();
    }

    @Override
    public int getViewType() {
        // Must match case 8 in SettingItemsAdapter, which builds a DatePickerSettingViewHolder.
        return 8;
    }
}
