/*
 * Runs the thermostat setup wizard web page for the thermostat id passed in the arguments.
 * Inflating the view reads that id, on start a refresh builds an id-based URL request, and the
 * response's URL is loaded before the progress indicator is hidden. Finishing marks the cached
 * thermostat as no longer needing setup, and back always closes the wizard.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;

public class WebViewSetupWizardFragment extends AlarmWebViewFragment {

	/**
	 * From the THERMOSTAT_ID argument; getInt gives 0 when the key is absent.
	 */
	private int mThermostatId;

	@Override
	protected boolean allowsJavascript() {
		return true;
	}

	@Override
	public View inflateWebView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the webview layout
		View view = super.inflateWebView(inflater, container, savedInstanceState);

		if(mRootView != null) {
			// Focus is requested only when the root view exists.
			mWebView.requestFocusFromTouch();
		}

        final Bundle args = getArguments();
        if(args != null) {
			mThermostatId = args.getInt("THERMOSTAT_ID");
        }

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
	public void finish() {
		// Looks up mThermostatId in the cached thermostat list and clears its needs-setup flag, so
		// later readers of that cache see setup as done; skipped when nothing is cached.
		GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);
		if(response != null) {
			response.getThermostatsMap().get(mThermostatId).setNeedsSetup(false);
		}
		super.finish();
	}
	

	@Override
	protected GetWebViewUrlRequest getWebViewUrlRequest() {
		// The thermostat id is sent as the string specific id, for example 42 becomes "42".
		return new GetWebViewUrlRequest(getSelectedCustomerId(), WebViewItemEnum.THERMOSTAT_SETUP_WIZARD, Integer.toString(mThermostatId), Utils.isDarkThemeActive(getContext().getResources()));
	}

	@Override
	public boolean handleBackButton() {
		// Always closes the wizard rather than stepping back through its pages.
		finishFragment();
		return true;
	}

	@Override
	public boolean showBackArrow() {
		return super.showBackArrow();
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
	public void handleGetWebViewUrlResponse(GetWebViewUrlResponse response){
		super.handleGetWebViewUrlResponse(response);

		// Hides the progress indicator only after the parent has handled the URL.
		hideProgressIndicator();
	}

	@Override
	public int getTitleResource() {
		return R.string.menu_thermostats;
	}
	
	@Override
	public boolean hasTitle() {
		// No title is shown, though getTitleResource still returns a resource.
		return false;
	}
}
