/*
 * Wraps one inner LiveVideoPresenter and forwards almost every call to it, so a camera group page
 * can be driven by a single-member presenter or a multi-member presenter. Which one it holds is
 * decided in onBindViewHolder(LiveVideoView, CameraGroupModel): a single-camera group that is not
 * a grid view sub-group gets a single-member presenter, anything else gets a
 * MultiMemberCameraGroupPresenterImpl. One controls-visibility debouncer is created here and
 * handed to every inner presenter. Its callbacks come back to this class, which passes hide or
 * show to whichever inner presenter is current. Only tap handling and debouncing stay local; the
 * rest passes straight through, so results depend on the last bind.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.util.AlarmLogger;
import com.lorvirio.alarmmobile.android.util.Debouncer;
import com.lorvirio.alarmmobile.android.util.MVPHandler;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.webrtc.SurfaceViewRenderer;

/**
 * Concrete implementation of LiveVideoGroupPresenter.
 */
public class LiveVideoGroupPresenterImpl implements LiveVideoGroupPresenter {

    /**
     * Created once in the constructor and passed into every inner presenter this class builds, so
     * swapping presenters keeps the same debouncer and any pending hide or show.
     */
    private Debouncer<CameraMemberModel> mControlsVisibilityTimer;

    /**
     * Presenter the calls are delegated to. It is swapped between a single member presenter and a
     * multi member presenter when a camera group is bound.
     */
    private LiveVideoPresenter mSingleMemberPresenter;

    /**
     * Constructor for LiveVideoGroupPresenterImpl.
     * <p>
     * Starts with a doorbell or live video presenter for single members.
     * <p/>
     *
     * @param listener              The variable that is the Listeners reference, such as the parent Fragment
     * @param application           The variable that is the AlarmApplication reference
     * @param hasMultipleMembers    True if the group has multiple members
     * @param handler               Handler used by the controls visibility debouncer
     * @param videoViewHolderTypeEnum Type of single member Video View. Only applicable for LiveVideo and Doorbell.
     */

    public LiveVideoGroupPresenterImpl(LiveVideoPresenterListener listener, AlarmApplication application, boolean hasMultipleMembers, MVPHandler handler, VideoViewHolderTypeEnum videoViewHolderTypeEnum) {
        // Passes this presenter itself to the debouncer, so the debouncer's callbacks land in
        // onDebounceValueScheduled and onDebounced below. The debouncer must exist before the
        // inner presenter is built because the presenter takes it as an argument.
        this.mControlsVisibilityTimer = new Debouncer<>(handler, this, 3000L);

        // The first inner presenter is always a single-member one: doorbell for the DOORBELL view
        // type, plain live video otherwise. hasMultipleMembers is passed through here, while
        // presenters built later in switchPresenterInstance get false or use the multi-member
        // constructor.
        if (videoViewHolderTypeEnum == VideoViewHolderTypeEnum.DOORBELL) {
            this.mSingleMemberPresenter = new DoorbellLiveVideoPresenterImpl(listener, application , hasMultipleMembers, mControlsVisibilityTimer, new PersistentStreamPlayer());
        } else {
            this.mSingleMemberPresenter = new LiveVideoPresenterImpl(listener, application , hasMultipleMembers, mControlsVisibilityTimer, new PersistentStreamPlayer());
        }
    }

