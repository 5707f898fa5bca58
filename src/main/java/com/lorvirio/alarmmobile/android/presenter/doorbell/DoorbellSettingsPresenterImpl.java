/*
 * Runs the doorbell settings screen: onStart fetches the current settings and recording schedules
 * through the client, or shows only a Nest layout for Nest cameras. onUpdate receives each
 * response, and initSettings rebuilds every settings row from the settings response. That response
 * also serves as the editable model: the setters change latestResponse in place, and saveSettings
 * sends it back whole. Permission flags read once in the constructor decide which rows get click
 * listeners. The two submenu flags make the save and back buttons close an open submenu before
 * they save or leave the screen.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.doorbell.util.DoorbellSettingsFragmentStrings;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.settings.permission.GetRecordingSchedulesPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DoorbellSettingsOptionsListItem;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetCameraBatteryLevelResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SupportedChimeTypeOptionsInfo;
import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsView;
import com.lorvirio.alarmmobile.android.permission.DeleteCameraLinkPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ShowDeleteCameraLinkPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.LightsUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetRecordingSchedulesResponse;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Locale;

public class DoorbellSettingsPresenterImpl extends AlarmPresenterImpl<DoorbellSettingsView, DoorbellSettingsClient> implements DoorbellSettingsPresenter {

	/**
	 * Null until the first GetCurrentDoorbellSettingsResponse arrives. onStart uses that null to
	 * decide whether to fetch. Most click handlers and setters dereference it, so they are only
	 * valid after settings have loaded.
	 */
	private GetCurrentDoorbellSettingsResponse latestResponse;
	/**
	 * Null until a recording schedules response arrives. It is kept so the schedules view can be
	 * filled again whenever that submenu is opened or the page is rebuilt.
	 */
	private ArrayList<RecordingsListItem> recordingList;
	/**
	 * These three flags are final and read once at construction, so a permission change while this
	 * presenter lives does not change which listeners get attached.
	 */
	private final boolean hasWriteOnViewChangeCameraSettings;
	private final boolean hasReadDeleteDoorbellPermission;
	private final boolean hasWriteDeleteDoorbellPermission;
	private final DoorbellSettingsFragmentStrings doorbellStrings;

	/**
	 * Only setDeviceName sets this, so only a rename makes save finish with the update-list result
	 * instead of a plain finish.
	 */
	private boolean shouldUpdateDoorbellList = false;
	/**
	 * Submenu state. saveButtonClicked, handleBackButton and showSettingsPage all check this flag
	 * before showingRecordingSchedules.
	 */
	private boolean showingLedLayout;
	private boolean showingRecordingSchedules;
	/**
	 * deviceId is used for the get, save and delete requests. macAddress is used for the schedules
	 * and battery requests.
	 */
	private int deviceId;
	private boolean mIsNestCamera;

	private String macAddress;

	public DoorbellSettingsPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager msaManager, DoorbellSettingsFragmentStrings doorbellStrings) {
		super(alarmApplication, msaManager);

		this.hasWriteOnViewChangeCameraSettings = msaManager.hasSufficientPermissions(new ViewChangeVideoSettingsWritePermissionsChecker());
		this.hasReadDeleteDoorbellPermission = msaManager.hasSufficientPermissions(new ShowDeleteCameraLinkPermissionChecker());
		this.hasWriteDeleteDoorbellPermission = msaManager.hasSufficientPermissions(new DeleteCameraLinkPermissionChecker());

		this.doorbellStrings = doorbellStrings;
	}

	@Override
	public void onStart(int deviceId, String macAddress, boolean isNestCamera) {
		this.deviceId = deviceId;
		this.macAddress = macAddress;
		mIsNestCamera = isNestCamera;

		// Nest cameras never make a network request here. When a response is already held, the
		// view is rebuilt from it without fetching again.
		if (mIsNestCamera) {
			initNestSettings();
		} else if (latestResponse == null) {
			int customerId = mAlarmApplication.getSelectedCustomerId();

			DoorbellSettingsClient client = getClient();

			if (client != null) {
				// Each request is gated by its own permission, so the schedules can load without
				// the settings. Without read permission, no settings response arrives and
				// initSettings is never reached from here.
				if (mMsaManager.hasSufficientPermissions(new ViewChangeVideoSettingsReadPermissionsChecker())) {
					client.getDoorbellSettings(deviceId, customerId);
				}

				if (mMsaManager.hasSufficientPermissions(new GetRecordingSchedulesPermissionsChecker())) {
					client.getRecordingSchedules(customerId, macAddress, false);
				}
			}
		} else {
			initSettings();
		}
	}

	@Override
	public void saveButtonClicked() {
		// If we were showing a submenu, just go back to the normal layout.
		if (showingLedLayout) {
			showingLedLayout = false;

			if (getView() != null) {
				getView().showNormalSettingsLayout();
			}
		} else if (showingRecordingSchedules) {
			showingRecordingSchedules = false;

			if (getView() != null) {
				getView().showNormalSettingsLayout();
			}
		} else if (latestResponse != null) {
			saveSettings();

			if (getView() != null) {
				if (shouldUpdateDoorbellList) {
					getView().finishWithUpdateDoorbellListResult();
				} else {
					getView().finish();
				}
			}
		}
	}

	/**
	 * Sends the whole latestResponse, so every change made through the setters since loading goes
	 * out in this one request.
	 */
	private void saveSettings() {
		DoorbellSettingsClient client = getClient();

		if (client != null) {
			client.saveDoorbellSettings(deviceId, mAlarmApplication.getSelectedCustomerId(), latestResponse);
		}
	}

	@Override
	public void ledLayoutClicked() {
		showingLedLayout = true;

		if (getView() != null) {
			getView().showLedSettingsLayout();
		}
	}

	@Override
	public void installLayoutClicked() {
		// Passes a one-element list holding only the doorbell device type, so the install flow is
		// limited to doorbells.
		if (getView() != null) {
			ArrayList<Integer> cameraTypes = new ArrayList<>();
			cameraTypes.add(VideoDeviceTypeEnum.DOORBELL.getValue());
			getView().launchInstallFragment(cameraTypes);
		}
	}

	@Override
	public void chimeLayoutClicked() {
		showSingleChoiceDialogHelper(latestResponse.getSupportedChimeTypeOptionsListStrings(), 32);
	}

	@Override
	public void wedgeLayoutClicked() {
		showSingleChoiceDialogHelper(latestResponse.getWedgeTypeOptionsListStrings(), 33);
	}

	@Override
	public void resolutionAndQualityLayoutClicked() {
		showSingleChoiceDialogHelper(latestResponse.getResolutionAndQualityOptionsStrings(), 31);
	}

	/**
	 * Drops the request silently when no view is attached. The request code is echoed back to
	 * onDialogFinished.
	 */
	private void showSingleChoiceDialogHelper(String[] optionsStrings, int requestCode) {
		DoorbellSettingsView view = getView();

		if (view != null) {
			view.showSingleChoiceDialog(optionsStrings, requestCode);
		}
	}

	@Override
	public void deleteLayoutClicked() {
		DoorbellSettingsView view = getView();

		if (view != null) {
			view.showDeleteDialog();
		}
	}

	@Override
	public void refreshBatteryButtonClicked() {
		if (BaseStringUtils.isNullOrEmpty(macAddress)){
			return;
		}
		final DoorbellSettingsView view = getView();
		final DoorbellSettingsClient client = getClient();

		if(view != null && client != null) {
			view.showBatteryLevelLoading();
			client.getDoorbellBatteryLevel(mAlarmApplication.getSelectedCustomerId(), macAddress);
		} else {
			BaseLogger.w("DoorbellSettingsView or DoorbellSettingsClient is null in refreshBatteryButtonClicked");
		}
	}

	@Override
	public void motionDetectionLayoutClicked() {
		DoorbellSettingsView view = getView();
		if(view != null){
			view.showMotionDetectionDialog(latestResponse.getMotionDetectionOptionsListStrings(), 34);
		}
	}

	@Override
	public void notificationLayoutClicked() {
		if (getView() != null) {
			getView().launchNotificationsFragment();
		}
	}

	@Override
	public void recordingSchedulesLayoutClicked() {
		showingRecordingSchedules = true;

		if (getView() != null) {
			if (recordingList != null) {
				getView().initRecordingSchedulesView(recordingList);
			}
			getView().showRecordingSchedulesLayout();
		}
	}

	@Override
	public void onDialogFinished(int requestCode, int resultCode, int data) {
		// Result code 1 means the dialog was confirmed.
		if (resultCode == 1) {
			switch (requestCode) {
				case 31:
					setResolutionAndQuality(data);
					break;
				case 32:
					setChimeType(data);
					break;
				case 33:
					setWedgeType(data);
					break;
				case 34:
					setMotionDetection(data);
					break;
				case 35:
					deleteDoorbell();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void setDeviceName(String name) {
		shouldUpdateDoorbellList = true;
		latestResponse.setDeviceName(name);
	}

	@Override
	public void setIRLEDOn(boolean checked) {
		latestResponse.setIrLEDEnabled(checked);
	}

	@Override
	public void setPIRLED(boolean checked) {
		latestResponse.setPIRTriggeredLedEnabled(checked);
	}

	@Override
	public void setDeviceLEDOn(boolean checked) {
		latestResponse.setDeviceLEDOn(checked);

		DoorbellSettingsView view = getView();

		if (view != null) {
			if (checked) {
				view.showLedOptionsLayout();
			} else {
				view.hideLedOptionsLayout();
			}
		}
	}

	@Override
	public void setOutdoorChimeLevel(int progress) {
		latestResponse.setCurrentOutdoorChimeLevel(progress);
	}

	@Override
	public void setMotionThresholdLevel(int progress) {
		latestResponse.setCurrentMotionThresholdLevel(progress);
	}

	@Override
	public void setCurrentColor(int color) {
		String hexColorString = LightsUtils.rawHexColorStringFromHexColorCode(color);
		BaseLogger.i("Color: " + hexColorString);
		latestResponse.setLedColor(hexColorString);
	}

	@Override
	public void setCurrentLedIntensity(int level) {
		latestResponse.setLedIntensity(level);
	}

	@Override
	public void setIndoorChime(boolean checked) {
		latestResponse.setIndoorChime(checked);
	}

	@Override
	public void setOutdoorChime(boolean checked) {
		latestResponse.setOutdoorChimeEnabled(checked);
	}

	public void setChimeType(int which) {
		// When the device cannot set its indoor chime, the toggle is left alone. Otherwise the
		// chosen type either forces the toggle off and disabled, or re-enables and checks it. The
		// whole option object replaces the current chime type.
		DoorbellSettingsView view = getView();

		if (view != null) {
			SupportedChimeTypeOptionsInfo selectedChimeType = latestResponse.getSupportedChimeTypeOptionsList().get(which);

			if (latestResponse.canSetIndoorChime()) {
				if (selectedChimeType.getShouldDisableIndoorChimeToggle()) {
					view.disableAndUncheckIndoorChime();
				} else {
					view.enableAndCheckIndoorChime();
				}
			}

			latestResponse.setCurrentChimeType(selectedChimeType);
			view.setCurrentSelectedChimeTypeTitle(selectedChimeType.getDisplayText());
		}
	}

	private void setResolutionAndQuality(int which) {
		// Stores the option's value in the model and shows its display text. The same pattern is
		// used by setWedgeType and setMotionDetection.
		DoorbellSettingsView view = getView();

		if (view != null) {
			DoorbellSettingsOptionsListItem selectedItem = latestResponse.getResolutionAndQualityOptionsList().get(which);

			latestResponse.setCurrentResolutionAndQuality(selectedItem.getValue());
			view.setCurrentResolutionAndQualitySubtitle(selectedItem.getDisplayText());
		}
	}

	private void setWedgeType(int which) {
		DoorbellSettingsView view = getView();

		if (view != null) {
			DoorbellSettingsOptionsListItem selectedItem = latestResponse.getWedgeTypeOptionsList().get(which);

			latestResponse.setCurrentWedgeTypeValue(selectedItem.getValue());
			view.setCurrentSelectedWedgeTypeTitle(selectedItem.getDisplayText());
		}
	}

	private void setMotionDetection(int which) {
		DoorbellSettingsView view = getView();

		if (view != null) {
			DoorbellSettingsOptionsListItem selectedItem = latestResponse.getMotionDetectionVersionsOptionsList().get(which);

			latestResponse.setMotionDetectionVersion(selectedItem.getValue());
			view.setCurrentSelectedMotionDetectionTitle(selectedItem.getDisplayText());
		}
	}

	@Override
	public boolean handleBackButton() {
		// If we were showing a submenu, just go back to the normal layout.
		if (showingLedLayout) {
			showingLedLayout = false;

			if (getView() != null) {
				getView().showNormalSettingsLayout();
			}
		} else if (showingRecordingSchedules) {
			showingRecordingSchedules = false;

			if (getView() != null) {
				getView().showNormalSettingsLayout();
			}
		} else {
			if (getView() != null) {
				getView().finish();
			}
		}

		return true;
	}

	@Override
	public <T extends BaseResponse> void onUpdate(T response, Bundle extras) {
		// Handle each type of response.
		if (response instanceof GetCurrentDoorbellSettingsResponse) {
			latestResponse = (GetCurrentDoorbellSettingsResponse) response;
			initSettings();
		} else if (response instanceof GetRecordingSchedulesResponse) {
			GetRecordingSchedulesResponse recordingSchedulesResponse = (GetRecordingSchedulesResponse) response;
			recordingList = recordingSchedulesResponse.getRecordingsList();
			if (getView() != null) {
				getView().initRecordingSchedulesView(recordingList);
			}
		} else if (response instanceof DeleteCameraResponse) {
			DeleteCameraResponse deleteDoorbellResponse = (DeleteCameraResponse) response;

			DoorbellSettingsView view = getView();
			if (view == null) {
				return;
			}

			// Some kind of error occurred.
			if (!deleteDoorbellResponse.isSuccess()) {
				view.showDeleteDoorbellToastFailure(latestResponse.getDeviceName());
				view.showNormalSettingsLayout();
			} else {
				view.showDeleteDoorbellToastSuccess(latestResponse.getDeviceName());
				view.finishWithUpdateDoorbellListResult();
			}
		} else if (response instanceof GetCameraBatteryLevelResponse) {
			handleGetBatteryLevelResponse((GetCameraBatteryLevelResponse) response);
		}
	}

	private void handleGetBatteryLevelResponse(GetCameraBatteryLevelResponse response) {
		// The refresh button is restored on both branches. On failure, or on the -1 level, the
		// battery level shown earlier stays as it was.
		final DoorbellSettingsView view = getView();
		final int batteryLevel = response.getBatteryLevel();

		if(view == null){
			return;
		}

		if(response.isSuccess() && isBatteryLevelValid(batteryLevel)) {
			view.setBatteryLevel(batteryLevel);
			view.showBatteryLevelRefreshButton();
		}else{
			BaseLogger.w("GetCameraBatteryLevelResponse was not successful");
			view.showBatteryLevelRefreshButton();
		}
	}

	@Override
	public void changeIndoorChimeSubtitleText() {
		if (getView() != null) {
			getView().setIndoorChimeSubtitleText(latestResponse.isIndoorChime() ? doorbellStrings.getIndoorChimeOn() : doorbellStrings.getIndoorChimeOff());
		}
	}

	@Override
	public void changeOutdoorChimeSubtitleText() {
		if (getView() != null) {
			getView().setOutdoorChimeSubtitleText(latestResponse.outdoorChimeEnabled() ? doorbellStrings.getOutdoorChimeOn() : doorbellStrings.getOutdoorChimeOff());
		}
	}

	private void initChimeType() {
		DoorbellSettingsView view = getView();

		if (view != null) {
			// Stays null unless there is more than one chime option. In that case the disable
			// check below is skipped and the indoor toggle keeps its stored state.
			SupportedChimeTypeOptionsInfo selectedChimeType = null;

			if (latestResponse.getSupportedChimeTypeOptionsList() != null && latestResponse.getSupportedChimeTypeOptionsList().size() > 1) {
				selectedChimeType = latestResponse.getCurrentChimeType();

				view.initChimeTypeLayout(selectedChimeType.getDisplayText());

				if (hasWriteOnViewChangeCameraSettings) {
					view.setChimeTypeClickListener();
				}
			}

			if (latestResponse.canSetIndoorChime()) {

				view.initIndoorChime(latestResponse.isIndoorChime());

				changeIndoorChimeSubtitleText();

				if (hasWriteOnViewChangeCameraSettings) {
					// When the current type requires it, the toggle is disabled and unchecked, but
					// its click listener is still attached.
					if (selectedChimeType != null && selectedChimeType.getShouldDisableIndoorChimeToggle()) {
						view.disableAndUncheckIndoorChime();
					}

					view.setIndoorChimeClickListener();
				}
			}
		}
	}

	private void initOutdoorChime() {
		if (getView() != null) {
			// The level slider takes priority over the on/off toggle, so at most one of the two
			// outdoor chime controls is built.
			if (latestResponse.canSetOutdoorDoorChimeLevel()) {
				getView().initOutdoorChimeLevel(latestResponse.getCurrentOutdoorChimeLevel(), getMaxOutdoorChimeLevel());
			} else if (latestResponse.supportsOutDoorChime()) {
				getView().initOutdoorChime(latestResponse.outdoorChimeEnabled());

				changeOutdoorChimeSubtitleText();

				if (hasWriteOnViewChangeCameraSettings) {
					getView().setOutdoorChimeClickListener();
				}
			}
		}
	}

	private void initCallVolume() {
		if (getView() == null) {
			return;
		}

		// Read-only users still see the call volume row, but disabled. The step value is passed to
		// the seek bar listener only when writing is allowed.
		if (latestResponse.canControlSpeakerVolume()) {
			getView().initCallVolumeLayout(latestResponse.getSpeakerVolume(), latestResponse.getSpeakerVolumeMax());
			if (hasWriteOnViewChangeCameraSettings) {
				getView().enableCallVolume();
				getView().setCallVolumeSeekBarListener(latestResponse.getSpeakerVolumeStep());
			} else {
				getView().disableCallVolume();
			}
		}
	}

	private void initSmartChimeSettings() {
		if (getView() != null && latestResponse != null) {
			WebViewItemEnum webviewItem = WebViewItemEnum.fromInt(latestResponse.getSmartChimeSettingsWebviewID());

			if (shouldShowSmartChimeSettings(webviewItem)) {
				getView().initSmartChimeSettingsLayout(webviewItem, latestResponse.getSmartChimeDeviceID());
			}
		}
	}

	/**
	 * All three must hold: a smart chime on the account, a non-empty smart chime device ID, and a
	 * webview ID that maps to CHIME_SETTINGS.
	 */
	private boolean shouldShowSmartChimeSettings(WebViewItemEnum webviewItem) {
		return (latestResponse != null)
				&& latestResponse.hasSmartChimeOnAccount()
				&& !latestResponse.getSmartChimeDeviceID().isEmpty()
				&& webviewItem == WebViewItemEnum.CHIME_SETTINGS;
	}

	private void initDelete() {
		DoorbellSettingsView view = getView();

		if (view == null) {
			return;
		}

		// Read permission alone shows the delete row. Write permission is also needed before
		// tapping it does anything.
		if (hasReadDeleteDoorbellPermission) {
			view.initDeleteLayout();

			if (hasWriteDeleteDoorbellPermission) {
				view.setDeleteClickListener();
			}
		}
	}

	private void deleteDoorbell() {
		// Only sends the request and shows progress. The outcome arrives later as a
		// DeleteCameraResponse in onUpdate.
		DoorbellSettingsClient client = getClient();

		if (client != null) {
			client.deleteDoorbell(mAlarmApplication.getSelectedCustomerId(), deviceId);
		}

		DoorbellSettingsView view = getView();

		if (view != null) {
			view.showProgressBar();
		}
	}

	@Override
	public void setCallVolume(int volume) {
		latestResponse.setSpeakerVolume(volume);
	}

	@Override
	public void setPIRSensitivity(int level) {
		latestResponse.setPIRSensitivity(level);
	}

	private void initMotionDetection(){
		if (getView() != null && latestResponse.supportsMultipleMotionDetectionVersions()) {
			// Formats the version as a whole number followed by ".0", so version 2 shows "2.0".
			// Locale.US keeps the digits ASCII on any device locale.
			getView().initMotionDetectionLayout(String.format(Locale.US, "%d.0", latestResponse.getMotionDetectionVersion()));
			if(hasWriteOnViewChangeCameraSettings){
				getView().setMotionDetectionClickListener();
			}
		}

	}

	private void initLED(){
		if (getView() == null) {
			return;
		}

		// Builds the LED menu entry and the device LED switch first, then one control for each
		// capability the device reports.
		initLEDLayoutIfSupported();
		initDeviceLEDIfSupported();

		if (latestResponse.canControlIRLED()) {
			getView().initIRLED(latestResponse.irLEDEnabled());
		}

		if (latestResponse.supportsPIRTriggeredLed()) {
			getView().initPIRTriggeredLED(latestResponse.isPIRTriggeredLedEnabled());
		}

		if (latestResponse.canControlLEDIntensity()) {
			getView().initLEDBrightnessSlider(latestResponse.getLedIntensity(), latestResponse.getLedMax());
		}

		if (latestResponse.canControlLEDColor()) {
			getView().initLEDColorPicker(latestResponse.getLedColor());
		}
	}

	private void initLEDLayoutIfSupported(){
		if (getView() == null) {
			return;
		}
		if(supportsLEDLayout()){
			getView().initLEDLayout();
			if (hasWriteOnViewChangeCameraSettings) {
				getView().setLEDClickListener();
			} else{
				// Read-only users see the LED entry, but disabled, so the submenu cannot be
				// opened.
				getView().disableLEDLayout();
			}
		}

	}

	private boolean supportsLEDLayout(){
		// LED color control is not part of this check, so a device whose only LED capability is
		// color gets no LED entry.
		return latestResponse.canTurnOffDeviceLED() ||
				latestResponse.canControlLEDIntensity() ||
				latestResponse.supportsPIRTriggeredLed() ||
				latestResponse.canControlIRLED();

	}

	private void initDeviceLEDIfSupported(){
		if (getView() == null) {
			return;
		}
		if(latestResponse.canTurnOffDeviceLED()) {
			getView().initDeviceLED(latestResponse.isLedOn());

			// The sub-options start out matching the device's current LED state, just as
			// setDeviceLEDOn keeps them matched afterwards.
			if (latestResponse.isLedOn()) {
				getView().showLedOptionsLayout();
			} else {
				getView().hideLedOptionsLayout();
			}
		}
	}

	private void initBatteryLevel(DoorbellSettingsView view){
		int batteryLevel = latestResponse.getBatteryLevel();

		// The row appears only for battery-powered devices with a valid level. The refresh
		// listener is also added only when the device can report its level on request.
		if (latestResponse.isBatteryPowered() && isBatteryLevelValid(batteryLevel)) {
			view.initBatteryLevelLayout(batteryLevel);
			if(latestResponse.canGetBatteryLevel()){
				view.setBatteryRefreshClickListener();
			}
		}
	}

	private void initResolutionAndQuality(DoorbellSettingsView view){
		if (latestResponse.canSetResolutionAndQuality()) {
			DoorbellSettingsOptionsListItem currentResolutionAndQualityOption = latestResponse.getCurrentResolutionAndQuality();
			view.initResolutionAndQualityLayout(latestResponse.getResolutionAndQualityTitle(), currentResolutionAndQualityOption.getDisplayText());

			if (hasWriteOnViewChangeCameraSettings) {
				view.setResolutionAndQualityClickListener();
			}
		}
	}

	private void initPIRSensitivity(DoorbellSettingsView view){
		// The device must both support PIR sensitivity and report a valid value, or the row is
		// left out.
		if (latestResponse.canSetPIRSensitivity() && latestResponse.isPIRSensitivityValid()) {
			view.initPIRSensitivityLayout(latestResponse.getPIRSensitivity(), latestResponse.getMaxPIRSensitivity());
			if (hasWriteOnViewChangeCameraSettings) {
				view.setPIRSensitivitySeekBarListener();
			}
		}
	}

	/**
	 * Reopens whichever submenu was active, so a fresh settings response does not send the user
	 * back to the main layout.
	 */
	private void showSettingsPage(){
		if (getView() == null) {
			return;
		}
		if (showingLedLayout) {
			getView().showLedSettingsLayout();
		} else if (showingRecordingSchedules) {
			if (recordingList != null) {
				getView().initRecordingSchedulesView(recordingList);
			}
			getView().showRecordingSchedulesLayout();
		} else {
			getView().showNormalSettingsLayout();
		}
	}

	private void initSettings(){
		DoorbellSettingsView view = getView();
		if(view != null) {
			// Clears the rows from any earlier build first, since initSettings runs again on every
			// settings response and on restart with a cached response.
			view.removeAllViews();

			view.initDeviceName(latestResponse.getDeviceName());

			initBatteryLevel(view);
			initResolutionAndQuality(view);
			initPIRSensitivity(view);
			view.initNotificationLayout();
			view.initRecordingSchedulesLayout();

			// Shown only when threshold levels exist and motion parameters are settable but PIR
			// sensitivity is not. The threshold control and the PIR sensitivity row therefore
			// never both appear.
			if (latestResponse.getMotionThresholdLevelsList() != null && latestResponse.getMotionThresholdLevelsList().size() > 0 && latestResponse.canSetMotionParameters() && !latestResponse.canSetPIRSensitivity()) {
				view.initMotionThresholdLevel(latestResponse.getCurrentMotionThresholdLevel(), latestResponse.getMotionThresholdLevelsList());
			}

			initMotionDetection();
			initLED();
			initChimeType();
			initOutdoorChime();

			if (latestResponse.canSetWedgeType()) {
				DoorbellSettingsOptionsListItem currentWedgeTypeOption = latestResponse.getCurrentWedgeType();
				view.initWedgeTypeLayout(latestResponse.getWedgeSettingName(), currentWedgeTypeOption.getDisplayText());
				if (hasWriteOnViewChangeCameraSettings) {
					view.setWedgeTypeClickListener();
				}
			}

			initCallVolume();
			initSmartChimeSettings();
			showSettingsPage();

			// Initialize install layout, if this user has permissions to view it.
			if (view.hasStartInstallationPermission()) {
				view.initInstallLayout();
			}

			initDelete();
		}
	}

	private void initNestSettings() {
		// For Nest cameras the screen holds only the Nest layout. The settings rows, the save flow
		// and the menu are not used.
		if (getView() != null) {
			getView().removeAllViews();
			getView().initNestSettingsLayout();
		}
	}

	private int getMaxOutdoorChimeLevel() {
		// Takes the last entry as the maximum, so levels [1, 2, 3, 4] give 4. A null list gives 0.
		if (latestResponse.getOutdoorChimeLevelsList() != null) {
			return latestResponse.getOutdoorChimeLevelsList().get(latestResponse.getOutdoorChimeLevelsList().size() - 1);
		} else {
			return 0;
		}
	}

	@Override
	protected DoorbellSettingsClient createClient() {
		return new DoorbellSettingsClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
	}

	@Override
	public void nestSettingsLayoutClicked() {
		if (getView() != null) {
			getView().launchNestSettings();
		}
	}

	@Override
	public void initMenu() {
		final DoorbellSettingsView view = getView();
		// The options menu is built only for users with write permission, and never for Nest
		// cameras.
		if (view != null && hasWriteOnViewChangeCameraSettings && !mIsNestCamera) {
			view.initMenuOptions();
		}
	}

	private boolean isBatteryLevelValid(int value){
		// Only -1 counts as invalid. Every other value, including other negative numbers, is
		// accepted.
		return value != -1;
	}
}
