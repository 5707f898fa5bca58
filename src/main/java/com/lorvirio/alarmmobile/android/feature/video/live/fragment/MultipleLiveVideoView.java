/*
 * Declares what MultipleLiveVideoPresenter may ask of the live video screen. The presenter makes
 * queries: visible and bound page views, permissions, connectivity, fullscreen and spinner state.
 * It also gives commands: audio routing, dialogs, toasts, the progress bar, scrolling and camera
 * group changes. The interface extends AlarmView typed with that presenter, tying the two
 * together, and also extends CameraEnhanceView.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment;

import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view.SeasonalOverlayData;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraEnhanceView;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

import java.util.List;
import java.util.Set;

/**
 * The live video screen: a pager (single view) or grid of camera groups, each page a
 * {@link LiveVideoView}, with the camera group selector, audio, and the dialogs of the camera
 * controls.
 */
public interface MultipleLiveVideoView extends AlarmView<MultipleLiveVideoPresenter>, CameraEnhanceView {
    /**
     * Takes the LiveVideoView that needs the permission together with the request code, so an
     * implementation has both when it makes the request.
     */
    void requestRecordAudioPermissions(LiveVideoView viewHolder, int permissionRequestCode);

    DirectStreamResolutionEnum determineResolutionForAutoMode();

    /**
     * Paired with getBoundViewHolders. This one returns an ordered List of visible views, while
     * that one returns a Set, where each holder appears at most once.
     */
    List<LiveVideoView> getVisibleViews();

    Set<LiveVideoView> getBoundViewHolders();

    boolean isSingleLiveVideoView();

    /**
     * Paired with isSingleLiveVideoView. Callers can check that query first, since nothing here
     * says what this returns in grid mode.
     */
    LiveVideoView getSingleLiveVideoView();

    boolean hasRecordAndAudioPermission();

    boolean viewSupportsTwoWayAudio();

    int getCurrentRecyclerIndex();

    boolean shouldDisplayCameraNameOverlay();

    boolean shouldUseSpeakerphone();

    /**
     * Speakerphone is switched by two separate calls rather than one setter. shouldUseSpeakerphone
     * is the query to check before choosing between them.
     */
    void setSpeakerphoneOn();

    void setSpeakerphoneOff();

    /**
     * Takes the camera being listened to. abandonAudioFocus takes no camera.
     */
    void requestAudioFocus(CameraMemberModel activeCamera);

    void abandonAudioFocus();

    boolean hasConnectivity();

    boolean isTalkBackModeEnabled();

    boolean hasExternalTalkButton();

    void showExternalTalkButton(LiveVideoView view, boolean show, TwoWayAudioType twoWayAudioType);

    void stopSeasonalDataLoading(CameraMemberModel singleMember);

    boolean isVideoStreamingFor(CameraMemberModel singleMember);

    void showItemDecoration(boolean shouldShow);

    void lockMenus(boolean shouldLockMenus);

    void resetAudio();

    void setFullDuplexAudio();

    void keepScreenOn(boolean shouldKeepScreenOn);

    /**
     * Sets up the whole selector in one call: the group names, which one is selected, whether the
     * selector is enabled and whether it spans several lines.
     */
    void updateCameraSelector(List<String> groupNames, boolean isEnabled, String selectedGroupName, boolean multiLine);

    void cameraGroupChanged(CameraGroupModel cameraGroupModel, boolean forceChange);

    void startTroubleshootView(int childTroubleshootingId);

    void showNoCameraItemsView();

    void hideNoCameraItemsView();

    void vibrate();

    String getEventSource();

    void showRecordNowDialog(CameraMemberModel memberToRecord);

    void startDoorbellStream(int selectedPosition);

    void showVideoRecordingToast();

    void showRequestErrorToast();

    void showPanTiltInstructionDialog();

    void showSingleTapToExpandInstructionDialog();

    void showSeasonalOverlayInstructionDialog();

    void showPresetsDialog(CameraMemberModel selectedMember);

    void showSeasonalOverlay(SeasonalOverlayData overlayData);

    void startGoogleSignInActivity(String serverClientId);

    void startFullscreenLiveVideoView(CameraMemberModel selectedMember);

    void scrollRecyclerToPosition(int position);

    void notifyDataSetChanged(List<CameraGroupModel> cameraGroups);

    /**
     * Passes where the selection came from along with the position, as a
     * CameraSelectionOriginatedFrom value.
     */
    void setCameraGroupSpinnerPosition(int position, CameraSelectionOriginatedFrom cameraSelectionOriginatedFrom);

    void showProgressBar();

    void dismissProgressBar();

    void openAppSettings();

    void showErrorMessage(int messageResId);

    void disableSettingsButton();

    void showBrandingFooter();

    boolean showOverlayedFullScreenButton();

    /**
     * Takes two separate flags: whether to show the overlay, and whether the spinner is enabled
     * with it.
     */
    void showGeneralOverlay(boolean showOverlay, boolean shouldEnableSpinner);

    boolean isFullscreen();

    void minimizeFullscreen();

    void startCameraSettingsView();

    boolean getSpinnerIsOpenState();
}
