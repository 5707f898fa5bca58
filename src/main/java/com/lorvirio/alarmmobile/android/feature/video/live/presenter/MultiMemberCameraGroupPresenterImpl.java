/*
 * Acts as a single presenter for a whole camera group by holding one child presenter per group
 * member and routing each call to those children. onBindViewHolder builds the children, keyed by
 * member in a LinkedHashMap so iteration follows the group's member order, and all children share
 * the listener, the application and the debouncer. Calls that carry a camera look up that member's
 * child, and when it is missing they log and return without effect. Calls without a camera are
 * broadcast to every child, except grid toggling and controls visibility, which go only to the
 * first child. onBindViewHolder must run first, because until then the map is empty and every
 * routed call does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.util.AlarmLogger;
import com.lorvirio.alarmmobile.android.util.Debouncer;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.webrtc.SurfaceViewRenderer;

/**
 * Presenter for multi-member camera groups. It keeps one hidden presenter per group member
 * and forwards calls to the presenter of the matching member, or to all of them.
 * <p>
 * It can therefore be considered as one visible presenter, with many hidden presenters; the views themselves thus
 * only receive the single visible presenter.
 * </p>
 */
public class MultiMemberCameraGroupPresenterImpl implements LiveVideoPresenter
{

    /**
     * Handed unchanged to every child presenter, and also used directly here for permission checks
     * and for announcing play-all.
     */
    private final LiveVideoPresenterListener mLiveVideoPresenterListener;

    /**
     * Group from the last onBindViewHolder call with a non-null group. It stays null until then,
     * so getSelectedCameraGroup returns null and isHandlingCamera returns false.
     */
    private CameraGroupModel mCameraGroup;

    /**
     * Keyed by member model, so lookups depend on CameraMemberModel equality and hashing.
     * Insertion order matches getAllMembers order, and every broadcast and first-child call relies
     * on that order.
     */
    private final Map<CameraMemberModel, LiveVideoPresenter> mLiveVideoPresenterMap;

    private final AlarmApplication mAlarmApplication;

    /**
     * The same debouncer instance is given to each child presenter rather than one per member.
     */
    private Debouncer<CameraMemberModel> mControlsVisibilityTimer;

    /**
     * Creates no children. The map stays empty until onBindViewHolder receives a group.
     */
    MultiMemberCameraGroupPresenterImpl(LiveVideoPresenterListener liveVideoPresenterListener,
                                        AlarmApplication alarmApplication,
                                        Debouncer<CameraMemberModel> controlsVisibilityTimer)
    {
        mLiveVideoPresenterListener = liveVideoPresenterListener;
        mAlarmApplication = alarmApplication;
        // One presenter per group member, kept in member order
        mLiveVideoPresenterMap = new LinkedHashMap<>(4);
        mControlsVisibilityTimer = controlsVisibilityTimer;
    }

