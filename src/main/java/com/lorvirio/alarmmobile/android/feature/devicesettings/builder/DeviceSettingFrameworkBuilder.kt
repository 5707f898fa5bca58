package com.lorvirio.alarmmobile.android.feature.devicesettings.builder

import android.content.res.Resources
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.android.moni.R

/**
 * Opens the settings screens of the panel. Group and setting ids follow the "type:id" form the
 * car settings use ("1:0").
 */
object DeviceSettingFrameworkBuilder {

    /** Group holding every panel setting. */
    const val ALL_PANEL_SETTINGS_GROUP_ID = "2:0"

    /** The panel's trouble beeps setting. */
    const val TROUBLE_BEEP_SETTING_ID = "2:troublebeeps"

    /**
     * All panel settings, loaded from the server and saved with the save button.
     */
    @JvmStatic
    fun newAllPanelSettingsGroupInstance(): SettingsFrameworkFragment =
        SettingsFrameworkFragment.newInstance(ALL_PANEL_SETTINGS_GROUP_ID, "", SettingsListRequestTypeEnum.GET_PANEL_SETTINGS,
            true, false, "", "", true, false)

    /**
     * Only the trouble beeps setting, saved as soon as it changes.
     */
    @JvmStatic
    fun newIndividualTroubleBeepSettingInstance(resources: Resources): SettingsFrameworkFragment =
        SettingsFrameworkFragment.newInstance("", TROUBLE_BEEP_SETTING_ID, SettingsListRequestTypeEnum.GET_PANEL_SETTINGS,
            true, true, resources.getString(R.string.accessibility_trouble_beeps_change_trouble_beeps_settings), "", true, false)
}
