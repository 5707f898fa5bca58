package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * The notification settings page a push notification action opens (push action code 11): the
 * action's id is the specific id of the page, and its type and JSON payload travel with it.
 */
public class WebViewNotificationFragment extends WebViewBaseNotificationFragment {

    public static WebViewNotificationFragment newInstance(int actionId, int actionType, String jsonPayload) {
        WebViewNotificationFragment fragment = new WebViewNotificationFragment();
        Bundle args = new Bundle();
        args.putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.MANAGE_NOTIFICATIONS.getValue());
        args.putString("SPECIFIC_ID", String.valueOf(actionId));
        args.putInt("ACTION_TYPE", actionType);
        args.putString("EXTRA_JSON_PAYLOAD", jsonPayload);
        args.putBoolean("SHOW_BACK_ARROW", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleResource() {
        return R.string.manage_notifications;
    }
}
