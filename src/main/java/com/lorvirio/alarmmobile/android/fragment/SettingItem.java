package com.lorvirio.alarmmobile.android.fragment;

/**
 * A row of the app settings list: a title and optional subtitle (string resources, 0 for none)
 * and what tapping it does. A row that is not clickable is shown dimmed.
 */
public abstract class SettingItem {

    private final int mTitle;
    private final int mSubtitle;
    private boolean mIsClickable = true;

    protected SettingItem(int title, int subtitle) {
        mTitle = title;
        mSubtitle = subtitle;
    }

    public int getTitle() {
        return mTitle;
    }

    public int getSubtitle() {
        return mSubtitle;
    }

    public boolean isClickable() {
        return mIsClickable;
    }

    public void setIsClickable(boolean isClickable) {
        mIsClickable = isClickable;
    }

    public abstract void performClick();
}
