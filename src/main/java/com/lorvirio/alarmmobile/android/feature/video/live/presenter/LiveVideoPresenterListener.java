/*
 * Declares the callbacks a live video presenter uses to reach its host. Some are queries that
 * return flags, counts, a color or stream data, and others are commands that send requests, show
 * UI or react to button presses. Many take a CameraMemberModel, or a MAC address and device id, to
 * name the camera they act on. Some come in pairs, such as enhance and unenhance, start and end
 * full duplex, and generate and stop WebRTC stream, and the interface itself sets no order between
 * the two calls of a pair.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.webservice.request.SetCameraResolutionRequest;

public interface LiveVideoPresenterListener {

    void showGeneralOverlay(boolean show);
    
    /**
     * The enhancement values travel as one FloatTriplet, while doUnenhanceCameraRequest takes only
     * the MAC address and device id.
     */
    void doEnhanceCameraRequest(String macAddress, int deviceId, FloatTriplet enhancement);

    void keepScreenOn(boolean screenOn);

    boolean shouldShowSeasonalOverlay(CameraMemberModel cameraMemberModel);

    void doUnenhanceCameraRequest(String macAddress, int deviceId);

    void doSeasonalOverlayDataRequest(String macAddress, int deviceId);

    /**
     * Takes a whole request object built by the caller, unlike the enhance calls, which take
     * separate fields.
     */
    void doCameraResolutionRequest(SetCameraResolutionRequest setCameraResolutionRequest);

    boolean shouldShowPlayAllButton();

    StreamHandoffHelper getStreamHandoffHelper();

    void streamConnected(CameraMemberModel cameraMemberModel);

    boolean shouldAutoplayVideo();

    DirectStreamResolutionEnum determineResolutionForAutoMode();

    /**
     * The message is passed as an int, not as text.
     */
    void showErrorMessage(int message);

    void onSpeakerEnabled(boolean isSpeakerEnabled, CameraMemberModel currentObject);

    boolean hasStreamingPermission();

    boolean hasExternalTalkButton();

    boolean isSingleViewMode();

    boolean hasConnectivity();

    void showItemDecoration(boolean showItemDecoration);

    void gridViewToggleButtonClicked(CameraMemberModel model);

    void fullscreenDoorbellButtonClicked(CameraMemberModel model);

    boolean shouldDisplayCameraNameOverlay();

    boolean isFullscreen();

    boolean isOESPValidForCamera(CameraMemberModel memberModel);

    void onTroubleshootClicked(CameraMemberModel memberModel);

    void recordNowButtonClicked(CameraMemberModel memberModel);

    void presetsButtonClicked(CameraMemberModel memberModel);

    void startGoogleSignInActivity(CameraMemberModel memberModel);

    MultipleLiveVideoView getMultipleLiveVideoView();

    void unregisterAudioFocus();

    void resetAudio();

    void fullscreenButtonClicked(CameraMemberModel model);

    boolean hasRecordAudioPermission();

    /**
     * The view that asks is passed along with an int that selects the permission type.
     */
    void requestRecordAudioPermission(LiveVideoView liveVideoView, int permissionsType);

    boolean showOverlayedFullScreenButton();

    /**
     * Returns the stored response for a camera, while the matching request below takes an object
     * id and a streaming session number instead of the model.
     */
    GetOpenEyeStreamPropertiesResponse getOpenEyeStreamProperties(CameraMemberModel cameraMemberModel);

    void doGetOpenEyeStreamPropertiesRequest(String objectId, int streamingSession);

    int getEnhancedModeAnimColor();

    /**
     * Gives back a String for the given Identifier.
     */
    String unregisterNestMediaSessionId(Identifier identifier);

    int getNumberOfCameras();

    boolean hasDirectStreamingPermissions();

    void pttButtonPushed(boolean isDown);

    boolean hasMobileCameraGroupsPermission();

    boolean isTalkBackModeEnabled();

    /**
     * A long press carries the stream id and an int action code as well as the camera.
     */
    void onLongPressed(CameraMemberModel currentObject, int streamId, int pelcoPtzAction);

    void setFullDuplexAudio();

    /**
     * Start and end take a device id, while setFullDuplexAudio takes no argument.
     */
    void sendStartFullDuplexRequest(int deviceId);

    void sendEndFullDuplexRequest(int deviceId);

    void doNestTalkBackRequest(boolean isActive, CameraMemberModel currentObject, String mediaSessionId);

    void doNestConnectivityStatusRequest(CameraMemberModel currentObject);

    /**
     * Returns the PersistentStreamPlayer tied to this camera.
     */
    PersistentStreamPlayer unregisterActiveStream(CameraMemberModel currentObject);

    void showRequestErrorToast();

    void playButtonClicked();

    void playAllButtonClicked();

    void onTokenExpired();

    /**
     * Takes the target view, a show flag and the TwoWayAudioType together.
     */
    void showExternalTalkButton(LiveVideoView fragment, boolean show, TwoWayAudioType audioType);

    void startDoorbellStream(int streamId);

    boolean viewSupportsTwoWayAudio();

    /**
     * Generating takes the offer SDP, and stopping takes a session id for the same camera.
     */
    void doGenerateWebRTCStreamRequest(CameraMemberModel memberModel, String offerSDP);

    void doStopWebRTCStreamRequest(CameraMemberModel memberModel, String sessionId);

    boolean shouldAutoStartWhenSwiping();
}
