/*
 * Contract every settings row fulfils for the settings adapter. It covers the view type used to
 * choose a holder, display text, click rules, a current value that can be read and written,
 * required and expired warning flags, weight, and an XML form from serialize.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import java.io.Serializable;

public interface SettingPresentable extends Serializable {
    int getViewType();

    String getName();

    String getTitle();

    String getUniqueMobileSettingId();

    boolean hasPermissionToClick();

    boolean shouldDisplayAsClickableRow();

    void setCurrentValue(String value);

    String getCurrentValue();

    boolean isRequired();

    void setShouldShowRequiredFieldWarning(boolean shouldShowRequiredFieldWarning);

    boolean shouldShowRequiredFieldWarning();

    String serialize();

    int getWeight();

    boolean canShowValueAsText();

    /**
     * @return Whether we should display a visual flag dedicated solely to reflect an expired state
     */
    boolean shouldShowExpiredWarning();
}
