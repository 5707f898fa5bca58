/*
 * Dropdown setting row that exposes the wrapped setting's item rows and reports view type 2, which
 * the settings adapter maps to the dropdown spinner holder.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;

import java.util.ArrayList;

public class DropdownSettingPresentable extends BaseSettingPresentable<DropdownSetting> {

    public DropdownSettingPresentable(DropdownSetting setting, boolean showStandAloneAsClickableRow, boolean isEditable, boolean shouldShowRequiredFieldWarning) {
        super(setting, showStandAloneAsClickableRow, isEditable, shouldShowRequiredFieldWarning);
    }

    public ArrayList<DropdownSettingItemRow> getDropdownSettingItems() {
        return mSetting.getDropdownSettingItems();
    }

    @Override
    public int getViewType() {
        // Must stay in step with the dropdown case in SettingItemsAdapter.
        return 2;
    }

}
