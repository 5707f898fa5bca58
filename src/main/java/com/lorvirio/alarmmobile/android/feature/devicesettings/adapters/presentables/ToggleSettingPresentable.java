package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;

/**
 * On/off row; the setting's value is "1" when on and "0" when off.
 */
public class ToggleSettingPresentable extends BaseSettingPresentable<BaseSetting> {

    public ToggleSettingPresentable(BaseSetting setting, boolean showStandAloneAsClickableRow, boolean editable) {
        super(setting, showStandAloneAsClickableRow, editable, false);
    }

    public boolean isChecked() {
        String value = getCurrentValue();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    @Override
    public int getViewType() {
        // Must match case 7 in SettingItemsAdapter, which builds a ToggleViewHolder.
        return 7;
    }
}
