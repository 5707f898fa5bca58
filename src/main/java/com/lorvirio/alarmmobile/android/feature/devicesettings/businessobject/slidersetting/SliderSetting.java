/*
 * Adds slider configuration to a BaseSetting: an integer range with a step, an optional image and
 * label for each end, and flags for showing the current value and tick marks. Setters store values
 * exactly as given, with no range checks. equals and hashCode combine the base class result with
 * these fields.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;

import java.util.Objects;

public class SliderSetting extends BaseSetting
{
    /**
     * The range and step are not checked against each other here. Callers must keep min below max
     * and the step positive themselves.
     */
    private int mMinValue;
    private int mMaxValue;
    private int mStep;
    /**
     * Left at null until set, because no default is assigned. A missing backend code only becomes
     * NOT_SET if the caller sets it through BackendImagesEnum.fromInt.
     */
    private BackendImagesEnum mMinLeftImage;
    private BackendImagesEnum mMaxRightImage;
    /**
     * Optional labels for the two ends of the slider, compared with Objects.equals, so two null
     * labels count as equal.
     */
    private String mMinValueTextToShow;
    private String mMaxValueTextToShow;
    private boolean mCanShowValue;
    private boolean mCanShowTickMarks;

    public int getMinValue()
    {
        return mMinValue;
    }

    public void setMinValue(int minValue)
    {
        mMinValue = minValue;
    }

    public int getMaxValue()
    {
        return mMaxValue;
    }

    public void setMaxValue(int maxValue)
    {
        mMaxValue = maxValue;
    }

    public int getStep()
    {
        return mStep;
    }

    public void setStep(int step)
    {
        mStep = step;
    }

    public BackendImagesEnum getMinLeftImage()
    {
        return mMinLeftImage;
    }

    public void setMinLeftImage(BackendImagesEnum minLeftImage)
    {
        mMinLeftImage = minLeftImage;
    }

    public BackendImagesEnum getMaxRightImage()
    {
        return mMaxRightImage;
    }

    public void setMaxRightImage(BackendImagesEnum maxRightImage)
    {
        mMaxRightImage = maxRightImage;
    }

    public String getMinValueTextToShow()
    {
        return mMinValueTextToShow;
    }

    public void setMinValueTextToShow(String minValueTextToShow)
    {
        mMinValueTextToShow = minValueTextToShow;
    }

    public String getMaxValueTextToShow()
    {
        return mMaxValueTextToShow;
    }

    public void setMaxValueTextToShow(String maxValueTextToShow)
    {
        mMaxValueTextToShow = maxValueTextToShow;
    }

    public boolean getCanShowValue()
    {
        return mCanShowValue;
    }

    public void setCanShowValue(boolean canShowValue)
    {
        mCanShowValue = canShowValue;
    }

    public boolean getCanShowTickMarks()
    {
        return mCanShowTickMarks;
    }

    public void setCanShowTickMarks(boolean canShowTickMarks)
    {
        mCanShowTickMarks = canShowTickMarks;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The exact-class check runs first, so BaseSetting.equals only sees SliderSetting pairs.
        // Its result must hold before the slider fields matter.
        if (!super.equals(o)) return false;
        SliderSetting that = (SliderSetting) o;
        // Enum fields are compared with == because each enum constant exists exactly once. This
        // also handles null on either side.
        return mCanShowValue == that.mCanShowValue &&
                mCanShowTickMarks == that.mCanShowTickMarks &&
                mMinValue == that.mMinValue &&
                mMaxValue == that.mMaxValue &&
                mStep == that.mStep &&
                mMinLeftImage == that.mMinLeftImage &&
                mMaxRightImage == that.mMaxRightImage &&
                Objects.equals(mMinValueTextToShow, that.mMinValueTextToShow) &&
                Objects.equals(mMaxValueTextToShow, that.mMaxValueTextToShow);
    }

    @Override
    public int hashCode()
    {
        // Folds super.hashCode() in with the slider fields, so settings that differ only in their
        // base fields still hash differently.
        return Objects.hash(super.hashCode(), mMinValue, mMaxValue, mStep,
                mMinLeftImage, mMaxRightImage, mMinValueTextToShow, mMaxValueTextToShow, mCanShowValue,
                mCanShowTickMarks);
    }
}
