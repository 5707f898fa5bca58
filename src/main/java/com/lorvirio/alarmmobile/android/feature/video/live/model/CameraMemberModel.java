/*
 * Builds one camera's streaming inputs for the live video screens. toStreamProperties and
 * toStreamProperties2wa both assemble RtspStreamProperties from two EndPointUrl objects, one VPN
 * and one direct. getVpnEndpointUrl and getDirectEndpointUrl derive these from the item's endpoint
 * strings, with nulls turned into empty strings. toIdentifier supplies the MAC address and
 * description both carry. toCameraGroup wraps the camera in a BoundedCameraGroupModel that is not
 * a grid sub-group, and equals and hashCode compare device id alone.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model;

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamerUtils;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;

import java.util.ArrayList;

/**
 * One camera of a camera group, as the live video screens use it. It reads and writes through to
 * its camera list item, so the flags set here (enhanced mode, enabled, unable to connect) are
 * seen by every group that holds the same item.
 */
public class CameraMemberModel implements ICameraMemberModel {

    /**
     * Final and never null-checked. A null item given to the constructor fails on the first call
     * that reads it.
     */
    private final CameraListItem mCameraListItem;

    public CameraMemberModel(CameraListItem cameraListItem) {
        mCameraListItem = cameraListItem;
    }

    public CameraListItem getCameraListItem() {
        return mCameraListItem;
    }

    /**
     * Each plain getter reads straight from the item on every call, so nothing is cached in this
     * model.
     */
    public int getDeviceId() {
        return mCameraListItem.getDeviceId();
    }

    public String getMacAddress() {
        return mCameraListItem.getMacAddress();
    }

    public String getCameraDescription() {
        return mCameraListItem.getCameraDescription();
    }

    public String getLogin() {
        return mCameraListItem.getLogin();
    }

    public String getPassword() {
        return mCameraListItem.getPassword();
    }

    public String getVpnEndpoint() {
        return mCameraListItem.getVpnEndpoint();
    }

    public String getDirectEndpoint() {
        return mCameraListItem.getDirectEndpoint();
    }

    public String getThirdPartyDeviceID() {
        return mCameraListItem.getThirdPartyDeviceID();
    }

    public ArrayList<PanTiltPreset> getPanTiltPresetItems() {
        return mCameraListItem.getPanTiltPresetItems();
    }

    public double getEnhancedModeZoomThreshold() {
        return mCameraListItem.getEnhancedModeZoomThreshold();
    }

    public String getLiveVideoFrameThumbnailUrl() {
        return mCameraListItem.getLiveVideoFrameThumbnailUrl();
    }

    public boolean hasLiveVideoFrameThumbnailUrl() {
        return mCameraListItem.hasLiveVideoFrameThumbnailUrl();
    }

    public StreamProtocolEnum getStreamProtocol() {
        return mCameraListItem.getStreamProtocol();
    }

    @Override
    public int getStreamConnectionType() {
        return mCameraListItem.getStreamConnectionType();
    }

    /**
     * A camera list item with no view type is shown as a camera.
     */
    public VideoViewHolderTypeEnum getViewType() {
        VideoViewHolderTypeEnum viewType = mCameraListItem.getViewType();
        return viewType == null ? VideoViewHolderTypeEnum.CAMERA : viewType;
    }

    public boolean isNestCamera() {
        return mCameraListItem.isNestCamera();
    }

    public boolean supportsWebRTC() {
        return mCameraListItem.getSupportsWebRTC();
    }

    public boolean supportsRtspStreaming() {
        return mCameraListItem.getSupportsRtspStreaming();
    }

    public boolean supportsMJpegStreaming() {
        return mCameraListItem.getSupportsMJpegStreaming();
    }

    public boolean supportsEnhancedMode() {
        return mCameraListItem.getSupportsEnhancedMode();
    }

    public boolean getSupportsRecordNow() {
        return mCameraListItem.getSupportsRecordNow();
    }

    public boolean getSupportsPanTilt() {
        return mCameraListItem.getSupportsPanTilt();
    }

    public boolean getSupportsCenterCamera() {
        return mCameraListItem.getSupportsCenterCamera();
    }

    public boolean supportsDownStreamAudio() {
        return mCameraListItem.getSupportsDownStreamAudio();
    }

    public boolean supportsUpstreamAudio() {
        return mCameraListItem.getSupportsUpstreamAudio();
    }

    /**
     * Asks the item's own supportsTwoWayAudio rather than combining the upstream and downstream
     * flags here.
     */
    public boolean supportsTwoWayAudio() {
        return mCameraListItem.supportsTwoWayAudio();
    }

    @Override
    public boolean supportsFullDuplex() {
        return mCameraListItem.getSupportsFullDuplex();
    }

    public boolean supportsSeasonalContent() {
        return mCameraListItem.getSupportsSeasonalOverlay();
    }

    public boolean shouldDisplayTimestamp() {
        return mCameraListItem.getShouldDisplayTimestamp();
    }

    public boolean shouldUseOESP() {
        // Only the OESP protocol returns true. Any other value, null from the item included,
        // returns false.
        return getStreamProtocol() == StreamProtocolEnum.OESP;
    }

    public boolean isIsInEnhancedMode() {
        return mCameraListItem.isInEnhancedMode();
    }

