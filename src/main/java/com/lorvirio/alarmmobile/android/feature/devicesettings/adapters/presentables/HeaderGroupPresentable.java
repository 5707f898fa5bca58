package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup;

/**
 * Header above the child groups of a group (for example the documents of one kind), with a hint
 * on its right such as the expiration date label. Not clickable and carrying no value.
 */
public class HeaderGroupPresentable implements SettingPresentable {

    private final SettingGroup mSettingGroup;
    private final String mHeaderGroupValue;

    public HeaderGroupPresentable(SettingGroup settingGroup, String headerGroupValue) {
        mSettingGroup = settingGroup;
        mHeaderGroupValue = headerGroupValue;
    }

    public String getHeaderGroupValue() {
        return mHeaderGroupValue;
    }

    @Override
    public int getViewType() {
        // Must match case 10 in SettingItemsAdapter, which builds a HeaderGroupViewHolder.
        return 10;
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
    public boolean hasPermissionToClick() {
        return false;
    }

    @Override
    public boolean shouldDisplayAsClickableRow() {
        return false;
    }

    @Override
    public void setCurrentValue(String value) {
        // Headers have no value.
    }

    @Override
    public String getCurrentValue() {
        return "";
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public void setShouldShowRequiredFieldWarning(boolean shouldShowRequiredFieldWarning) {
        // Headers send no data.
    }

    @Override
    public boolean shouldShowRequiredFieldWarning() {
        return false;
    }

    @Override
    public String serialize() {
        return "";
    }

    @Override
    public int getWeight() {
        return mSettingGroup.getWeight();
    }

    @Override
    public boolean canShowValueAsText() {
        return false;
    }

    @Override
    public boolean shouldShowExpiredWarning() {
        return false;
    }
}
