/*
 * Arranges one live-video player per camera in a grid and routes work both ways between a
 * controller and those players. Players live in a map keyed by camera member model, which
 * switchToGridView rebuilds. Each per-camera call finds the player for that camera and passes the
 * call on, so a camera with no player is quietly skipped. Events from the players come back
 * through this class, which acts as their listener, and go to the single listener set by
 * setLivePlayerViewEventListener. switchToGridView must run before per-camera calls have any
 * effect, and the listener must be set before any player event arrives.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

/**
 * Passes itself as the event listener to every player it builds in switchToGridView, so all player
 * events flow through the forwarding methods at the bottom of this class.
 */
public class VideoPlayerGroupViewImpl extends VideoGridLayout implements VideoPlayerGroupView, CompositeVideoPlayerView.LivePlayerViewEventListener {

    /**
     * Holds only the players built by the latest switchToGridView. A LinkedHashMap keeps insertion
     * order, which matches grid positions 0 to n-1. Lookups use the member model as key, so a
     * model that matches no stored key finds no player.
     */
    private Map<CameraMemberModel, CompositeVideoPlayerView> mVideoPlayerViewMap;
    /**
     * Stays null until setLivePlayerViewEventListener runs. Every forwarding method dereferences
     * it with no check.
     */
    private CompositeVideoPlayerView.LivePlayerViewEventListener mLivePlayerViewEventListener;

