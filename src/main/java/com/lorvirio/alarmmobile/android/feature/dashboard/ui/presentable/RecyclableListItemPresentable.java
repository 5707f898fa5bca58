package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

/**
 * An item shown as a row of a recyclable items list.
 */
public interface RecyclableListItemPresentable {

    /**
     * The row's main text; empty for rows that show no text of their own.
     */
    default String getPrimaryText() {
        return "";
    }
}
