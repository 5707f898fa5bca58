/*
 * Holds a parsed settings list as one hash map per kind of setting, each keyed by unique id, so
 * screens can look settings up by group or by id. Groups live in their own maps and list the ids
 * of their child settings and child groups. The group-based getters walk those id lists against
 * the map for the requested kind. An instance starts empty and is filled through setters, or is
 * copied from a send, delete-document or update-reminder response. The DeepCopy and ForSettingId
 * getters return copies made by ObjectUtils.deepClone, while the plain list getters return new
 * lists that hold the stored objects themselves.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteDocumentSettingResponse;
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.UpdateDocumentReminderResponse;
import com.lorvirio.alarmmobile.android.util.ObjectUtils;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GetBaseDeviceSettingsListResponse extends BaseResponse implements DeviceSettingResponse
{
    /**
     * Keyed by getUniqueMobileGroupId. This map is null until setSettingGroups runs, which is why
     * the group lookups check it for null.
     */
    private HashMap<String, SettingGroup> mSettingGroupsMap;
    private HashMap<String, DropdownSetting> mDropdownSettingsMap;
    private HashMap<String, SliderSetting> mSliderSettingsMap;
    private HashMap<String, BaseSetting> mWebViewSettingsMap;
    private HashMap<String, BaseSetting> mInformativeTextSettingsMap;
    /**
     * Unlike the other setting maps, this one is merged into by setTextSettings rather than
     * replaced.
     */
    private HashMap<String, TextSetting> mTextSettingsMap;
    private HashMap<String, BaseSetting> mToggleSettingsMap;
    private HashMap<String, BaseSetting> mPhotoSettingsMap;
    private HashMap<String, DatePickerSetting> mDatePickerSettingsMap;
    private HashMap<String, BottomButtonSetting> mBottomButtonSettingsMap;
    /**
     * Kept apart from mSettingGroupsMap, so getDeepCopy and getSettingSubGroups never see
     * bottom-button groups.
     */
    private HashMap<String, SettingGroup> mBottomButtonGroupsMap;

    /**
     * Leaves every map null. The plain list getters and getBottomButtonSettingForId dereference
     * their map without a null check, so the matching setter must run before they are called.
     */
    public GetBaseDeviceSettingsListResponse()
    {
    }

    /**
     * Every list taken from the response must be non-null, because each setter iterates its list.
     */
    public GetBaseDeviceSettingsListResponse(final SendDeviceSettingResponse response)
    {
        setSettingGroups(response.getGroups());
        setDropdownSettings(response.getDropdowns());
        setSliderSettings(response.getSliders());
        setWebViewSettings(response.getWebViews());
        setInformativeTextSettings(response.getInformatives());
        setTextSettings(response.getTexts());
        setToggleSettings(response.getToggles());
        setPhotoSettings(response.getPhotoSettings());
        setDatePickerSettings(response.getDatePickers());
        setBottomButtonSettings(response.getBottomButtonSettings());
        setBottomButtonGroups(response.getBottomButtonGroups());
    }

    /**
     * Same copy as the constructor above; only the getter names on the source response differ.
     */
    public GetBaseDeviceSettingsListResponse(final DeleteDocumentSettingResponse response)
    {
        setSettingGroups(response.getSettingGroups());
        setDropdownSettings(response.getDropdownSettings());
        setSliderSettings(response.getSliderSettings());
        setWebViewSettings(response.getWebViewSettings());
        setInformativeTextSettings(response.getInformativeTextSettings());
        setTextSettings(response.getTextSettings());
        setToggleSettings(response.getToggleSettings());
        setPhotoSettings(response.getPhotoSettings());
        setDatePickerSettings(response.getDatePickerSettings());
        setBottomButtonSettings(response.getBottomButtonSettings());
        setBottomButtonGroups(response.getBottomButtonGroups());
    }

    public GetBaseDeviceSettingsListResponse(final UpdateDocumentReminderResponse response)
    {
        setSettingGroups(response.getSettingGroups());
        setDropdownSettings(response.getDropdownSettings());
        setSliderSettings(response.getSliderSettings());
        setWebViewSettings(response.getWebViewSettings());
        setInformativeTextSettings(response.getInformativeTextSettings());
        setTextSettings(response.getTextSettings());
        setToggleSettings(response.getToggleSettings());
        setPhotoSettings(response.getPhotoSettings());
        setDatePickerSettings(response.getDatePickerSettings());
        setBottomButtonSettings(response.getBottomButtonSettings());
        setBottomButtonGroups(response.getBottomButtonGroups());
    }

    @Override
    public void setDropdownSettings(final ArrayList<DropdownSetting> dropdownSettings)
    {
        // The map is rebuilt from scratch. If two dropdowns share unique id "a", the one later in
        // the list wins.
        mDropdownSettingsMap = createNewSettingsMap(dropdownSettings);
    }
    
    @Override
    public void setSliderSettings(final ArrayList<SliderSetting> sliderSettings)
    {
        mSliderSettingsMap = createNewSettingsMap(sliderSettings);
    }

    @Override
    public void setWebViewSettings(final ArrayList<BaseSetting> webViewSettings)
    {
        mWebViewSettingsMap = createNewSettingsMap(webViewSettings);
    }

    @Override
    public void setInformativeTextSettings(final ArrayList<BaseSetting> informativeTextSettings)
    {
        mInformativeTextSettingsMap = createNewSettingsMap(informativeTextSettings);
    }
    
    public void setTextSettings(final ArrayList<TextSetting> textSettings)
    {
        // Merges into the existing map: new ids are added, matching ids are overwritten, and ids
        // missing from the list are kept. For example, a map holding {a, b} and a list [b', c]
        // give {a, b', c}. On the first call the map is null, so it is simply built.
        mTextSettingsMap = updateSettingsMap(mTextSettingsMap, textSettings);
    }

    // Keeps the current text settings when the new list is empty
    @Override
    public void setTextSettingsIfNotEmpty(final ArrayList<TextSetting> textSettings)
    {
    	// Because setTextSettings merges, an empty list only makes a difference while the map is
    	// still null: skipping the call leaves the map null instead of empty.
    	if (!textSettings.isEmpty())
    	{
    		setTextSettings(textSettings);
    	}
    }

    @Override
    public void setToggleSettings(final ArrayList<BaseSetting> toggleSettings)
    {
        mToggleSettingsMap = createNewSettingsMap(toggleSettings);
    }

    @Override
    public void setDatePickerSettings(final ArrayList<DatePickerSetting> datePickerSettings)
    {
        mDatePickerSettingsMap = createNewSettingsMap(datePickerSettings);
    }

    @Override
    public void setPhotoSettings(final ArrayList<BaseSetting> photoSettings)
    {
        mPhotoSettingsMap = createNewSettingsMap(photoSettings);
    }

    @Override
    public void setBottomButtonSettings(final ArrayList<BottomButtonSetting> bottomButtonSettings)
    {
        mBottomButtonSettingsMap = createNewSettingsMap(bottomButtonSettings);
    }

    @Override
    public void setSettingGroups(final ArrayList<SettingGroup> settingGroups)
    {
        // The map is replaced rather than merged, and a later group with the same mobile group id
        // overwrites an earlier one.
        mSettingGroupsMap = new HashMap<>();
        for (SettingGroup settingGroup : settingGroups)
        {
            mSettingGroupsMap.put(settingGroup.getUniqueMobileGroupId(), settingGroup);
        }
    }

    @Override
    public void setBottomButtonGroups(final ArrayList<SettingGroup> bottomButtonGroups)
    {
        // Built the same way as the setting group map, with its own key space.
        mBottomButtonGroupsMap = new HashMap<>();

        for (SettingGroup bottomButtonGroup : bottomButtonGroups)
        {
            mBottomButtonGroupsMap.put(bottomButtonGroup.getUniqueMobileGroupId(), bottomButtonGroup);
        }
    }

    /*
     * Deep copies and returns the settings specified by groupId
     */
    public ArrayList<DropdownSetting> getDropdownSettingsDeepCopy(final String groupId)
    {
        return getDeepCopy(mDropdownSettingsMap, groupId);
    }
    
    public ArrayList<SliderSetting> getSliderSettingsDeepCopy(final String groupId)
    {
        return getDeepCopy(mSliderSettingsMap, groupId);
    }

    public ArrayList<BaseSetting> getWebViewSettingsDeepCopy(final String groupId)
    {
        return getDeepCopy(mWebViewSettingsMap, groupId);
    }

    public ArrayList<BaseSetting> getInformativeTextSettingsDeepCopy(final String groupId)
    {
        return getDeepCopy(mInformativeTextSettingsMap, groupId);
    }
    
    public ArrayList<TextSetting> getTextSettingsDeepCopy(final String groupId)
    {
        return getDeepCopy(mTextSettingsMap, groupId);
    }

    public ArrayList<BaseSetting> getToggleSettingsDeepCopy(final  String groupId)
    {
        return getDeepCopy(mToggleSettingsMap, groupId);
    }

    public ArrayList<BaseSetting> getPhotoSettingsDeepCopy(final String groupId)
    {
        return getDeepCopy(mPhotoSettingsMap, groupId);
    }

    public ArrayList<DatePickerSetting> getDatePickerSettingsDeepCopy(final String groupId)
    {
        return getDeepCopy(mDatePickerSettingsMap, groupId);
    }

    /*
     * Returns the setting referenced by settingId in an ArrayList
     */
    public ArrayList<DropdownSetting> getDropdownSettingArrayForSettingId(final String settingId)
    {
        // Returns a list with one clone when the id is known, and an empty list when it is unknown
        // or the map is unset.
        return getSettingArrayForSettingId(mDropdownSettingsMap, settingId);
    }

    public ArrayList<SliderSetting> getSliderSettingArrayForSettingId(final String settingId)
    {
        return getSettingArrayForSettingId(mSliderSettingsMap, settingId);
    }

    public ArrayList<BaseSetting> getInformativeSettingArrayForSettingId(final String settingId)
    {
        return getSettingArrayForSettingId(mInformativeTextSettingsMap, settingId);
    }

    public ArrayList<TextSetting> getTextSettingArrayForSettingId(final String settingId)
    {
        return getSettingArrayForSettingId(mTextSettingsMap, settingId);
    }

    public ArrayList<BaseSetting> getToggleSettingArrayForSettingId(final String settingId)
    {
        return getSettingArrayForSettingId(mToggleSettingsMap, settingId);
    }

    public ArrayList<DatePickerSetting> getDatePickerSettingArrayForSettingId(final String settingId)
    {
        return getSettingArrayForSettingId(mDatePickerSettingsMap, settingId);
    }

    public ArrayList<BaseSetting> getPhotoSettingArrayForSettingId(final String settingId)
    {
        return getSettingArrayForSettingId(mPhotoSettingsMap, settingId);
    }

    public BottomButtonSetting getBottomButtonSettingForId(final String bottomButtonId)
    {
        // Returns the stored object itself, not a clone. It returns null when the id is absent.
        if (mBottomButtonSettingsMap.containsKey(bottomButtonId))
        {
            return mBottomButtonSettingsMap.get(bottomButtonId);
        }
        else
        {
            return null;
        }
    }

    /*
     * Getters that DOES NOT DEEP COPY
     */
    public ArrayList<SettingGroup> getSettingGroups()
    {
        // Each call returns a new list, but in HashMap iteration order, not the order the server
        // sent.
        return new ArrayList<>(mSettingGroupsMap.values());
    }

    public ArrayList<SettingGroup> getSettingSubGroups(final String groupId)
    {
        ArrayList<SettingGroup> settingSubGroups = new ArrayList<>();

        if (mSettingGroupsMap != null && mSettingGroupsMap.containsKey(groupId))
        {
            // The result follows the parent's child-id order and skips ids with no stored group.
            // For example, child ids [g2, gX, g3] with gX unknown give [g2, g3].
            ArrayList<String> subGroupIds = mSettingGroupsMap.get(groupId).getUniqueChildGroupIds();

            for (String uniqueSubGroupId : subGroupIds)
            {
                if (mSettingGroupsMap != null && mSettingGroupsMap.containsKey(uniqueSubGroupId))
                {
                    settingSubGroups.add(mSettingGroupsMap.get(uniqueSubGroupId));
                }
            }
        }
        
        return settingSubGroups;
    }

    public SettingGroup getSettingGroup(final String groupId)
    {
        // Returns null both when the map was never set and when the id is unknown.
        if (mSettingGroupsMap == null || !mSettingGroupsMap.containsKey(groupId))
        {
            return null;
        }

        return mSettingGroupsMap.get(groupId);
    }

    public List<SettingGroup> getBottomButtonGroups(final long backendGroupId)
    {
        List<SettingGroup> bottomButtonGroups = new ArrayList<>();

        // A linear scan over every bottom-button group that keeps those whose backend reference id
        // equals backendGroupId. The result follows HashMap order, and it is empty when the map is
        // unset.
        if (mBottomButtonGroupsMap != null)
        {
            for (SettingGroup settingGroup : mBottomButtonGroupsMap.values())
            {
                if (settingGroup.getBackendReferenceId() == backendGroupId)
                {
                    bottomButtonGroups.add(settingGroup);
                }
            }
        }

        return bottomButtonGroups;
    }

    public ArrayList<DropdownSetting> getDropdownSettings()
    {
        // Changing the returned list leaves the map alone, but its elements are the stored
        // settings themselves.
        return new ArrayList<>(mDropdownSettingsMap.values());
    }
    
    public ArrayList<SliderSetting> getSliderSettings()
    {
        return new ArrayList<>(mSliderSettingsMap.values());
    }
    
    public ArrayList<BaseSetting> getWebViewSettings()
    {
        return new ArrayList<>(mWebViewSettingsMap.values());
    }

    public ArrayList<BaseSetting> getInformativeTextSettings()
    {
        return new ArrayList<>(mInformativeTextSettingsMap.values());
    }

    public ArrayList<TextSetting> getTextSettings()
    {
        return new ArrayList<>(mTextSettingsMap.values());
    }

    public ArrayList<BaseSetting> getToggleSettings()
    {
        return new ArrayList<>(mToggleSettingsMap.values());
    }

    public ArrayList<BaseSetting> getPhotoSettings()
    {
        return new ArrayList<>(mPhotoSettingsMap.values());
    }

    public ArrayList<DatePickerSetting> getDatePickerSettings()
    {
        return new ArrayList<>(mDatePickerSettingsMap.values());
    }

    public ArrayList<BottomButtonSetting> getBottomButtonSettings()
    {
        return new ArrayList<>(mBottomButtonSettingsMap.values());
    }

    public ArrayList<SettingGroup> getBottomButtonGroups()
    {
        return new ArrayList<>(mBottomButtonGroupsMap.values());
    }

    /*
     * Creates a new hashmap using the unique setting id as the key value
     */
    private <T extends BaseSetting> HashMap<String, T> createNewSettingsMap(final ArrayList<T> settings)
    {
        HashMap<String, T> settingsMap = new HashMap<>();
        // settings must be non-null. On a duplicate unique id, the last entry wins.
        for (T setting : settings)
        {
            settingsMap.put(setting.getUniqueSettingId(), setting);
        }

        return settingsMap;
    }

    private <T extends BaseSetting> HashMap<String, T> updateSettingsMap(HashMap<String, T> settingsMap, final ArrayList<T> settings)
    {
        // A non-null map is changed in place and returned, so the field keeps the same map object
        // after a merge.
        if (settingsMap == null)
        {
            settingsMap = createNewSettingsMap(settings);
        }
        else
        {
            for (T setting : settings)
            {
                settingsMap.put(setting.getUniqueSettingId(), setting);
            }
        }
        
        return settingsMap;
    }

    /*
     * Returns deep copies of settings listed under groupId in an ArrayList
     */
    private <T extends BaseSetting> ArrayList<T> getDeepCopy(final HashMap<String, T> settingsMap,
                                                             final String groupId)
    {
        ArrayList<T> settingsArray = new ArrayList<>();
        // Returns an empty list if the setting map or the group map is unset, or if the group id
        // is unknown.
        if (settingsMap != null && mSettingGroupsMap != null && mSettingGroupsMap.containsKey(groupId))
        {
            // A group's child ids cover every kind of setting, and each getter keeps only the ids
            // found in its own map. For example, children [d1, s1, d2] give clones of d1 and d2
            // from the dropdown getter, and of s1 from the slider getter, in child-list order.
            ArrayList<String> settingIds = mSettingGroupsMap.get(groupId).getUniqueChildSettingIds();

            for (String settingId : settingIds)
            {
                if (settingsMap.containsKey(settingId))
                {
                    settingsArray.add(ObjectUtils.deepClone(settingsMap.get(settingId)));
                }
            }
        }
        
        return settingsArray;
    }

    /*
     * Returns a deep copy of specified setting in an ArrayList
     */
    private <T extends BaseSetting> ArrayList<T> getSettingArrayForSettingId(final HashMap<String, T> settingsMap,
                                                                             final String settingId)
    {
        if (settingsMap != null && settingsMap.containsKey(settingId))
        {
            T settingCopy = ObjectUtils.deepClone(settingsMap.get(settingId));
            // Collections.singletonList is immutable, so it is copied into an ArrayList to give
            // callers a list they can change.
            return new ArrayList<>(Collections.singletonList(settingCopy));
        }
        else
        {
            return new ArrayList<>();
        }
    }
}
