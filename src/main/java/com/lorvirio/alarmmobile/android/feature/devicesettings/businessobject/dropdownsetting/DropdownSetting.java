package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;

import java.util.ArrayList;

/**
 * A setting chosen from a list of options; its current value is the chosen option's key.
 */
public class DropdownSetting extends BaseSetting {
    private ArrayList<DropdownSettingItemRow> mDropdownSettingItems = new ArrayList<>();

    public ArrayList<DropdownSettingItemRow> getDropdownSettingItems() {
        return mDropdownSettingItems;
    }

    public void setDropdownSettingItems(ArrayList<DropdownSettingItemRow> dropdownSettingItems) {
        mDropdownSettingItems = dropdownSettingItems;
    }
}
