/*
 * Shows a thermostat settings help page chosen by a thermostat id and a settings page number from
 * the arguments. Inflating the view reads both values and takes focus, on start a refresh builds a
 * URL request carrying them, and the response's URL is loaded. Finishing marks the cached
 * thermostat as no longer needing setup, and back always closes the fragment.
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

public class WebViewThermostatSettingsHelpFragment extends AlarmWebViewFragment {

	/**
	 * From THERMOSTAT_ID; 0 when the key is absent.
	 */
	private int mThermostatId;
	/**
	 * From SETTINGS_PAGE_ID; sent as an int beside the string id, and 0 when absent.
	 */
	private int mSettingsPage;

	@Override
	protected boolean allowsJavascript() {
		return true;
	}

	@Override
	public View inflateWebView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the webview layout
		View view = super.inflateWebView(inflater, container, savedInstanceState);

		// Unlike the setup wizard, focus is requested without checking the root view.
		mWebView.requestFocusFromTouch();

        final Bundle args = getArguments();
        if(args != null) {
			mThermostatId = args.getInt("THERMOSTAT_ID");
			mSettingsPage = args.getInt("SETTINGS_PAGE_ID");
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
		// Clears the needs-setup flag on the cached entry for mThermostatId, as the setup wizard
		// does; skipped when no thermostat list is cached.
		GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);
		if(response != null) {
			response.getThermostatsMap().get(mThermostatId).setNeedsSetup(false);
		}
		super.finish();
	}
	

	@Override
	protected GetWebViewUrlRequest getWebViewUrlRequest() {
		// The thermostat id goes as a string and the page as an int, for example id 7 and page 2
		// become "7" and 2.
		return new GetWebViewUrlRequest(getSelectedCustomerId(), WebViewItemEnum.THERMOSTAT_SETTINGS_HELP, Integer.toString(mThermostatId), mSettingsPage, Utils.isDarkThemeActive(getContext().getResources()));
	}

	@Override
	public boolean handleBackButton() {
		// Always closes the fragment instead of stepping back through page history.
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
		// Only updates named by GetWebViewUrlRequest's canonical class name count; doHandleUpdate
		// ignores other response types.
		return className.equals(GetWebViewUrlRequest.class.getCanonicalName());
	}

	@Override
	public <T extends BaseResponse> void doHandleUpdate(final T response, final Bundle updateData) {
		if (response instanceof GetWebViewUrlResponse) {
			handleGetWebViewUrlResponse((GetWebViewUrlResponse)response);
		}
	}

	@Override
	public int getTitleResource() {
		return R.string.thermostat_settings_help;
	}
	
	@Override
	public boolean hasTitle() {
		return true;
	}

	@Override
	public int getMenuTitleResource() {
		return R.string.menu_thermostats;
	}
}
