package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;

/**
 * Read-only row that shows the setting's value as text.
 */
public class InformativeTextSettingPresentable extends BaseSettingPresentable<BaseSetting> {

    public InformativeTextSettingPresentable(BaseSetting setting, boolean showStandAloneAsClickableRow) {
        super(setting, showStandAloneAsClickableRow, false, false);
    }

    @Override
    public boolean canShowValueAsText() {
        return true;
    }

    @Override
    public int getViewType() {
        // Must match case 5 in SettingItemsAdapter, which builds an InformativeViewHolder.
        return 5;
    }
}
