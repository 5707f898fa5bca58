/*
 * Opens the edit-notification page on the shared notification web view base, with a fixed enum, a
 * caller-given id, a back arrow and a fixed title.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.moni.R;

public class WebViewEditNotificationFragment extends WebViewBaseNotificationFragment {

    /**
     * Packs the edit-notification enum, the caller's id and a true back-arrow flag; no title keys
     * are stored because the title resource is fixed below.
     */
    public static WebViewEditNotificationFragment newInstance(final String specificId) {
        WebViewEditNotificationFragment fragment = new WebViewEditNotificationFragment();

        Bundle args = new Bundle();
        args.putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.EDIT_NOTIFICATION.getValue());
        args.putString("SPECIFIC_ID", specificId);
        args.putBoolean("SHOW_BACK_ARROW", true);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getTitleResource() {
        return R.string.edit_notification;
    }
    
    @Override
    public boolean hasTitle() {
        return true;
    }
}