    /**
     * Like most members below, this only forwards to the current inner presenter, so its result
     * depends on which presenter the last onBindViewHolder left in place.
     */
    @Override
    public BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel model) {
        return mSingleMemberPresenter.getVideoFrameStream(model);
    }

    @Override
    public boolean isLivePlayerTouchEventRelevant(CameraMemberModel cameraMemberModel) {
        return mSingleMemberPresenter.isLivePlayerTouchEventRelevant(cameraMemberModel);
    }

    @Override
    public void playVideoButtonClicked(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.playVideoButtonClicked(cameraMemberModel);
    }

    @Override
    public void mjpegSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.mjpegSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void mjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.mjpegSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void rtspSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.rtspSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onWebRTCSurfaceDestroyed(CameraMemberModel cameraMemberModel, SurfaceViewRenderer surfaceView) {
        mSingleMemberPresenter.onWebRTCSurfaceDestroyed(cameraMemberModel, surfaceView);
    }

    @Override
    public void onWebRTCSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onWebRTCSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onWebRTCSurfaceFirstFrameRendered(cameraMemberModel);
    }

    @Override
    public void onNestConnectivityStatusResponse(CameraMemberModel cameraMemberModel, DeviceTrait.ConnectivityStatusEnum connectivityStatus, boolean online) {
        mSingleMemberPresenter.onNestConnectivityStatusResponse(cameraMemberModel, connectivityStatus, online);
    }

    @Override
    public void onGenerateWebRTCStreamResponse(CameraMemberModel cameraMemberModel, String answer, String mediaSessionId) {
        mSingleMemberPresenter.onGenerateWebRTCStreamResponse(cameraMemberModel, answer, mediaSessionId);
    }

    @Override
    public void onExtendWebRTCStreamResponse(CameraMemberModel cameraMemberModel, String newExpiration) {
        mSingleMemberPresenter.onExtendWebRTCStreamResponse(cameraMemberModel, newExpiration);
    }

    @Override
    public void onNestErrorReceived(CameraMemberModel cameraMemberModel, int errorTextIdRes) {
        mSingleMemberPresenter.onNestErrorReceived(cameraMemberModel, errorTextIdRes);
    }

    @Override
    public void onNestNoConnection(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onNestNoConnection(cameraMemberModel);
    }

    @Override
    public void rtspSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.rtspSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void doorbellSynchronousSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.doorbellSynchronousSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void doorbellSynchronousSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.doorbellSynchronousSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void oespSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.oespSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void oespSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.oespSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public CameraGroupModel getSelectedCameraGroup() {
        // The selected group comes from the inner presenter, so right after a swap it reflects
        // what the new presenter knows, not the old one.
        return mSingleMemberPresenter.getSelectedCameraGroup();
    }

    @Override
    public void speakerButtonClicked() {
        mSingleMemberPresenter.speakerButtonClicked();
    }

    @Override
    public void onTalkButtonPushed(boolean isButtonPushedDown) {
        mSingleMemberPresenter.onTalkButtonPushed(isButtonPushedDown);
    }

    @Override
    public void pttButtonPushed(boolean isButtonPushedDown) {
        mSingleMemberPresenter.pttButtonPushed(isButtonPushedDown);
    }

    @Override
    public void fullDuplexButtonClicked() {
        mSingleMemberPresenter.fullDuplexButtonClicked();
    }

    @Override
    public void microphonePermissionAllowed(boolean selectButton) {
        mSingleMemberPresenter.microphonePermissionAllowed(selectButton);
    }

    @Override
    public void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onFirstMjpegFrameConsumed(cameraMemberModel);
    }

    @Override
    public void retryClicked(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.retryClicked(cameraMemberModel);
    }

    @Override
    public void updateRestartLayoutState(CameraMemberModel cameraMemberModel, boolean playButtonAlreadyClickedOnce, boolean shouldShowOfflineText) {
        mSingleMemberPresenter.updateRestartLayoutState(cameraMemberModel, playButtonAlreadyClickedOnce, shouldShowOfflineText);
    }

    @Override
    public void audioFocusChangedAudioFocusLoss() {
        mSingleMemberPresenter.audioFocusChangedAudioFocusLoss();
    }

    /**
     * Single taps go to the shared debouncer rather than to the inner presenter; the debouncer's
     * callbacks then hide or show the controls through onDebounceValueScheduled and onDebounced.
     */
    @Override
    public void onLivePlayerSingleTap(CameraMemberModel cameraMemberModel) {
        mControlsVisibilityTimer.toggleDebounce(cameraMemberModel);
    }

    /**
     * Checks the runtime type of the current inner presenter, so the answer can change after each
     * onBindViewHolder. switchPresenterInstance also uses it to decide whether a doorbell
     * presenter can be kept.
     */
    @Override
    public boolean isDoorbellGroupPresenter() {
        return mSingleMemberPresenter instanceof DoorbellLiveVideoPresenterImpl;
    }

    @Override
    public void playAllButtonClicked() {
        mSingleMemberPresenter.playAllButtonClicked();
    }

    @Override
    public boolean isSpeakerEnabled() {
        return mSingleMemberPresenter.isSpeakerEnabled();
    }

    @Override
    public void setSpeakerEnabled(boolean shouldTurnOnSpeaker) {
        mSingleMemberPresenter.setSpeakerEnabled(shouldTurnOnSpeaker);
    }

    @Override
    public boolean isZooming() {
        return mSingleMemberPresenter.isZooming();
    }

    @Override
    public void onScaleChanged(CameraMemberModel cameraMemberModel, boolean isZooming) {
        mSingleMemberPresenter.onScaleChanged(cameraMemberModel, isZooming);
    }

    @Override
    public void onVideoPageSwipe(boolean swipe) {
        mSingleMemberPresenter.onVideoPageSwipe(swipe);
    }

    @Override
    public void displayPreviewFrame() {
        mSingleMemberPresenter.displayPreviewFrame();
    }

    @Override
    public void autoplayVideoIfSupported() {
        mSingleMemberPresenter.autoplayVideoIfSupported();
    }

    /**
     * Only logs and returns; single cameras reach an inner presenter through
     * onCameraGroupSelected, which unwraps the group's only member.
     */
    @Override
    public void onCameraSelected(CameraMemberModel cameraMemberModel, boolean reloadAdapter) {
        //Do nothing... this object should only exist as a CameraGroupPresenter
        AlarmLogger.r("this class doe not support single cameras");
    }

    /**
     * Routes the selection without swapping presenters; the swap happens only in onBindViewHolder,
     * so the current inner presenter must already fit the group.
     */
    @Override
    public void onCameraGroupSelected(CameraGroupModel cameraGroupModel, boolean reloadAdapter) {
        // Same test as in onBindViewHolder. A one-camera group that is a grid view sub-group still
        // goes down the group path, not the single camera path.
        if (cameraGroupModel.isSingleCameraGroup() && !cameraGroupModel.isGridViewSubGroup()) {
            CameraMemberModel cameraMemberModel = cameraGroupModel.getSingleMember();
            // The group is unwrapped to its only member and passed as a single camera selection,
            // matching how onBindViewHolder binds that member.
            mSingleMemberPresenter.onCameraSelected(cameraMemberModel, reloadAdapter);
        } else {
            BaseLogger.d("group selected: " + cameraGroupModel.toString());
            // Multi-member groups and grid view sub-groups go to the group variant of the inner
            // presenter.
            mSingleMemberPresenter.onCameraGroupSelected(cameraGroupModel, reloadAdapter);
        }
    }

    @Override
    public void detachView() {
        mSingleMemberPresenter.detachView();
    }

    @Override
    public void attachView(LiveVideoView liveVideoView) {
        mSingleMemberPresenter.attachView(liveVideoView);
    }

    /**
     * Only logs; a bound view must come through the CameraGroupModel overload so the presenter
     * type can be chosen first.
     */
    @Override
    public void onBindViewHolder(LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel) {
        //Do nothing... this object should only exist as a CameraGroupPresenter
        AlarmLogger.r("this class does not support single cameras");
    }

    /**
     * The only place the inner presenter is replaced. Each bind first switches the view's layout,
     * then picks or builds the matching presenter, then binds it. That order makes the new
     * presenter receive the bind.
     */
    @Override
    public void onBindViewHolder(LiveVideoView liveVideoView, CameraGroupModel cameraGroupModel) {
        BaseLogger.d("onBindViewHolder");
        //if single and not a group... we can treat the group as a single member
        if (cameraGroupModel.isSingleCameraGroup() && !cameraGroupModel.isGridViewSubGroup()) {
            // Tells the view to use its single-camera layout before the single-member presenter
            // binds into it.
            liveVideoView.switchToGridView(false, cameraGroupModel);
            // Keeps the current presenter if it is already a single-member type, otherwise builds
            // one from the group's view type; the result replaces the field before the bind below.
            mSingleMemberPresenter = switchPresenterInstance(true, cameraGroupModel.getViewType());
            CameraMemberModel cameraMemberModel = cameraGroupModel.getSingleMember();
            // Binds the single member rather than the group, so the single-member presenter sees
            // one camera. Example: a group with one camera that is not a grid sub-group is bound
            // as that camera.
            mSingleMemberPresenter.onBindViewHolder(liveVideoView, cameraMemberModel);
        } else {
            //otherwise we must be a group or we were part of a multi member camera group
            liveVideoView.switchToGridView(true, cameraGroupModel);
            // Any group failing the single test, such as three cameras or a one-camera grid view
            // sub-group, ensures a multi-member presenter is held.
            mSingleMemberPresenter = switchPresenterInstance(false, cameraGroupModel.getViewType());
            // The multi-member presenter is bound with the whole group model.
            mSingleMemberPresenter.onBindViewHolder(liveVideoView, cameraGroupModel);
        }
    }

    /**
     * Returns the presenter to delegate to for the bound group. The current presenter is kept when
     * it already fits, otherwise a new single member or multi member presenter is created.
     *
     * @param isSingleCameraGroup the Single Camera Group check
     * @param videoViewHolderTypeEnum Type of the single member Video View
     * @return The presenter to use
     */
    private LiveVideoPresenter switchPresenterInstance(boolean isSingleCameraGroup, VideoViewHolderTypeEnum videoViewHolderTypeEnum) {

        //If we are switching to a single camera group
        if (isSingleCameraGroup) {
            //and the current presenter is an instance of a LiveVideoPresenterImpl
            if (mSingleMemberPresenter instanceof LiveVideoPresenterImpl) {
                //We can use the current presenter.
                return mSingleMemberPresenter;
            } else if (isDoorbellGroupPresenter()) {
                // A doorbell presenter is also kept as is. An existing single-member presenter is
                // reused whatever the requested view type; the view type only matters when a new
                // one must be built.
                return mSingleMemberPresenter;
            } else {
                //if not
                //we must make a new presenter
                BaseLogger.d("switching to single member presenter");
                // Reached when the current presenter is the multi-member type. The new presenter
                // takes its listener and application from the old inner presenter, which must
                // therefore still return them, since this class's own getters return null.
                if (videoViewHolderTypeEnum == VideoViewHolderTypeEnum.DOORBELL) {
                    return new DoorbellLiveVideoPresenterImpl(
                            mSingleMemberPresenter.getLiveVideoPresenterListener(),
                            mSingleMemberPresenter.getAlarmApplication(),
                            false, mControlsVisibilityTimer, new PersistentStreamPlayer());
                } else {
                    // Non-doorbell view types get a plain live video presenter with a new stream
                    // player and the shared debouncer; hasMultipleMembers is false for both
                    // single-member constructions.
                    return new LiveVideoPresenterImpl(
                            mSingleMemberPresenter.getLiveVideoPresenterListener(),
                            mSingleMemberPresenter.getAlarmApplication(),
                            false,
                            mControlsVisibilityTimer,
                            new PersistentStreamPlayer());
                }
            }
        } else {
            //if we are switching to or through a grid view
            //and the current presenter is an instance of a MultiMemberCameraGroupPresenterImpl
            if (mSingleMemberPresenter instanceof MultiMemberCameraGroupPresenterImpl) {
                //We can use the current presenter.
                return mSingleMemberPresenter;
            } else {
                //if not
                //we must make a new presenter
                BaseLogger.d("switching to multi member presenter");
                // The multi-member presenter is built from the old presenter's listener and
                // application plus the shared debouncer. It takes neither a stream player nor a
                // multiple-members flag.
                return new MultiMemberCameraGroupPresenterImpl(
                        mSingleMemberPresenter.getLiveVideoPresenterListener(),
                        mSingleMemberPresenter.getAlarmApplication(),
                        mControlsVisibilityTimer
                );
            }
        }
    }

    @Override
    public void onFragmentVisibilityChanged(boolean isVisibleToUser) {
        // Lifecycle calls from here to onDestroy reach only the presenter current at that moment;
        // a presenter replaced earlier in onBindViewHolder is not told about them here.
        mSingleMemberPresenter.onFragmentVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void cancelHideControls() {
        mSingleMemberPresenter.cancelHideControls();
    }

    @Override
    public void enhancedModeSurfaceCreated(LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.enhancedModeSurfaceCreated(liveVideoView, cameraMemberModel);
    }

    @Override
    public void onLongPressed(CameraMemberModel cameraMemberModel, int motionEventX, int motionEventY) {
        mSingleMemberPresenter.onLongPressed(cameraMemberModel, motionEventX, motionEventY);
    }

    @Override
    public void onSingleTap(LiveVideoView videoView, CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onSingleTap(videoView, cameraMemberModel);

    }

    @Override
    public void enhanceButtonClicked(LiveVideoView videoView) {
        mSingleMemberPresenter.enhanceButtonClicked(videoView);
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel, float focusX, float focusY, float scaleFactor) {
        mSingleMemberPresenter.onSynchronizedScaleOrPositionChanged(liveVideoView, cameraMemberModel, focusX, focusY, scaleFactor);
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onTroubleshootClicked(cameraMemberModel);
    }

    /**
     * Pause goes to the current inner presenter only.
     */
    @Override
    public void onPause() {
        mSingleMemberPresenter.onPause();
    }

    @Override
    public void onViewDetachedFromWindow() {
        mSingleMemberPresenter.onViewDetachedFromWindow();
    }

    @Override
    public void showNoStreamingPermissionsText(LiveVideoView videoView) {
        mSingleMemberPresenter.showNoStreamingPermissionsText(videoView);
    }

    @Override
    public void showRetryButton(LiveVideoView videoView) {
        mSingleMemberPresenter.showRetryButton(videoView);
    }

    @Override
    public boolean isVideoStreamerStreaming(CameraMemberModel cameraMemberModel) {
        return mSingleMemberPresenter.isVideoStreamerStreaming(cameraMemberModel);
    }

    @Override
    public void restartStream() {
        mSingleMemberPresenter.restartStream();
    }

    @Override
    public void fullscreenButtonClicked() {
        mSingleMemberPresenter.fullscreenButtonClicked();
    }

    @Override
    public void fullscreenDoorbellButtonClicked() {
        mSingleMemberPresenter.fullscreenDoorbellButtonClicked();
    }

    @Override
    public void recordNowButtonClicked() {
        mSingleMemberPresenter.recordNowButtonClicked();
    }

    @Override
    public void presetsButtonClicked() {
        mSingleMemberPresenter.presetsButtonClicked();
    }

    @Override
    public void gridViewToggleButtonClicked(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.gridViewToggleButtonClicked(cameraMemberModel);
    }

    @Override
    public void seasonalButtonClicked() {
        mSingleMemberPresenter.seasonalButtonClicked();
    }

    /**
     * Debouncer callback: when a value is scheduled, the current inner presenter is told to hide
     * the controls for that camera.
     */
    @Override
    public void onDebounceValueScheduled(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("onDebounceValueScheduled " + cameraMemberModel);
        // The update is sent to the inner presenter because this class's own
        // updateCameraControlsVisibility does nothing.
        mSingleMemberPresenter.updateCameraControlsVisibility(cameraMemberModel, false);
    }

    /**
     * Calls to this method on the wrapper have no effect; controls change only when the debouncer
     * calls back with a hide or show.
     */
    @Override
    public void updateCameraControlsVisibility(CameraMemberModel cameraMemberModel, boolean showCameraControls) {
        //visibility updates are forwarded from onDebounceValueScheduled and onDebounced
    }

    /**
     * Restarts the shared debouncer for the camera. The inner presenter then gets a hide on
     * scheduling and a show when onDebounced fires.
     */
    @Override
    public void debounceCameraControls(CameraMemberModel cameraMemberModel) {
        mControlsVisibilityTimer.debounce(cameraMemberModel);
    }

    /**
     * Debouncer callback: when the debounce completes, the current inner presenter is told to show
     * the controls for that camera.
     */
    @Override
    public void onDebounced(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("onDebounce " + cameraMemberModel);
        // Like the hide above, this goes to whichever presenter is current when the debouncer
        // fires, which after a bind may differ from the one that started it.
        mSingleMemberPresenter.updateCameraControlsVisibility(cameraMemberModel, true);

    }

    @Override
    public boolean viewSupportsTwoWayAudio() {
        return mSingleMemberPresenter.viewSupportsTwoWayAudio();
    }

    @Override
    public boolean hasExternalTalkButton() {
        return mSingleMemberPresenter.hasExternalTalkButton();
    }

    @Override
    public void showExternalTalkButton(LiveVideoView videoView, boolean showTalkButton, TwoWayAudioType twoWayAudioType) {
        mSingleMemberPresenter.showExternalTalkButton(videoView, showTalkButton, twoWayAudioType);
    }

    @Override
    public void registerActiveStream(StreamHandoffHelper streamHandoffHelper) {
        mSingleMemberPresenter.registerActiveStream(streamHandoffHelper);
    }

    @Override
    public void onPageSnappedFromStreamHandoff() {
        mSingleMemberPresenter.onPageSnappedFromStreamHandoff();
    }

    @Override
    public boolean hasMicrophonePermission() {
        return mSingleMemberPresenter.hasMicrophonePermission();
    }

    @Override
    public void requestMicrophonePermissionWithRationale() {
        mSingleMemberPresenter.requestMicrophonePermissionWithRationale();
    }

    /**
     * Returns null after logging, so callers needing the listener must ask the inner presenter, as
     * switchPresenterInstance does.
     */
    @Override
    public LiveVideoPresenterListener getLiveVideoPresenterListener() {
        AlarmLogger.r("this class does have a listener");
        return null;
    }

    /**
     * Also returns null after logging; the application reference is only reachable through the
     * inner presenter.
     */
    @Override
    public AlarmApplication getAlarmApplication() {
        AlarmLogger.r("this class does have access to AlarmApplication");
        return null;
    }

    @Override
    public void onGoogleSignInActivitySuccess(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onGoogleSignInActivitySuccess(cameraMemberModel);
    }

    @Override
    public void onGoogleSignInActivityFailure(CameraMemberModel cameraMemberModel) {
        mSingleMemberPresenter.onGoogleSignInActivityFailure(cameraMemberModel);
    }

    @Override
    public void hasAttemptedToStream(LiveVideoView videoView, List<LiveVideoView> videoViews, boolean isTrueBottomSheetExpand) {
        mSingleMemberPresenter.hasAttemptedToStream(videoView, videoViews, isTrueBottomSheetExpand);
    }

    @Override
    public void detachSurfaceView(LiveVideoView videoView) {
        mSingleMemberPresenter.detachSurfaceView(videoView);
    }

    @Override
    public void startStreamFromOpenEyeStreamPropertiesResponse(CameraMemberModel cameraMemberModel, GetOpenEyeStreamPropertiesResponse oespProps) {
        mSingleMemberPresenter.startStreamFromOpenEyeStreamPropertiesResponse(cameraMemberModel, oespProps);
    }

    /**
     * Destroy is forwarded to the current inner presenter; the shared debouncer is not touched
     * here.
     */
    @Override
    public void onDestroy() {
        mSingleMemberPresenter.onDestroy();
    }

    /**
     * Whether a camera is handled is answered by the current inner presenter, so it tracks the
     * last bind and selection.
     */
    @Override
    public boolean isHandlingCamera(CameraMemberModel cameraMemberModel) {
        return this.mSingleMemberPresenter.isHandlingCamera(cameraMemberModel);
    }
}
