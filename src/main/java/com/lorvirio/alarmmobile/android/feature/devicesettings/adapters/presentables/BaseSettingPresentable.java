/*
 * Shared base for setting rows. It wraps a BaseSetting and answers most SettingPresentable queries
 * by delegating to it. Its own state is the stand-alone-as-clickable-row flag, a fixed editable
 * flag and a changeable required-field warning flag. Subclasses add the view type and
 * type-specific getters, and serialize turns the ids and current value into one XML element.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;

import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;

public abstract class BaseSettingPresentable<T extends BaseSetting> implements SettingPresentable {

    protected T mSetting;
    protected boolean mShowStandAloneAsClickableRow;
    /**
     * Fixed at construction and combined with the setting's permission in hasPermissionToClick.
     */
    private final boolean mIsEditable;

    private boolean mShouldShowRequiredFieldWarning;

    public BaseSettingPresentable(T setting, boolean showStandAloneAsClickableRow, boolean editable, boolean shouldShowRequiredFieldWarning) {
        mSetting = setting;
        mShowStandAloneAsClickableRow = showStandAloneAsClickableRow;
        mIsEditable = editable;
        mShouldShowRequiredFieldWarning = shouldShowRequiredFieldWarning;
    }

    @Override
    public String getName() {
        return mSetting.getSettingName();
    }

    @Override
    public String getTitle() {
        return mSetting.getSettingTitle();
    }

    @Override
    public String getUniqueMobileSettingId() {
        return mSetting.getUniqueSettingId();
    }

    @Override
    public boolean shouldDisplayAsClickableRow() {
        // A row is clickable only when the setting is stand-alone and the caller asked for that
        // display. For example, a stand-alone setting with the flag false gives false.
        return mSetting.isStandAlone() && mShowStandAloneAsClickableRow;
    }

    @Override
    public boolean hasPermissionToClick() {
        // Both READ_WRITE permission and the editable flag are needed, so a READ_WRITE setting
        // built with editable false is not clickable.
        return mSetting.getPermissionValue() == PermissionValueEnum.READ_WRITE
                && isEditable();
    }

    @Override
    public String getCurrentValue() {
        return mSetting.getCurrentValue();
    }

    @Override
    public void setCurrentValue(String currentValue){
        // Writes through to the wrapped setting, so getCurrentValue and serialize see the new
        // value at once.
        mSetting.setCurrentValue(currentValue);
    }

    @Override
    public boolean shouldShowRequiredFieldWarning() {
        return mShouldShowRequiredFieldWarning;
    }

    @Override
    public void setShouldShowRequiredFieldWarning(boolean shouldShowRequiredFieldWarning) {
        mShouldShowRequiredFieldWarning = shouldShowRequiredFieldWarning;
    }

    @Override
    public String serialize() {
        // Locale.US keeps the ids as ASCII digits on any device locale. The value is XML-escaped
        // so quotes or ampersands cannot break the attribute, e.g. ids 12 and 34 with value a&b
        // give <bs sid="12" did="34" csk="a&amp;b" />.
        return String.format(Locale.US, "<bs sid=\"%1$d\" did=\"%2$d\" csk=\"%3$s\" />",
                mSetting.getSettingId(),
                mSetting.getDeviceId(),
                StringEscapeUtils.escapeXml11(getCurrentValue()));
    }

    @Override
    public int getWeight() {
        return mSetting.getWeight();
    }

    public String getHelp() {
        return mSetting.getHelpText();
    }

    @Override
    public boolean isRequired() {
        return mSetting.getIsRequired();
    }

    public boolean isEditable() {
        return mIsEditable;
    }

    @Override
    public boolean canShowValueAsText() {
        return false;
    }

    @Override
    public boolean shouldShowExpiredWarning() {
        return mSetting.shouldShowWarning();
    }

}
