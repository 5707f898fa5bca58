package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.util.Utils;

/**
 * A page of the dealer's portal (my dealer, add equipment, shop, internet, move) opened from the
 * menu, with the menu item's title.
 */
public class DealerPageWebViewFragment extends WebViewBasicFragment {

    public static DealerPageWebViewFragment newInstance(WebViewItemEnum dealerPage, int titleResId) {
        DealerPageWebViewFragment fragment = new DealerPageWebViewFragment();
        Bundle args = new Bundle();
        args.putInt("WEB_VIEW_URL_ENUM", dealerPage.getValue());
        args.putString("SPECIFIC_ID", "");
        args.putInt("TITLE_RES_ID", titleResId);
        args.putString("TITLE_STRING", "");
        args.putBoolean("SHOW_BACK_ARROW", Utils.isBottomNavActive());
        args.putBoolean("SEND_RESULTS_ON_FINISH", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }
}