    public void setIsInEnhancedMode(boolean isInEnhancedMode) {
        mCameraListItem.setInEnhancedMode(isInEnhancedMode);
    }

    public boolean isEnabled() {
        return mCameraListItem.getEnabled();
    }

    public void setEnabled(boolean enabled) {
        mCameraListItem.setEnabled(enabled);
    }

    public boolean isUnableToConnect() {
        return mCameraListItem.getUnableToConnect();
    }

    public void setUnableToConnect(boolean unableToConnect) {
        mCameraListItem.setUnableToConnect(unableToConnect);
    }

    /**
     * Streams of a camera are told apart by its MAC address.
     */
    public Identifier<Void> toIdentifier() {
        // The MAC address is passed as the item gives it. It is not turned from null into empty
        // the way the endpoint strings are.
        return new Identifier<>(getMacAddress(), getCameraDescription());
    }

    /**
     * A single-camera group holding only this camera, in the all-cameras group.
     */
    public CameraGroupModel toCameraGroup() {
        // The group gets id -1 and an empty name from the BoundedCameraGroupModel single-camera
        // constructor.
        return new BoundedCameraGroupModel(this, false);
    }

    public CameraGroupModel toCameraGroup(long groupId) {
        // Builds the same one-camera group, then overwrites its -1 id. The name stays empty.
        CameraGroupModel group = toCameraGroup();
        group.setGroupId(groupId);
        return group;
    }

    /**
     * Video only: the VPN RTSP endpoint first, with the direct one to try when the camera says a
     * direct connection may work.
     */
    public RtspStreamProperties toStreamProperties() {
        // The direct-may-work flag and the forced VPN delay come straight from the item. The last
        // argument is false here, as it is in toStreamProperties2wa.
        return new RtspStreamProperties(getVpnEndpointUrl(), getDirectEndpointUrl(),
                mCameraListItem.getDirectConnectionMayWork(), mCameraListItem.getVpnForcedDelayMs(),
                toIdentifier(), false);
    }

    /**
     * Video with two-way audio: the upstream audio URLs ride on the endpoints, at the given speaker
     * volume.
     */
    public RtspStreamProperties toStreamProperties2wa(float upstreamVolume, boolean useUpstreamAudio, boolean isDownstreamAudioMutedOnStart) {
        // Downstream audio follows the camera's support flag. Upstream audio follows the caller's
        // useUpstreamAudio, and the camera's supportsUpstreamAudio is not consulted here. The
        // login, password and full duplex flag are passed along as well.
        return new RtspStreamProperties(supportsDownStreamAudio(), useUpstreamAudio, upstreamVolume,
                getLogin(), getPassword(), getVpnEndpointUrl(), isDownstreamAudioMutedOnStart,
                getDirectEndpointUrl(), mCameraListItem.getDirectConnectionMayWork(),
                mCameraListItem.getVpnForcedDelayMs(), toIdentifier(), false, supportsFullDuplex());
    }

    private EndPointUrl getVpnEndpointUrl() {
        // The URL comes from StreamerUtils.getRtspEndpointForCamera, given the direct RTSP
        // endpoint, the VPN RTSP endpoint, the session token and the VPN type. The VPN upstream
        // audio endpoint and VPN buffer time go with it.
        return new EndPointUrl(StreamEndpointEnum.VPN,
                StreamerUtils.getRtspEndpointForCamera(nullToEmpty(mCameraListItem.getRtspDirectEndpoint()),
                        nullToEmpty(mCameraListItem.getVpnRtspEndpoint()), nullToEmpty(mCameraListItem.getCameraSessionToken()),
                        StreamEndpointEnum.VPN),
                nullToEmpty(mCameraListItem.getVpnUpstreamAudioEndpoint()),
                mCameraListItem.getBufferForMobileRtspVpnStreamingInMs());
    }

    private EndPointUrl getDirectEndpointUrl() {
        // The URL is built by StreamerUtils.getRtspshUrl from the direct RTSP endpoint alone. No
        // session token is passed on this path.
        return new EndPointUrl(StreamEndpointEnum.DIRECT,
                StreamerUtils.getRtspshUrl(nullToEmpty(mCameraListItem.getRtspDirectEndpoint())),
                nullToEmpty(mCameraListItem.getDirectUpstreamAudioEndpoint()),
                mCameraListItem.getBufferForMobileRtspDirectStreamingInMs());
    }

    private static String nullToEmpty(String value) {
        // For example, a null session token becomes an empty string, while a non-null value, even
        // a blank one, passes through unchanged.
        return value == null ? "" : value;
    }

    /**
     * A camera is told apart by its device id, not by its flags: the views keyed by it are still
     * found after it is marked unable to connect or not enabled.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // For example, two models wrapping different items that both have device id 42 are equal.
        // An instance of a subclass never equals a CameraMemberModel, because the classes must
        // match.
        return getDeviceId() == ((CameraMemberModel) o).getDeviceId();
    }

    @Override
    public int hashCode() {
        // Returning the device id keeps hashCode consistent with equals: equal models share an id
        // and so share a hash.
        return getDeviceId();
    }

    @Override
    public String toString() {
        // Shows the description and MAC address, but not the device id that equals compares.
        return "CameraMemberModel{" + getCameraDescription() + ", " + getMacAddress() + '}';
    }
}
