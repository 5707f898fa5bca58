/*
 * Contract between the live video screen and the widget that renders one or more camera feeds,
 * with every call keyed by the CameraMemberModel it concerns. Callers ask it to create a video
 * view for a stream protocol, then get the target to draw into: an RTSP or enhanced-mode Surface,
 * or the EglBase and VideoSink used by WebRTC. The nested listener reports surface creation and
 * destruction for each stream type, first frames, taps, zoom and pan gestures, and retry or
 * restart clicks, and it answers queries such as the grid cell size. The view also receives cell
 * weight changes through OnCellWeightChangedListener.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Surface;
import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.videostreamer.OnCellWeightChangedListener;

import java.util.concurrent.BlockingQueue;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

public interface CompositeVideoPlayerView extends OnCellWeightChangedListener {
	void blockGesturesOnVideoPlayer(CameraMemberModel camera, boolean available);
	Surface getRtspSurface(CameraMemberModel camera);
	void clearPreviewImage(CameraMemberModel currentCamera);
	void createVideoView(CameraMemberModel camera, StreamProtocolEnum streamProtocol, boolean isSingleCameraViewMode, boolean isCameraInSharedVideoPlayer);
	void createEnhancedModeSurface(CameraMemberModel currentCamera);
	void detachSurfaceView(CameraMemberModel camera);
	void setLivePlayerViewEventListener(LivePlayerViewEventListener listener);
	void showLiveVideoPlayer(CameraMemberModel camera);
	void showSlowConnectionMessage(CameraMemberModel camera, boolean show);
	ImageView getPreviewImageView(CameraMemberModel camera);
	void setOnScreenCameraName(CameraMemberModel camera, String cameraName);
	void showStreamType(final CameraMemberModel camera, final String streamType,
	                    final boolean isStreamActive);
	void setVideoBackgroundColor(int color);
	void setOnScreenDateTimeVisibility(CameraMemberModel camera, int visibility);
	void updateOnScreenDateTime(CameraMemberModel camera, Long milliseconds);
	void showNotSupported(CameraMemberModel camera, int message, boolean enhanceRetryable);
	void showNotEnabled(CameraMemberModel camera);
	void showUnableToConnect(CameraMemberModel camera);
	void showEnhancedModeView(CameraMemberModel camera, int startFrame);
	Surface getEnhancedModeSurface(CameraMemberModel camera);
	boolean shouldPerformEnhanceAnimation(CameraMemberModel camera);
	EglBase getWebRTCSurfaceRenderer(CameraMemberModel camera);
	VideoSink getWebRTCVideoSink(CameraMemberModel camera);
	void updateRestartLayoutState(CameraMemberModel camera, RestartLayoutState restartLayoutState);

	/**
	 * Callbacks come in created and destroyed pairs for each render path (synchronous, WebRTC,
	 * RTSP, MJPEG and OESP), while enhanced mode has only a created callback.
	 */
	interface LivePlayerViewEventListener {
		void onSingleTap(CameraMemberModel camera);
		void onRetryClicked(CameraMemberModel camera);
		void onSynchronousSurfaceCreated(final CameraMemberModel camera);
		void onSynchronousSurfaceDestroyed(final CameraMemberModel camera);
		void onWebRTCSurfaceCreated(CameraMemberModel camera);
		void onWebRTCSurfaceFirstFrameRendered(final CameraMemberModel camera);
		/**
		 * The destroyed WebRTC callback also passes the SurfaceViewRenderer being torn down,
		 * unlike the other destroyed callbacks, which pass only the camera.
		 */
		void onWebRTCSurfaceDestroyed(final CameraMemberModel camera,
		                              final SurfaceViewRenderer subViewRenderer);
		void onTroubleshootClicked(CameraMemberModel camera);

		void onScaleChanged(final CameraMemberModel camera, float factor);

		/**
		 * Gives a scale multiplier and x and y distances together, unlike onScaleChanged, which
		 * reports only a factor.
		 */
		void onSynchronizedScaleOrPositionChanged(final CameraMemberModel camera,
		                                          float scaleMultiplier, float distX, float distY);
		void onLongPressed(CameraMemberModel camera, int x, int y);
		void onLivePlayerSingleTap(CameraMemberModel camera);
		void onRtspSurfaceCreated(CameraMemberModel camera);
		void onRtspSurfaceDestroyed(CameraMemberModel camera);
		void onMjpegSurfaceCreated(CameraMemberModel camera);
		void onMjpegSurfaceDestroyed(CameraMemberModel camera);
		void onFirstMjpegFrameConsumed(final CameraMemberModel camera);
		void onOespSurfaceCreated(CameraMemberModel camera);
		void onOespSurfaceDestroyed(CameraMemberModel camera);
		void enhancedModeSurfaceCreated(CameraMemberModel camera);
		void onEnhanceAnimationEnd(final CameraMemberModel camera);
		/**
		 * The view gets its frames as Bitmaps from a BlockingQueue supplied here, which lets the
		 * producing and consuming threads differ.
		 */
		BlockingQueue<Bitmap> getVideoFrameStream(final CameraMemberModel camera);
		Point getGridCellSize();
		boolean isLivePlayerTouchEventRelevant(CameraMemberModel camera);
		void onRestartButtonClicked(CameraMemberModel camera);
		boolean isInFullscreenMode();
	}
}
