/*
 * Shows the Twitter feed web page. On start it refreshes unless the error text is showing, and
 * each refresh first starts a timed analytics event before building a fixed-enum URL request with
 * the dark-theme flag. A matching response's URL is loaded, manual refresh is allowed, and back
 * always closes the fragment.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;

public class WebViewTwitterFragment extends AlarmWebViewFragment {

	@Override
	protected boolean allowsJavascript() {
		return true;
	}

	@Override
	public View inflateWebView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the webview layout
		View view = super.inflateWebView(inflater, container, savedInstanceState);
		// Requests focus on the web view right after inflation.
		mWebView.requestFocusFromTouch();

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		if(!shouldShowErrorText()) {
			doRefresh();
		}
	}

        @Override
        public void doRefresh() {
                // The timed event starts before the parent refresh, so it covers the whole
                // refresh, including the call from onStart.
                ADCAnalyticsUtilsActions.startTimeEventDealerFeatureScreenRefresh(getAlarmActivity());
                super.doRefresh();
        }

	@Override
	protected GetWebViewUrlRequest getWebViewUrlRequest() {
		// Reads the context for the dark-theme flag, so this expects the fragment to be attached.
		return new GetWebViewUrlRequest(getSelectedCustomerId(), WebViewItemEnum.TWITTER_FEED, Utils.isDarkThemeActive(getContext().getResources()));
	}

	@Override
	public boolean handleBackButton() {
		// Always closes the fragment instead of stepping back through page history.
		finishFragment();
		return true;
	}

	@Override
	protected AlarmWebViewClient getWebViewClient(){
		return new AlarmWebViewClient(this, mProgressBar);
	}

	@Override
	public boolean isUpdateRelevant(final String className) {
		return className.equals(GetWebViewUrlRequest.class.getCanonicalName());
	}

	@Override
	public <T extends BaseResponse> void doHandleUpdate(final T response, final Bundle updateData) {
		if (response instanceof GetWebViewUrlResponse) {
			handleGetWebViewUrlResponse((GetWebViewUrlResponse)response);
		}
	}

	@Override
	public boolean canRefresh() {
		// Allows refresh, which routes through the doRefresh override above and its analytics
		// event.
		return true;
	}

	@Override
	public int getTitleResource(){
		return R.string.menu_twitter;
	}

	@Override
	public boolean hasTitle() {
		// No title is shown, though getTitleResource still returns a resource.
		return false;
	}
}