    /**
     * Returns null instead of a queue when the member has no child, so callers must handle null.
     */
    @Override
    public BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel camera) {
        // Shows the lookup-and-forward pattern that every per-member method below repeats: get the
        // member's child, log through AlarmLogger.r with the method name and the camera when it is
        // absent, and otherwise delegate with the same arguments.
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "getVideoFrameStream - presenter for %s is null", camera));
            return null;
        }
        return presenter.getVideoFrameStream(camera);
    }

    @Override
    public void playVideoButtonClicked(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "playVideoButtonClicked - presenter for %s is null", camera));
            return;
        }
        presenter.playVideoButtonClicked(camera);
    }

    @Override
    public void onGoogleSignInActivitySuccess(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onGoogleSignInActivitySuccess - presenter for %s is null", camera));
            return;
        }
        presenter.onGoogleSignInActivitySuccess(camera);
    }

    @Override
    public void onGoogleSignInActivityFailure(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onGoogleSignInActivityFailure - presenter for %s is null", camera));
            return;
        }
        presenter.onGoogleSignInActivityFailure(camera);
    }

    @Override
    public void mjpegSurfaceCreated(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "mjpegSurfaceCreated - presenter for %s is null", camera));
            return;
        }
        presenter.mjpegSurfaceCreated(camera);
    }

    @Override
    public void mjpegSurfaceDestroyed(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "mjpegSurfaceDestroyed - presenter for %s is null", camera));
            return;
        }
        presenter.mjpegSurfaceDestroyed(camera);
    }

    @Override
    public void rtspSurfaceCreated(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "rtspSurfaceCreated - presenter for %s is null", camera));
            return;
        }
        presenter.rtspSurfaceCreated(camera);
    }

    @Override
    public void rtspSurfaceDestroyed(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "rtspSurfaceDestroyed - presenter for %s is null", camera));
            return;
        }
        presenter.rtspSurfaceDestroyed(camera);
    }

    @Override
    public void onFirstMjpegFrameConsumed(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onFirstMjpegFrameConsumed - presenter for %s is null", camera));
            return;
        }
        presenter.onFirstMjpegFrameConsumed(camera);
    }

    @Override
    public void retryClicked(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "retryClicked - presenter for %s is null", camera));
            return;
        }
        presenter.retryClicked(camera);
    }

    @Override
    public void updateRestartLayoutState(CameraMemberModel camera, boolean shouldShow, boolean isError) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "updateRestartLayoutState - presenter for %s is null", camera));
            return;
        }
        presenter.updateRestartLayoutState(camera, shouldShow, isError);
    }

    /**
     * Shows the broadcast pattern used by the camera-less methods below: each child receives the
     * same arguments in member order, and an empty map makes the call do nothing.
     */
    @Override
    public void onVideoPageSwipe(boolean isSwiping) {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onVideoPageSwipe(isSwiping);
            }
        }
    }

    @Override
    public void displayPreviewFrame() {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.displayPreviewFrame();
            }
        }
    }

    /**
     * Each child decides for its own member whether autoplay applies. This method only fans the
     * request out.
     */
    @Override
    public void autoplayVideoIfSupported() {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.autoplayVideoIfSupported();
            }
        }
    }

    /**
     * The stream properties response is routed by the camera it was requested for, so only that
     * member's child starts a stream from it.
     */
    @Override
    public void startStreamFromOpenEyeStreamPropertiesResponse(CameraMemberModel camera,
                                                               GetOpenEyeStreamPropertiesResponse response) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "startStreamFromOpenEyeStreamPropertiesResponse - presenter for %s is null", camera));
            return;
        }
        presenter.startStreamFromOpenEyeStreamPropertiesResponse(camera, response);
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onWebRTCFirstFrameRendered - presenter for %s is null", camera));
            return;
        }
        presenter.onWebRTCSurfaceFirstFrameRendered(camera);
    }

    @Override
    public void doorbellSynchronousSurfaceCreated(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "synchronousSurfaceCreated - presenter for %s is null", camera));
            return;
        }
        presenter.doorbellSynchronousSurfaceCreated(camera);
    }

    @Override
    public void doorbellSynchronousSurfaceDestroyed(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "synchronousSurfaceDestroyed - presenter for %s is null", camera));
            return;
        }
        presenter.doorbellSynchronousSurfaceDestroyed(camera);
    }

    @Override
    public void oespSurfaceCreated(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "oespSurfaceCreated - presenter for %s is null", camera));
            return;
        }
        presenter.oespSurfaceCreated(camera);
    }

    @Override
    public void oespSurfaceDestroyed(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "oespSurfaceDestroyed - presenter for %s is null", camera));
            return;
        }
        presenter.oespSurfaceDestroyed(camera);
    }

    @Override
    public void onNestConnectivityStatusResponse(CameraMemberModel camera, DeviceTrait.ConnectivityStatusEnum connectivityStatusEnum, boolean successful) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onNestConnectivityStatusResponse - presenter for %s is null", camera));
            return;
        }
        presenter.onNestConnectivityStatusResponse(camera, connectivityStatusEnum, successful);
    }

    /**
     * Session data from the generate response is delivered only to the child of the member that
     * asked for the stream.
     */
    @Override
    public void onGenerateWebRTCStreamResponse(CameraMemberModel camera, String streamProvider, String sessionId) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onGenerateWebRTCStreamResponse - presenter for %s is null", camera));
            return;
        }
        presenter.onGenerateWebRTCStreamResponse(camera, streamProvider, sessionId);
    }

    @Override
    public void onExtendWebRTCStreamResponse(CameraMemberModel camera, String streamResponse) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onExtendWebRTCStreamResponse - presenter for %s is null", camera));
            return;
        }
        presenter.onExtendWebRTCStreamResponse(camera, streamResponse);
    }

    @Override
    public void onNestErrorReceived(CameraMemberModel camera, int errorResourceId) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onNestErrorReceived - presenter for %s is null", camera));
            return;
        }
        presenter.onNestErrorReceived(camera, errorResourceId);
    }

    @Override
    public void onNestNoConnection(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onNestNoConnection - presenter for %s is null", camera));
            return;
        }
        presenter.onNestNoConnection(camera);
    }

    @Override
    public void onWebRTCSurfaceCreated(CameraMemberModel camera) {
        LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onWebRTCSurfaceCreated - presenter for %s is null", camera));
            return;
        }
        presenter.onWebRTCSurfaceCreated(camera);
    }

    @Override
    public void onWebRTCSurfaceDestroyed(CameraMemberModel camera, SurfaceViewRenderer surfaceView) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onWebRTCSurfaceDestroyed - presenter for %s is null", camera));
            return;
        }
        presenter.onWebRTCSurfaceDestroyed(camera, surfaceView);
    }

    /**
     * Stops at the first child that reports zooming. For example, with three members where the
     * second is zooming, the third is never asked. With no children the result is false.
     */
    @Override
    public boolean isZooming() {
        boolean result = false;
        // Check all presenters to see if any are zooming
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null && presenter.isZooming()) {
                // If this is the case, we have zoomed in on a camera, no need to keep checking
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Scaling is tracked per member, and isZooming later combines these per-child states.
     */
    @Override
    public void onScaleChanged(CameraMemberModel camera, boolean isScaling) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onScaleChanged - presenter for %s is null", camera));
            return;
        }
        presenter.onScaleChanged(camera, isScaling);
    }

    /**
     * Ignored here because talk is a single-camera action and the group view has no single target.
     */
    @Override
    public void onTalkButtonPushed(boolean isPushed) {
        // not supported
    }

    /**
     * Selecting one camera is not accepted here, so the call only logs. Group selection arrives
     * through onCameraGroupSelected instead.
     */
    @Override
    public void onCameraSelected(CameraMemberModel camera, boolean shouldStream) {
        // not supported
        AlarmLogger.r("this class does not support single cameras");
    }

    /**
     * Turns a group selection into per-camera selections. Each member of the passed group, which
     * may differ from mCameraGroup, has its own child called with onCameraSelected for that
     * member, so the children must already be bound.
     */
    @Override
    public void onCameraGroupSelected(CameraGroupModel cameraGroup, boolean shouldStream) {
        for (CameraMemberModel member : cameraGroup.getAllMembers()) {
            LiveVideoPresenter presenter  = mLiveVideoPresenterMap.get(member);
            if (presenter == null) {
                AlarmLogger.r("onCameraGroupSelected - presenter is null");
                return;
            }
            presenter.onCameraSelected(member, shouldStream);
        }

    }

    /**
     * Binding a lone camera only logs. Children are bound through the group overload below.
     */
    @Override
    public void onBindViewHolder(LiveVideoView liveVideoView, CameraMemberModel camera) {
        // not supported
        AlarmLogger.r("this class does not support single cameras");
    }

    /**
     * Rebinds the whole group. A null group returns before anything changes, keeping the previous
     * group and children. Otherwise the group is stored, all existing children are dropped from
     * the map, and a fresh child is built for each member.
     */
    @Override
    public void onBindViewHolder(LiveVideoView liveVideoView, CameraGroupModel cameraGroup) {
        if(cameraGroup == null) return;
        mCameraGroup = cameraGroup;

        // Clear the presenter map since we have a new camera set
        mLiveVideoPresenterMap.clear();

        for (CameraMemberModel camera :  mCameraGroup.getAllMembers()) {
            if (camera == null) return;

            LiveVideoPresenter presenter;

            // Picks the child type from the member's camera list item: doorbell cameras get
            // DoorbellLiveVideoPresenterImpl and all others get LiveVideoPresenterImpl. Both
            // receive the shared listener, application and debouncer plus their own new
            // PersistentStreamPlayer.
            if (camera.getCameraListItem().isDoorbellCamera()) {
                presenter = new DoorbellLiveVideoPresenterImpl(mLiveVideoPresenterListener, mAlarmApplication, false, mControlsVisibilityTimer, new PersistentStreamPlayer());
            } else {
                presenter = new LiveVideoPresenterImpl(mLiveVideoPresenterListener, mAlarmApplication, false, mControlsVisibilityTimer, new PersistentStreamPlayer());
            }
            // The child is stored under its member first and then bound to the same shared view
            // with only that member, so each child handles exactly one camera.
            mLiveVideoPresenterMap.put(camera, presenter);
            presenter.onBindViewHolder(liveVideoView, camera);
        }
    }

    /**
     * Cancels pending hide-controls work on every child, not only the one the user touched.
     */
    @Override
    public void cancelHideControls() {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.cancelHideControls();
            }
        }
    }

    /**
     * A tap only toggles the grid when the listener reports the camera-groups permission. Without
     * it the tap is ignored entirely.
     */
    @Override
    public void onSingleTap(LiveVideoView view, CameraMemberModel camera) {
        // Toggle the grid view for the tapped camera when the user may use camera groups
        if (mLiveVideoPresenterListener.hasMobileCameraGroupsPermission()) {
            gridViewToggleButtonClicked(camera);
        }
    }

    /**
     * Long press and synchronized scale or position changes are ignored for groups.
     */
    @Override
    public void onLongPressed(CameraMemberModel camera, int surfaceWidth, int surfaceHeight) {
        // not supported
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(LiveVideoView liveVideoView, CameraMemberModel cameraModel, float scale, float translationX, float translationY) {
        // not supported
    }

    /**
     * Troubleshooting targets the tapped member only, through its own child.
     */
    @Override
    public void onTroubleshootClicked(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onTroubleshootClicked - presenter for %s is null", camera));
            return;
        }
        presenter.onTroubleshootClicked(camera);
    }

    /**
     * Only the first child in member order receives the toggle, with the tapped camera passed
     * along. The toggle acts on the shared view, so sending it to every child would apply it once
     * per member.
     */
    @Override
    public void gridViewToggleButtonClicked(CameraMemberModel camera) {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.gridViewToggleButtonClicked(camera);
                // Break since we do not want to handle this on each camera
                break;
            }
        }
    }

    /**
     * Every child is attached to the same view because all members share one group view.
     */
    @Override
    public void attachView(LiveVideoView liveVideoView) {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.attachView(liveVideoView);
            }
        }
    }

    /**
     * Detaches the view from every child. The children remain in the map and can be attached
     * again.
     */
    @Override
    public void detachView() {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.detachView();
            }
        }
    }

    /**
     * Destroys every child but leaves them in the map, so later routed calls still reach them
     * until the next onBindViewHolder clears the map.
     */
    @Override
    public void onDestroy() {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }
    }

        /**
         * Returns the group stored by onBindViewHolder, or null before the first non-null bind.
         */
        @Override
    public CameraGroupModel getSelectedCameraGroup() {
       return mCameraGroup;
    }

    /**
     * Membership is checked against the bound group, not the map. A null camera or an unbound
     * group gives false.
     */
    @Override
    public boolean isHandlingCamera(CameraMemberModel camera) {
        return mCameraGroup != null &&
                camera != null &&
                mCameraGroup.contains(camera);
    }

    /**
     * Returns the listener given at construction, which is the same one every child received.
     */
    @Override
    public LiveVideoPresenterListener getLiveVideoPresenterListener() {
        return mLiveVideoPresenterListener;
    }

    @Override
    public AlarmApplication getAlarmApplication() {
        return mAlarmApplication;
    }

    /**
     * Stream handoff page snapping is ignored for groups.
     */
    @Override
    public void onPageSnappedFromStreamHandoff() {
        // not supported
    }

    /**
     * Each child gets the same view, list of other selected views and selection flag, and decides
     * from them whether streaming applies to its member.
     */
    @Override
    public void hasAttemptedToStream(LiveVideoView view, List<LiveVideoView> otherSelectedView, boolean isSelected) {
            for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
                LiveVideoPresenter presenter = entry.getValue();
                if (presenter != null) {
                    presenter.hasAttemptedToStream(view, otherSelectedView, isSelected);
                }
            }
        }

    /**
     * Every child is asked to detach its surface from the given view.
     */
    @Override
    public void detachSurfaceView(LiveVideoView view) {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.detachSurfaceView(view);
            }
        }
    }

    /**
     * Pauses every child in member order.
     */
    @Override
    public void onPause()
    {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onPause();
            }
        }
    }

    /**
     * Forwards the window detach to every child in member order.
     */
    @Override
    public void onViewDetachedFromWindow() {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onViewDetachedFromWindow();
            }
        }
    }

    /**
     * Every child receives the same view, so the message is requested once per member.
     */
    @Override
    public void showNoStreamingPermissionsText(LiveVideoView view) {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.showNoStreamingPermissionsText(view);
            }
        }
    }

    /**
     * Every child receives the same view, so the retry button is requested once per member.
     */
    @Override
    public void showRetryButton(LiveVideoView view) {
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.showRetryButton(view);
            }
        }
    }

    /**
     * As with grid toggling, only the first child gets the call, but it still carries the target
     * camera, so that child must act on the shared view for that member.
     */
    @Override
    public void updateCameraControlsVisibility(CameraMemberModel camera, boolean shouldShow) {
        // Only update the visibility of one
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.updateCameraControlsVisibility(camera, shouldShow);
                // Break since we do not want to handle this on each camera
                break;
            }
        }
    }

    /**
     * Unlike the other per-member lookups, a missing child returns false without logging.
     */
    @Override
    public boolean isVideoStreamerStreaming(CameraMemberModel camera) {
        final LiveVideoPresenter presenter = mLiveVideoPresenterMap.get(camera);
        if (presenter == null) {
            return false;
        }
        return presenter.isVideoStreamerStreaming(camera);
    }

    /**
     * Answered by the listener, not by any child, so it does not depend on a bound group.
     */
    @Override
    public boolean hasMicrophonePermission() {
        // The permission check is left to the listener
        return mLiveVideoPresenterListener.hasRecordAudioPermission();
    }

    /**
     * Every child gets the result, so all members share the same microphone permission state.
     */
    @Override
    public void microphonePermissionAllowed(boolean isAllowed) {
        // Push this information to each presenter in our hashmap
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.microphonePermissionAllowed(isAllowed);
            }
        }
    }

    /**
     * Requesting the microphone permission with a rationale is ignored for groups.
     */
    @Override
    public void requestMicrophonePermissionWithRationale() {
        // not supported
    }

    /********* Start stream ************/
    @Override
    public void playAllButtonClicked() {
        // Go through each presenter in the map and tell them to begin playing
        mLiveVideoPresenterListener.playAllButtonClicked();
        // The listener is notified before any child starts. Then each child receives a play click
        // for its own key member in member order, matching a play press on every tile.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            CameraMemberModel member = entry.getKey();
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.playVideoButtonClicked(member);
            }
        }
    }

    @Override
    public void restartStream() {
        // A restart replays everything through playAllButtonClicked, so the listener is also
        // notified of a play-all.
        playAllButtonClicked();
    }

    @Override
    public boolean isSpeakerEnabled() {
        // Speaker audio is never reported as enabled for a group.
        return false;
    }

    /**
     * Intentionally empty, so the speaker state reported above stays false.
     */
    @Override
    public void setSpeakerEnabled(boolean enableSpeaker) {
    }

    /**
     * Forwards the active stream to each member presenter.
     *
     * @param streamHandoffHelper stream handoff helper of the active stream
     */
    @Override
    public void registerActiveStream(StreamHandoffHelper streamHandoffHelper) {
        // Before any bind the map is empty and the helper is not kept anywhere.
        for (Map.Entry<CameraMemberModel, LiveVideoPresenter> entry : mLiveVideoPresenterMap.entrySet()) {
            LiveVideoPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.registerActiveStream(streamHandoffHelper);
            }
        }
    }

    /**
     * Audio focus loss is ignored here, since no audio path is supported for the group.
     */
    @Override
    public void audioFocusChangedAudioFocusLoss() {
        // not supported
    }

    /**
     * Enhanced mode is ignored, both the button and its surface creation.
     */
    @Override
    public void enhanceButtonClicked(LiveVideoView liveVideoView) {
        // not supported
    }

    @Override
    public void enhancedModeSurfaceCreated(LiveVideoView liveVideoView, CameraMemberModel camera) {
        // not supported
    }

    /**
     * Full duplex and fullscreen buttons are ignored for the group view.
     */
    @Override
    public void fullDuplexButtonClicked() {
        // not supported
    }

    @Override
    public void fullscreenButtonClicked() {
        // not supported
    }

    @Override
    public void fullscreenDoorbellButtonClicked() {
        // not supported
    }

    /**
     * The external talk button is never shown, and hasExternalTalkButton always reports false.
     */
    @Override
    public void showExternalTalkButton(LiveVideoView liveVideoView, boolean shouldShowExternalTalkButton, TwoWayAudioType twoWayAudioType) {
        // not supported
    }

    @Override
    public boolean hasExternalTalkButton() {
        return false; // not supported
    }

    /**
     * Push-to-talk, record now, presets and speaker buttons are all ignored.
     */
    @Override
    public void pttButtonPushed(boolean pushed) {
        // not supported
    }

    @Override
    public void recordNowButtonClicked() {
        // not supported
    }

    @Override
    public void presetsButtonClicked() {
        // not supported
    }

    @Override
    public void speakerButtonClicked() {
        // not supported
    }

    @Override
    public boolean isLivePlayerTouchEventRelevant(CameraMemberModel camera) {
        // No touch on any member is treated as relevant to a live player, whatever camera is
        // passed.
        return false;
    }

    /**
     * Fragment visibility and seasonal button changes are ignored.
     */
    @Override
    public void onFragmentVisibilityChanged(boolean isVisible) {
        // not supported
    }

    @Override
    public void seasonalButtonClicked() {
        // Not supported
    }

    @Override
    public boolean viewSupportsTwoWayAudio() {
        // Two-way audio is never offered for a group view.
        return false;
    }
}
