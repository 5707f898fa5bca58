/*
 * Holds one dropdown option as plain mutable data, which the parser fills through the setters and
 * the settings screen reads back. Every string starts as "", so a row that is never filled still
 * returns empty text rather than null. The dialog texts live in a nested object that is created
 * with the row. Both classes implement Serializable, so a row and its dialog texts serialize
 * together.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting;

import java.io.Serializable;

/**
 * One option of a dropdown setting (element "ddsr"): the key sent as the setting's value, its
 * text in the list and under the title once chosen, and an optional dialog to confirm it.
 */
public class DropdownSettingItemRow implements Serializable {
    /**
     * The value sent for the setting when this option is chosen.
     */
    private String mKey = "";
    private String mDropdownItemText = "";
    /**
     * Defaults to "" here, but DropdownSettingItemRowParser falls back to the item text when
     * "dsws" is absent. For example, t="Off" with no dsws gives "Off" for both texts.
     */
    private String mDescriptionToShowWhenRowSelected = "";
    /**
     * False by default. It is kept separately from the dialog texts, so texts can be present while
     * no dialog is asked for.
     */
    private boolean mShouldShowDialogWhenSelected;
    /**
     * Final and built with the row, so it has no setter and is never null. Callers fill it in
     * place through getDropdownSettingDialogInfo().
     */
    private final DropdownSettingDialogInfo mDropdownSettingDialogInfo = new DropdownSettingDialogInfo();

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getDropdownItemText() {
        return mDropdownItemText;
    }

    public void setDropdownItemText(String dropdownItemText) {
        mDropdownItemText = dropdownItemText;
    }

    public String getDescriptionToShowWhenRowSelected() {
        return mDescriptionToShowWhenRowSelected;
    }

    public void setDescriptionToShowWhenRowSelected(String descriptionToShowWhenRowSelected) {
        mDescriptionToShowWhenRowSelected = descriptionToShowWhenRowSelected;
    }

    public boolean shouldShowDialogWhenSelected() {
        return mShouldShowDialogWhenSelected;
    }

    public void setShouldShowDialogWhenSelected(boolean shouldShowDialogWhenSelected) {
        mShouldShowDialogWhenSelected = shouldShowDialogWhenSelected;
    }

    public DropdownSettingDialogInfo getDropdownSettingDialogInfo() {
        return mDropdownSettingDialogInfo;
    }

    /**
     * The texts of the dialog shown before the option is applied.
     */
    public static class DropdownSettingDialogInfo implements Serializable {
        private String mTitle = "";
        private String mDescription = "";
        private String mButtonText = "";

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }

        public String getButtonText() {
            return mButtonText;
        }

        public void setButtonText(String buttonText) {
            mButtonText = buttonText;
        }
    }
}
