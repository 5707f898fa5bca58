/*
 * Declares the requests the multi-camera live video screen can start through its client: the
 * camera list, centering, enhancing and un-enhancing a camera, pan-tilt presets, full-duplex start
 * and end, record now, seasonal overlay data, stream resolution and stream properties. Each method
 * only starts a request.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.webservice.request.SetCameraResolutionRequest;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;

public interface MultipleLiveVideoClient extends AlarmClient {
	void doCenterCameraRequest(int deviceId, String macAddress, int relPosX, int relPosY);
	/**
	 * In the implementation, useExpiredSessionToken is not part of the request object itself; it
	 * only travels in a tag next to it.
	 */
	void doCameraListRequest(int deviceId, String analyticId, boolean useExpiredSessionToken);
	void doEnhanceCameraRequest(int deviceId, String groupId, int cameraId, FloatTriplet target,
	                            String analyticsId);

	void doUnenhanceCameraRequest(int deviceId, String groupId, int cameraId,
	                              String analyticsId);

	void doPanTiltPresetRequest(int deviceId, String groupId,
	                            PanTiltPreset preset, String analyticsId);
	void doStartFullDuplexRequest(int deviceId, int cameraId);
	void doEndFullDuplexRequest(int deviceId, int cameraId);
	void doRecordNowRequest(int deviceId, String groupId);
	void doGetSeasonalOverlayDataRequest(int deviceId, String groupId, int cameraId, String fromView);
	void doCameraResolutionRequest(SetCameraResolutionRequest request);
	void doGetOpenEyeStreamPropertiesRequest(int deviceId, String groupId, int cameraId,
	                                         String analyticsId);
}
