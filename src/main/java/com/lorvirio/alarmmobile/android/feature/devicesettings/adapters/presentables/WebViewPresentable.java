/*
 * Web view setting row, always built editable and without the required-field warning. It is
 * clickable with either READ or READ_WRITE permission and reports view type 4.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;

public class WebViewPresentable extends BaseSettingPresentable<BaseSetting> {

    public WebViewPresentable(BaseSetting setting, boolean showStandAloneAsClickableRow) {
        super(setting, showStandAloneAsClickableRow, true, false);
    }

    @Override
    public boolean hasPermissionToClick() {
        // Unlike the base class, read-only access is enough here.
        return mSetting.getPermissionValue() == PermissionValueEnum.READ
                || mSetting.getPermissionValue() == PermissionValueEnum.READ_WRITE;
    }

    @Override
    public int getViewType() {
        return 4;
    }

}
