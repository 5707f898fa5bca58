package com.lorvirio.alarmmobile.android.feature.userengagement.common.view;

/**
 * A host whose toolbar the wizard pages set: the title (null or empty hides it) and whether the
 * up arrow shows.
 */
public interface ToolbarView {
    void setToolbarInfo(String actionBarText, boolean showUpButton);
}
