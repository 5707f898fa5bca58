package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;

/**
 * The page a push notification about unusual activity opens (push action code 9). The
 * notification's JSON payload comes in EXTRA_JSON_PAYLOAD and is passed to the page as the
 * specific id of its URL request.
 */
public class WebViewAberrationEngineFragment extends WebViewBasicFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (!args.containsKey("WEB_VIEW_URL_ENUM")) {
            args.putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.ABERRATION_ENGINE.getValue());
            args.putString("SPECIFIC_ID", args.getString("EXTRA_JSON_PAYLOAD", ""));
            args.putBoolean("SHOW_BACK_ARROW", true);
            if (getArguments() == null) {
                setArguments(args);
            }
        }
        super.onCreate(savedInstanceState);
    }
}