    public VideoPlayerGroupViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Capacity 1 fits single-camera mode. The map grows as grid mode adds entries.
        mVideoPlayerViewMap = new LinkedHashMap<>(1);
    }

    @Override
    public void updateOnScreenDateTime(CameraMemberModel cameraMemberModel, Long timeStamp) {
        // Looks up and returns early, like most routing methods here. A call for a camera not
        // currently on screen does nothing and raises no error.
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.updateOnScreenDateTime(cameraMemberModel, timeStamp);
    }

    @Override
    public void setOnScreenDateTimeVisibility(CameraMemberModel cameraMemberModel, int visibility) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.setOnScreenDateTimeVisibility(cameraMemberModel, visibility);
    }

    @Override
    public void setOnScreenCameraName(CameraMemberModel cameraMemberModel, String cameraName) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.setOnScreenCameraName(cameraMemberModel, cameraName);
    }

    @Override
    public void setLivePlayerViewEventListener(CompositeVideoPlayerView.LivePlayerViewEventListener livePlayerViewEventListener) {
        mLivePlayerViewEventListener = livePlayerViewEventListener;
    }

    @Override
    public void setVideoBackgroundColor(int colorResId) {
        // Turns a color resource id into a color value through ContextCompat before applying it.
        // Passing a raw color int here would be read as a resource id.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
    }

    @Override
    public void showLiveVideoPlayer(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.showLiveVideoPlayer(cameraMemberModel);
    }

    @Override
    public void showUnableToConnect(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.showUnableToConnect(cameraMemberModel);
    }

    @Override
    public void showNotEnabled(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.showNotEnabled(cameraMemberModel);
    }

    @Override
    public void showNotSupported(CameraMemberModel cameraMemberModel, int localizedFailureMessageId, boolean showRestartStreamButton) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.showNotSupported(cameraMemberModel, localizedFailureMessageId, showRestartStreamButton);
    }

    @Override
    public void showSlowConnectionMessage(CameraMemberModel cameraMemberModel, boolean show) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.showSlowConnectionMessage(cameraMemberModel, show);
    }

    @Override
    public void createVideoView(CameraMemberModel cameraMemberModel, StreamProtocolEnum streamProtocol, boolean isEnhancedMode, boolean hasStartedFromClosedState) {
        // Unlike the other routing methods, this lookup miss is logged. Building the video view is
        // the step that starts playback, so a silent skip would be hard to trace.
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            BaseLogger.w("createVideoView - CompositeVideoPlayerView is null");
            return;
        }

        cameraPlayableView.createVideoView(cameraMemberModel, streamProtocol, isEnhancedMode, hasStartedFromClosedState);
    }

    @Override
    public Surface getRtspSurface(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            // Returns null for an unknown camera, so callers must handle null before using the
            // surface.
            return null;
        }

        return cameraPlayableView.getRtspSurface(cameraMemberModel);
    }

    @Override
    public VideoSink getWebRTCVideoSink(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            // Same null-on-miss rule as getRtspSurface. Callers get null, not an empty sink.
            return null;
        }

        return cameraPlayableView.getWebRTCVideoSink(cameraMemberModel);
    }

    @Override
    public EglBase getWebRTCSurfaceRenderer(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            // Returns the renderer's EglBase, or null when no player exists for this camera.
            return null;
        }

        return cameraPlayableView.getWebRTCSurfaceRenderer(cameraMemberModel);
    }

    @Override
    public void detachSurfaceView(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.detachSurfaceView(cameraMemberModel);
    }

    @Override
    public void clearPreviewImage(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.clearPreviewImage(cameraMemberModel);
    }

    @Override
    public void updateRestartLayoutState(CameraMemberModel cameraMemberModel, RestartLayoutState overlayState) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.updateRestartLayoutState(cameraMemberModel, overlayState);
    }

    @Override
    public ImageView getPreviewImageView(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            // Null here means the camera has no player in the current layout, not that the player
            // lacks a preview image.
            return null;
        }

        return cameraPlayableView.getPreviewImageView(cameraMemberModel);
    }

    @Override
    public void showEnhancedModeView(CameraMemberModel cameraMemberModel, int enhancedModeVisibility) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.showEnhancedModeView(cameraMemberModel, enhancedModeVisibility);
    }

    @Override
    public void createEnhancedModeSurface(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.createEnhancedModeSurface(cameraMemberModel);
    }

    @Override
    public Surface getEnhancedModeSurface(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return null;
        }

        return cameraPlayableView.getEnhancedModeSurface(cameraMemberModel);
    }

    @Override
    public boolean shouldPerformEnhanceAnimation(CameraMemberModel cameraMemberModel) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            // With no player for the camera, reports false, so no enhance animation is attempted.
            return false;
        }

        return cameraPlayableView.shouldPerformEnhanceAnimation(cameraMemberModel);
    }

    @Override
    public void blockGesturesOnVideoPlayer(CameraMemberModel cameraMemberModel, boolean shouldBlock) {
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            // Gesture blocking is set per player. Other cameras in the grid keep their gesture
            // handling.
            return;
        }

        cameraPlayableView.blockGesturesOnVideoPlayer(cameraMemberModel, shouldBlock);
    }

    @Override
    public void switchToGridView(boolean isGridViewActive, CameraGroupModel cameraGroupModel) {
        // Takes all members even in single-camera mode, so the grid layout is sized from the full
        // member count.
        List<CameraMemberModel> cameraMemberModelList = cameraGroupModel.getAllMembers();
        // Sizes the grid before any cell is replaced, so replaceCell can address indices 0 to
        // count-1.
        super.switchToGridView(isGridViewActive, cameraMemberModelList.size());

        // Drops every old player from the routing map. Calls in flight for a camera no longer
        // shown then hit the lookup-miss path.
        mVideoPlayerViewMap.clear();

        // For example, a group of 4 members with grid active builds 4 players at cells 0 to 3, and
        // the map size is 4. With grid inactive, one player goes in cell 0 and the map size is 1.
        if (isGridViewActive) {

            for (int i = 0; i < cameraMemberModelList.size(); i++) {
                CameraMemberModel cameraMemberModel = cameraMemberModelList.get(i);
                // The true flag marks the player as a grid cell. Passing this as listener sends
                // its events through the forwarding methods below.
                CompositeVideoPlayerViewImpl newVideoView = new CompositeVideoPlayerViewImpl(getContext(), cameraMemberModel, this, true);
                // Keeps the player's own grid index equal to its cell index i, so both agree on
                // its place in the layout.
                newVideoView.setGridPosition(i);
                mVideoPlayerViewMap.put(cameraMemberModel, newVideoView);

                replaceCell(i, newVideoView);
            }
        } else {
            // Single mode shows only the member returned by getSingleMember, at cell 0, built with
            // the grid flag false.
            CameraMemberModel cameraMemberModel = cameraGroupModel.getSingleMember();
            CompositeVideoPlayerViewImpl singleVideoView = new CompositeVideoPlayerViewImpl(getContext(), cameraMemberModel, this, false);
            singleVideoView.setGridPosition(0);
            mVideoPlayerViewMap.put(cameraMemberModel, singleVideoView);

            replaceCell(0, singleVideoView);
        }
    }

    @Override
    public void onRestartButtonClicked(CameraMemberModel cameraMemberModel) {
        // Forwards the event unchanged to the outer listener, as every listener method below does.
        // It throws a NullPointerException if the listener was never set.
        mLivePlayerViewEventListener.onRestartButtonClicked(cameraMemberModel);
    }

    @Override
    public void onMjpegSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onMjpegSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onMjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onMjpegSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel cameraMemberModel) {
        // Hands back the listener's queue directly. Frames the player reads come from that queue,
        // not from this class.
        return mLivePlayerViewEventListener.getVideoFrameStream(cameraMemberModel);
    }

    @Override
    public void onRtspSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onRtspSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onRtspSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onRtspSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void onSynchronousSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onSynchronousSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onSynchronousSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onSynchronousSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void onWebRTCSurfaceDestroyed(CameraMemberModel cameraMemberModel, SurfaceViewRenderer webRtcSurfaceRenderer) {
        mLivePlayerViewEventListener.onWebRTCSurfaceDestroyed(cameraMemberModel, webRtcSurfaceRenderer);
    }

    @Override
    public void onWebRTCSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onWebRTCSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onWebRTCSurfaceFirstFrameRendered(cameraMemberModel);
    }

    @Override
    public void onOespSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onOespSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onOespSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onOespSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onFirstMjpegFrameConsumed(cameraMemberModel);
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onTroubleshootClicked(cameraMemberModel);
    }

    @Override
    public void onRetryClicked(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onRetryClicked(cameraMemberModel);
    }

    @Override
    public boolean isLivePlayerTouchEventRelevant(CameraMemberModel cameraMemberModel) {
        // The answer comes straight from the outer listener. This class adds no touch logic of its
        // own.
        return mLivePlayerViewEventListener.isLivePlayerTouchEventRelevant(cameraMemberModel);
    }

    @Override
    public void onLongPressed(CameraMemberModel cameraMemberModel, int positionX, int positionY) {
        // Position values pass through as the player reported them, with no change for the cell's
        // place in the grid.
        mLivePlayerViewEventListener.onLongPressed(cameraMemberModel, positionX, positionY);
    }

    @Override
    public void onLivePlayerSingleTap(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onLivePlayerSingleTap(cameraMemberModel);
    }

    @Override
    public void onScaleChanged(CameraMemberModel cameraMemberModel, float scaleFactor) {
        mLivePlayerViewEventListener.onScaleChanged(cameraMemberModel, scaleFactor);
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(CameraMemberModel cameraMemberModel, float x, float y, float scale) {
        // Passes along position and scale so the listener can apply the same transform to other
        // players.
        mLivePlayerViewEventListener.onSynchronizedScaleOrPositionChanged(cameraMemberModel, x, y, scale);
    }

    @Override
    public void enhancedModeSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.enhancedModeSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onEnhanceAnimationEnd(CameraMemberModel cameraMemberModel) {
        // Signals that the enhance animation has ended for this camera only.
        mLivePlayerViewEventListener.onEnhanceAnimationEnd(cameraMemberModel);
    }

    @Override
    public void onSingleTap(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onSingleTap(cameraMemberModel);
    }

    @Override
    public boolean isInFullscreenMode() {
        // Not per camera. Fullscreen state is owned by the outer listener and read on each call.
        return mLivePlayerViewEventListener.isInFullscreenMode();
    }

    @Override
    public Point getGridCellSize() {
        // With more than one player, reports the size of one cell. Otherwise it reports the whole
        // grid size, because a single player fills the grid. For example, a map size of 4 gives
        // the cell size, and 1 or 0 (before any switch) gives the grid size.
        return mVideoPlayerViewMap.size() > 1 ? super.getGridCellSize() : super.getGridSize();
    }

    @Override
    public void onCellWeightChanged(boolean isZoomed) {

    }

    public int getGridPosition() {
        return 0;
    }

    public void setGridPosition(int gridPosition) {

    }

    @Override
    public void showStreamType(CameraMemberModel cameraMemberModel, String notificationResId, boolean isSwitchingStreams) {
        // Routes the stream-type notice to this camera's player. isSwitchingStreams passes through
        // unchanged for the player to use.
        CompositeVideoPlayerView cameraPlayableView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (cameraPlayableView == null) {
            return;
        }

        cameraPlayableView.showStreamType(cameraMemberModel, notificationResId, isSwitchingStreams);
    }
}
