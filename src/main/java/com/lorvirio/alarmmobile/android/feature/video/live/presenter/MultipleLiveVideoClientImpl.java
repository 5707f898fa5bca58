/*
 * Turns each client call into a request object and hands it to queueBaseModelRequest from
 * AlarmClientImpl. Some calls also pass a Bundle of tags carrying values the request object does
 * not hold, such as the analytics id under "tag_from_view" or the camera's MAC address. No state
 * is kept here; every method builds its request and queues it at once. isUpdateRelevant decides
 * which request types this client reports as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.request.GetSeasonalOverlayDataRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.EnhanceCameraRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.UnenhanceCameraRequest;
import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.request.GetOpenEyeStreamPropertiesRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndFullDuplexRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.StartFullDuplexRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.CenterCameraRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.PanTiltPresetRequest;
import com.lorvirio.alarmmobile.android.webservice.request.RecordNowRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetCameraResolutionRequest;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class MultipleLiveVideoClientImpl extends AlarmClientImpl implements MultipleLiveVideoClient {

    /**
     * Constructor.
     *
     * @param application   context
     * @param processor     Request Processing Queue.
     */
    MultipleLiveVideoClientImpl(AlarmApplication application, IRequestProcessor processor, AlarmClient.AlarmClientListener clientListener) {
        super(application, processor, clientListener);
    }

    @Override
    public boolean isUpdateRelevant(String simpleName) {
        // Compares against canonical, package-qualified class names, so the argument must be a
        // full name despite its parameter name; the bare "GetCameraListRequest" returns false.
        // Center, record-now, full-duplex and resolution requests are not listed, so their names
        // also return false.
        return GetCameraListRequest.class.getCanonicalName().equals(simpleName)
                || EnhanceCameraRequest.class.getCanonicalName().equals(simpleName)
                || UnenhanceCameraRequest.class.getCanonicalName().equals(simpleName)
                || PanTiltPresetRequest.class.getCanonicalName().equals(simpleName)
                || GetSeasonalOverlayDataRequest.class.getCanonicalName().equals(simpleName)
                || GetOpenEyeStreamPropertiesRequest.class.getCanonicalName().equals(simpleName);
    }


    @Override
    public void doCenterCameraRequest(int deviceId, String macAddress, int relPosX, int relPosY) {
        queueBaseModelRequest(new CenterCameraRequest(deviceId, macAddress, relPosX, relPosY));
    }

    @Override
    public void doCameraListRequest(int deviceId, String analyticId, boolean useExpiredSessionToken) {
        // The camera list request takes only the device id, so the analytics id and the
        // expired-token flag ride along only in this tag bundle.
        final Bundle tags = new Bundle();
        tags.putString("tag_from_view", analyticId);
        tags.putBoolean("EXPIRED_TOKEN", useExpiredSessionToken);
        queueBaseModelRequest(new GetCameraListRequest(deviceId), tags);
    }

    @Override
    public void doEnhanceCameraRequest(int deviceId, String groupId, int cameraId, FloatTriplet target,
                                       String analyticsId) {
        final Bundle tags = new Bundle();
        tags.putString("tag_from_view", analyticsId);
        // The group id is stored under a key used only for enhancing, separate from the un-enhance
        // key, and it is not passed to EnhanceCameraRequest.
        tags.putString("ENHANCE_MAC_ADDRESS", groupId);
        EnhanceCameraRequest req = new EnhanceCameraRequest(deviceId, cameraId, target);
        queueBaseModelRequest(req, tags);
    }

    @Override
    public void doUnenhanceCameraRequest(int deviceId, String groupId, int cameraId,
                                       String analyticsId) {
        final Bundle tags = new Bundle();
        tags.putString("tag_from_view", analyticsId);
        tags.putString("UNENHANCE_MAC_ADDRESS", groupId);
        UnenhanceCameraRequest req = new UnenhanceCameraRequest(deviceId, cameraId);
        queueBaseModelRequest(req, tags);
    }

    @Override
    public void doPanTiltPresetRequest(int deviceId, String groupId,
                                       PanTiltPreset preset, String analyticsId) {
        final Bundle tags = new Bundle();
        tags.putString("tag_from_view", analyticsId);
        tags.putString("MAC_ADDRESS", groupId);
        // The preset goes both into the tags as a Parcelable and into the request, and the group
        // id likewise appears in both places.
        tags.putParcelable("PANTILT_PRESET", preset);
        queueBaseModelRequest(new PanTiltPresetRequest(deviceId, groupId, preset) , tags);
    }

    @Override
    public void doStartFullDuplexRequest(int deviceId, int cameraId) {
        queueBaseModelRequest(new StartFullDuplexRequest(deviceId, cameraId));
    }

    @Override
    public void doEndFullDuplexRequest(int deviceId, int cameraId) {
        queueBaseModelRequest(new EndFullDuplexRequest(deviceId, cameraId));
    }

    @Override
    public void doRecordNowRequest(int deviceId, String macAddress) {
        queueBaseModelRequest(new RecordNowRequest(deviceId, macAddress));
    }

    @Override
    public void doGetSeasonalOverlayDataRequest(int deviceId, String macAddress, int cameraId, String analyticsId) {
        final Bundle tags = new Bundle();
        tags.putString("tag_from_view", analyticsId);
        // The MAC address exists only in the tags; GetSeasonalOverlayDataRequest receives just the
        // device and camera ids.
        tags.putString("MAC_ADDRESS", macAddress);
        queueBaseModelRequest(new GetSeasonalOverlayDataRequest(deviceId, cameraId), tags);
    }

    @Override
    public void doCameraResolutionRequest(SetCameraResolutionRequest request) {
        // The caller builds this request, so it is queued as given, with no tags.
        queueBaseModelRequest(request);
    }

    @Override
    public void doGetOpenEyeStreamPropertiesRequest(int deviceId, String macAddress, int cameraId,
                                                  String analyticsId) {
        final Bundle tags = new Bundle();
        tags.putString("tag_from_view", analyticsId);
        // Tagged the same way as the seasonal overlay call: the MAC address and analytics id
        // travel in the tags, and the request holds only the device and camera ids.
        tags.putString("MAC_ADDRESS", macAddress);
        queueBaseModelRequest(new GetOpenEyeStreamPropertiesRequest(deviceId, cameraId), tags);
    }
}
