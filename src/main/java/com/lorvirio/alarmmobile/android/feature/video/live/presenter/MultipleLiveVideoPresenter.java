/*
 * Declares the presenter for the multi-camera live video screen, bound through AlarmPresenter to a
 * MultipleLiveVideoView and a MultipleLiveVideoClient, and also acting as a
 * LiveVideoPresenterListener. It receives view events such as page swipes and snaps, spinner
 * selections, scroll-state changes, and menu and dialog clicks. It also exposes state the view
 * reads back, such as the last selected camera and the spinner animation flag. Several callbacks
 * receive the view they came from as an argument.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;

public interface MultipleLiveVideoPresenter extends AlarmPresenter<MultipleLiveVideoView, MultipleLiveVideoClient>,LiveVideoPresenterListener {
    void onViewDetachedFromWindow(LiveVideoView view);
    void setLimitToOneCamera(boolean limitToOneCamera);
    void onOpenSettingsClicked();
    void onCreateOptionsMenu();
    void onDisplayList(MultipleLiveVideoView view);
    void setDeviceId(int deviceId);
    void setMacAddress(String macAddress);
    void audioFocusLoss(MultipleLiveVideoView view);
    void cardFullScreenButtonClicked(MultipleLiveVideoView view);
    void cardHeaderOuterButtonClicked(MultipleLiveVideoView view);
    void doRefreshCalled(MultipleLiveVideoView view);
    boolean getCameraSpinnerAnimationState();
    CameraMemberModel getLastCameraMemberModel();
    int getLastSelectedSingleCameraPosition();
    boolean hasCameraItems();
    @Override
    boolean hasStreamingPermission();
    boolean initFullscreenButtonInsideVideoFrame();
    void onBindViewHolder(LiveVideoView view, CameraGroupModel cameraGroup);
    void onGoogleSignInActivityResult();
    void onPageSnapped(MultipleLiveVideoView view, int position);
    /**
     * Swipe-end and spinner selection both receive a CameraSelectionOriginatedFrom naming where
     * the camera change came from.
     */
    void onPageSwipeEnded(MultipleLiveVideoView view, int position, CameraSelectionOriginatedFrom originatedFrom);
    void onSpinnerItemSelected(MultipleLiveVideoView view, int position, CameraSelectionOriginatedFrom originatedFrom);
    /**
     * The preset dialog result arrives with the camera's MAC address and a flag for whether a
     * preset was chosen, alongside the preset itself.
     */
    void presetDialogSelected(String macAddress, boolean isPresetSelected, PanTiltPreset preset);
    void recordNowOkDialogButtonClicked(MultipleLiveVideoView view, String macAddress);
    boolean returningToAdtDashboard();
    void scrollStateChangedStateDragging(MultipleLiveVideoView view);
    void scrollStateChangedStateIdle(MultipleLiveVideoView view);
    void setCameraSpinnerAnimationState(boolean isAnimating);
    void settingsMenuItemClicked();
    @Override
    boolean shouldAutoStartWhenSwiping();
    boolean shouldRefreshCard();
    void updateRestartLayoutState(MultipleLiveVideoView view, boolean showRestart, boolean isLoading);
}
