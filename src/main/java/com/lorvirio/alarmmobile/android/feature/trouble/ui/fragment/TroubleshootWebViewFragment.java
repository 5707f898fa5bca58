/*
 * Shows a troubleshooting web page for one device's trouble condition. newInstance stores the
 * device id, condition type and back-arrow flag in the arguments, and inflateWebView copies the
 * first two into fields before the base class builds the view. doRefresh queues a
 * GetTroubleUrlRequest only until a URL has been loaded once, and doHandleUpdate passes a matching
 * response to the base URL handler.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.request.GetTroubleUrlRequest;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.GetTroubleUrlResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;

public class TroubleshootWebViewFragment extends EmberWebViewFragment {

    private int mDeviceID;
    private int mTroubleConditionType;

    public static TroubleshootWebViewFragment newInstance(int deviceId, int troubleConditionType) {
        // Defaults to no back arrow.
        return newInstance(deviceId, troubleConditionType, false);
    }

    public static TroubleshootWebViewFragment newInstance(int deviceId, int troubleConditionType, boolean showBackArrow) {
        Bundle args = new Bundle();
        args.putInt("DEVICE_ID", deviceId);
        args.putInt("TROUBLE_CONDITION_TYPE", troubleConditionType);
        args.putBoolean("SHOW_BACK_ARROW", showBackArrow);
        TroubleshootWebViewFragment fragment = new TroubleshootWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDeviceID = arguments.getInt("DEVICE_ID");
            // A missing condition type defaults to -1, and a missing device id defaults to 0
            // through getInt. doRefresh sends these fields, so they need to be set before it runs.
            mTroubleConditionType = arguments.getInt("TROUBLE_CONDITION_TYPE", -1);
        }
        return super.inflateWebView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean locksToCurrentOrientation() {
        return true;
    }

    @Override
    public boolean handleBackButton() {
        // Closes the fragment and returns true, marking the back press as handled.
        finishFragment();
        return true;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public void doRefresh() {
        if (!mUrlLoadedOnce) {
            // Sends the customer, device, condition type and whether the dark theme is active.
            GetTroubleUrlRequest troubleRequest = new GetTroubleUrlRequest(getSelectedCustomerId(), mDeviceID, mTroubleConditionType, Utils.isDarkThemeActive(getContext().getResources()));
            troubleRequest.setListener(new BaseModelRequestListener<>(troubleRequest, getApplicationInstance()));
            getApplicationInstance().getRequestProcessor().queueRequest(troubleRequest);
        }
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle updatedObjects) {
        // Both checks must pass: the response must be a trouble URL response, and nothing may have
        // loaded yet. Later responses are ignored.
        if (response instanceof GetTroubleUrlResponse && !mUrlLoadedOnce) {
            handleGetWebViewUrlResponse((GetWebViewUrlResponse) response);
        }
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Matches on the request class's canonical name, not the response class.
        return className.equals(GetTroubleUrlRequest.class.getCanonicalName());
    }

    @Override
    public boolean onlyLoadUrlOnce() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }
}
