/*
 * Row for a group of settings rather than a single setting. It takes name, title, id, weight,
 * category and the expired flag from a SettingGroup and answers everything else with fixed values.
 * It is always clickable, never required and never shows the required-field warning. It has no
 * value, so setCurrentValue and the warning setter ignore their input and serialize returns an
 * empty string.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup;

public class GroupSettingPresentable implements SettingPresentable {

    private SettingGroup mSettingGroup;

    public GroupSettingPresentable(SettingGroup settingGroup) {
        mSettingGroup = settingGroup;
    }

    @Override
    public String getName() {
        return mSettingGroup.getGroupName();
    }

    @Override
    public String getTitle() {
        return mSettingGroup.getGroupTitle();
    }

    @Override
    public String getUniqueMobileSettingId() {
        return mSettingGroup.getUniqueMobileGroupId();
    }

    @Override
    public String serialize() {
        // Returns empty so a group contributes no element of its own.
        return "";
    }

    @Override
    public String getCurrentValue() {
        return "";
    }

    @Override
    public void setCurrentValue(String currentValue) {
        // Do nothing; groups have no current value
    }

    @Override
    public int getWeight(){
        return mSettingGroup.getWeight();
    }

    @Override
    public int getViewType() {
        // View type 1 makes the settings adapter build a GroupViewHolder on the basic layout.
        return 1;
    }

    @Override
    public boolean hasPermissionToClick() {
        return true;
    }

    @Override
    public boolean shouldDisplayAsClickableRow() {
        return true;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    public String getCategoryValue() {
        return mSettingGroup.getCategoryValue();
    }

    @Override
    public boolean canShowValueAsText() {
        return false;
    }

    @Override
    public boolean shouldShowRequiredFieldWarning() {
        return false;
    }

    @Override
    public void setShouldShowRequiredFieldWarning(boolean shouldShowRequiredFieldWarning) {
       // Do nothing, groups don't send data
    }

    @Override
    public boolean shouldShowExpiredWarning() {
        return mSettingGroup.shouldShowWarning();
    }

}
