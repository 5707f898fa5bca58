/*
 * Holds the outcome of sending a device-setting command, together with every setting list a
 * DeviceSettingResponse parse can fill. Each list starts empty and is replaced, never merged,
 * through its setter; the private setters keep writes inside this class. After the base command
 * processing, process builds a GetBaseDeviceSettingsListResponse around this object and processes
 * it with the same arguments. Equality, hashing and the text form depend on commandWasSent alone.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.util.ModelManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse

/**
 * commandWasSent defaults to false and is the only state that equals, hashCode and toString read;
 * it stays mutable after construction.
 */
class SendDeviceSettingResponse(var commandWasSent: Boolean = false) : BaseCommandResponse(),
    DeviceSettingResponse {
    /**
     * Each list starts empty, so readers get an empty list, not null, when the response carried no
     * such element.
     */
    var dropdowns: ArrayList<DropdownSetting> = ArrayList()
        private set
    var sliders: ArrayList<SliderSetting> = ArrayList()
        private set
    var webViews: ArrayList<BaseSetting> = ArrayList()
        private set
    var informatives: ArrayList<BaseSetting> = ArrayList()
        private set
    var texts: ArrayList<TextSetting> = ArrayList()
        private set
    var toggles: ArrayList<BaseSetting> = ArrayList()
        private set
    var groups: ArrayList<SettingGroup> = ArrayList()
        private set
    var photoSettings: ArrayList<BaseSetting> = ArrayList()
        private set
    var datePickers: ArrayList<DatePickerSetting> = ArrayList()
        private set
    var bottomButtonGroups: ArrayList<SettingGroup> = ArrayList()
        private set
    var bottomButtonSettings: ArrayList<BottomButtonSetting> = ArrayList()
        private set

    override fun setSettingGroups(groups: ArrayList<SettingGroup>) {
        this.groups = groups
    }

    /**
     * Setters store the caller's list itself, not a copy, so later changes to that list show
     * through this response.
     */
    override fun setDropdownSettings(dropdownSettings: ArrayList<DropdownSetting>) {
        this.dropdowns = dropdownSettings
    }

    override fun setSliderSettings(sliderSettings: ArrayList<SliderSetting>) {
        this.sliders = sliderSettings
    }

    override fun setWebViewSettings(webViewSettings: ArrayList<BaseSetting>) {
        this.webViews = webViewSettings
    }

    override fun setInformativeTextSettings(informativeTextSettings: ArrayList<BaseSetting>) {
        this.informatives = informativeTextSettings
    }

    /**
     * Unlike setTextSettingsIfNotEmpty, this replaces the texts even with an empty list, and it is
     * not part of DeviceSettingResponse.
     */
    fun setTextSettings(textSettings: ArrayList<TextSetting>) {
        this.texts = textSettings
    }

    /**
     * Replaces the text settings only when the given list has entries.
     */
    override fun setTextSettingsIfNotEmpty(textSettings: ArrayList<TextSetting>) {
        if (!textSettings.isEmpty()) {
            setTextSettings(textSettings)
        }
    }

    override fun setToggleSettings(toggleSettings: ArrayList<BaseSetting>) {
        this.toggles = toggleSettings
    }

    override fun setPhotoSettings(photoSettings: ArrayList<BaseSetting>) {
        this.photoSettings = photoSettings
    }

    override fun setDatePickerSettings(datePickerSettings: ArrayList<DatePickerSetting>) {
        this.datePickers = datePickerSettings
    }

    override fun setBottomButtonGroups(bottomButtonGroups: ArrayList<SettingGroup>) {
        this.bottomButtonGroups = bottomButtonGroups
    }

    override fun setBottomButtonSettings(bottomButtonSettings: ArrayList<BottomButtonSetting>) {
        this.bottomButtonSettings = bottomButtonSettings
    }

    override fun process(
        application: AlarmApplication?,
        modelManager: ModelManager,
        manager: IMultiSystemAccessManager?
    ) {
        super.process(application, modelManager, manager)

        // Ask for the updated settings
        GetBaseDeviceSettingsListResponse(this).process(application, modelManager, manager)
    }

    /**
     * Two responses with the same flag are equal even when their setting lists differ; for
     * example, two fresh instances with commandWasSent true compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendDeviceSettingResponse) return false

        return commandWasSent == other.commandWasSent
    }

    override fun hashCode(): Int {
        // Maps true to 1 and false to 0, which matches equals because it also compares only the
        // flag.
        return if (commandWasSent) 1 else 0
    }

    override fun toString(): String {
        return "SendDeviceSettingResponse(commandWasSent=$commandWasSent)"
    }
}
