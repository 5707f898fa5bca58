/*
 * Slider setting row that passes on the range, step and end labels from the SliderSetting and
 * works out which end decorations to show. Each end shows its image when one is set, otherwise its
 * text when that text is non-empty, otherwise nothing. The text layout shows if either end shows
 * text. It starts without the required-field warning and reports view type 3.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

public class SliderSettingPresentable extends BaseSettingPresentable<SliderSetting> {

    public SliderSettingPresentable(SliderSetting setting, boolean showStandAloneAsClickableRow, boolean editable) {
        super(setting, showStandAloneAsClickableRow, editable, false);
    }

    public BackendImagesEnum getMinLeftImage(){
        return mSetting.getMinLeftImage();
    }

    public BackendImagesEnum getMaxRightImage(){
        return mSetting.getMaxRightImage();
    }

    public int getMinValue(){
        return mSetting.getMinValue();
    }

    public int getMaxValue(){
        return mSetting.getMaxValue();
    }

    public String getMinValueTextToShow() {
        return mSetting.getMinValueTextToShow();
    }

    public String getMaxValueTextToShow() {
        return mSetting.getMaxValueTextToShow();
    }

    public int getStep(){
        return mSetting.getStep();
    }

    public boolean getVisibilityMaxRightImage(){
        // NOT_SET marks an end without an image.
        return getMaxRightImage() != BackendImagesEnum.NOT_SET;
    }

    public boolean getVisibilityMinLeftImage() {
        return getMinLeftImage() != BackendImagesEnum.NOT_SET;
    }

    public boolean getVisibilityMinLeftText() {
        // The image wins over the text. For example, a min image plus min text "0" shows only the
        // image, while no image and empty text show neither.
        return !getVisibilityMinLeftImage() && !BaseStringUtils.isNullOrEmpty(getMinValueTextToShow());
    }

    public boolean getVisibilityMaxRightText() {
        return !getVisibilityMaxRightImage() && !BaseStringUtils.isNullOrEmpty(getMaxValueTextToShow());
    }

    public boolean getVisibilityMinMaxTextLayout() {
        // Lets the whole text row hide when neither end has text.
        return getVisibilityMinLeftText() || getVisibilityMaxRightText();
    }

    public boolean getVisibilityValueIndicator() {
        return mSetting.getCanShowValue();
    }

    public boolean getVisibilityTickMarks() {
        return mSetting.getCanShowTickMarks();
    }

    public String getDescription() {
        return mSetting.getSettingDescription();
    }

    @Override
    public String getHelp() {
        return mSetting.getHelpText();
    }

    @Override
    public int getViewType() {
        return 3;
    }

}
