/*
 * Base web-view screen for the camera-installation steps. When the web view is inflated it reads
 * an optional specific id from the arguments. Each onStart calls doRefresh. The URL request is
 * built from the selected customer, the subclass's item enum, that id and the dark-theme flag.
 * Only updates for GetWebViewUrlRequest count, and a URL response is used only while
 * mUrlLoadedOnce is false. The back button always finishes the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.fragment.AlarmWebViewFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;

public abstract class BaseWebViewInstallationFragment extends AlarmWebViewFragment {

    /**
     * Taken from the EXTRA_SPECIFIC_ID argument, defaulting to an empty string; it stays null when
     * the fragment has no arguments.
     */
    protected String mSpecificId;
    @Override
    public View inflateWebView(LayoutInflater inflater, @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState) {
        View view = super.inflateWebView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mSpecificId = bundle.getString("EXTRA_SPECIFIC_ID", "");
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen refreshes it again.
        doRefresh();
    }

    @Override
    protected boolean allowsJavascript() {
        return true;
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        // Each call makes a new client tied to this fragment and the base progress bar.
        return new AlarmWebViewClient(this, mProgressBar);
    }

    @Override
    protected String getErrorText() {
        return null;
    }

    @Override
    protected GetWebViewUrlRequest getWebViewUrlRequest() {
        return new GetWebViewUrlRequest(
                getSelectedCustomerId(),
                getWebViewItemEnum(),
                mSpecificId,
                Utils.isDarkThemeActive(getContext().getResources()));
    }

    /**
     * Each subclass picks which web-view item the URL is requested for.
     */
    abstract protected WebViewItemEnum getWebViewItemEnum();

    @Override
    public boolean isUpdateRelevant(String className) {
        final String requestName = GetWebViewUrlRequest.class.getCanonicalName();
        // Only updates whose class name equals the request's canonical name are handled; all
        // others are ignored.
        return className.equals(requestName);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle args) {
        if (response instanceof GetWebViewUrlResponse) {
            // After a URL has been loaded once, later responses, such as those after a refresh, do
            // not load the page again.
            if (!mUrlLoadedOnce) {
                handleGetWebViewUrlResponse((GetWebViewUrlResponse) response);
            }
            // we don't care about specific view info
        }
    }

    @Override
    public boolean handleBackButton() {
        // Consumes every back press by finishing this fragment, without going back inside the web
        // page.
        finishFragment();
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.camera_installations_add_devices_title;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_video;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

}
