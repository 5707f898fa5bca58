package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.AlarmMobileSettings;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * The menu's About page: the provider's web view of the app and its legal texts.
 */
public class WebViewAboutFragment extends WebViewBasicFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() == null) {
            Bundle args = new Bundle();
            args.putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.WEBSITE_MESSAGE.getValue());
            args.putString("SPECIFIC_ID", "");
            args.putInt("TITLE_RES_ID", R.string.menu_about);
            args.putBoolean("SHOW_BACK_ARROW", true);
            setArguments(args);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doRefresh() {
        // The About page has its own address: no web-view item is asked of the server.
        doHandleUrl(AlarmMobileSettings.getAboutUrl());
    }
}
