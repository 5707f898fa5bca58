/*
 * Fills in default arguments when none were given: the referral page's enum value, an empty
 * specific id, the refer-a-friend menu title, and a back arrow only while bottom navigation is
 * active. It then hands over to the base web view fragment's onCreate.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.Utils;

/**
 * The menu's refer-a-friend page: the provider's referral web page, under the menu item's title.
 */
public class ReferAFriendFragment extends WebViewBasicFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() == null) {
            Bundle args = new Bundle();
            args.putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.CC_REFER_A_FRIEND.getValue());
            args.putString("SPECIFIC_ID", "");
            args.putInt("TITLE_RES_ID", R.string.menu_refer_a_friend);
            args.putBoolean("SHOW_BACK_ARROW", Utils.isBottomNavActive());
            setArguments(args);
        }
        super.onCreate(savedInstanceState);
    }
}
