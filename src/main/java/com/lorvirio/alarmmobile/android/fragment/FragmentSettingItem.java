package com.lorvirio.alarmmobile.android.fragment;

/**
 * A settings row that opens a screen, on top of the settings screen (back returns to it).
 */
public class FragmentSettingItem extends SettingItem {

    private final AlarmFragment mHost;
    private final AlarmFragment mFragmentToOpen;

    public FragmentSettingItem(AlarmFragment host, int title, AlarmFragment fragmentToOpen) {
        super(title, 0);
        mHost = host;
        mFragmentToOpen = fragmentToOpen;
    }

    @Override
    public void performClick() {
        mHost.startNewFragment(mFragmentToOpen, true);
    }
}
