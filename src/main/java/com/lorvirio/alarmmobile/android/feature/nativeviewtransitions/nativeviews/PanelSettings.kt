/*
 * A parameterless native view whose pushed fragment comes from DeviceSettingFrameworkBuilder's
 * all-panel-settings group factory and is built anew on each call.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.devicesettings.builder.DeviceSettingFrameworkBuilder
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class PanelSettings : BaseNativeView() {

    public override fun getFragmentToPush(): AlarmFragment {
        return DeviceSettingFrameworkBuilder.newAllPanelSettingsGroupInstance()
    }

}
