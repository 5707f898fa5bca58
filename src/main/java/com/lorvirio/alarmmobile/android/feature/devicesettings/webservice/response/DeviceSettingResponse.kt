/*
 * Defines the sink that DeviceSettingResponseParserHelper writes parsed setting lists into, with
 * one setter per list kind, so any response type that implements it can reuse the helper's
 * parsing.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting

interface DeviceSettingResponse {
    fun setSettingGroups(groups: ArrayList<SettingGroup>)
    fun setDropdownSettings(settings: ArrayList<DropdownSetting>)
    fun setSliderSettings(settings: ArrayList<SliderSetting>)
    fun setWebViewSettings(settings: ArrayList<BaseSetting>)
    fun setInformativeTextSettings(settings: ArrayList<BaseSetting>)
    /**
     * The helper calls this for both "tbsl" and "tibsl", and the one implementation shown ignores
     * an empty list.
     */
    fun setTextSettingsIfNotEmpty(arrayList: ArrayList<TextSetting>)
    fun setToggleSettings(settings: ArrayList<BaseSetting>)
    fun setPhotoSettings(photoSettings: ArrayList<BaseSetting>)
    fun setDatePickerSettings(settings: ArrayList<DatePickerSetting>)
    /**
     * Bottom button groups share the SettingGroup type with the ordinary setting groups but have
     * their own setter.
     */
    fun setBottomButtonGroups(groups: ArrayList<SettingGroup>)
    fun setBottomButtonSettings(settings: ArrayList<BottomButtonSetting>)
}
