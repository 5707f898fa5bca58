package com.lorvirio.alarmmobile.android.fragment;

/**
 * Base of the web pages that add, edit or show push notification settings; they always show
 * their title.
 */
public abstract class WebViewBaseNotificationFragment extends WebViewBasicFragment {

    @Override
    public boolean hasTitle() {
        return true;
    }
}
