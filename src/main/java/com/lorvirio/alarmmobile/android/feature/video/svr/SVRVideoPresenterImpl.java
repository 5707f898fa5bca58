/*
 * Runs a recorded-video (SVR) playback screen. It asks for the camera list, keeps camera, date,
 * speed and streamer state in the SVRPlayerState held by the injected PersistentSvrStreamPlayer,
 * and redraws SVRVideoView from that state. Play, camera, speed and date actions set the state to
 * CONNECTING and call init, which asks the view to prepare; surfaceReady then calls connectToSvr
 * to adopt a handed-off stream or build a new one. Stream callbacks repost their work through
 * mAlarmApplication before changing state. Fullscreen switches pass the player through a mailbox
 * keyed "SVR_STREAM_HANDOFF", which onStart takes back.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.PersistentSvrStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRPlayerState;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRScale;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRState;
import com.lorvirio.alarmmobile.android.presenter.video.BaseVideoPresenterMvp;
import com.lorvirio.alarmmobile.android.util.PresenterCache;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.Stream;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Date;
import java.util.Locale;

public class SVRVideoPresenterImpl extends BaseVideoPresenterMvp<SVRVideoView, SVRClient> implements SVRVideoPresenter, MainThreadHandler {

	/**
	 * Last position passed to cameraSelected; starting at -1 means the first selection of any
	 * non-negative position is never skipped as a repeat.
	 */
	private int mLastCameraSelected = -1;

	/**
	 * Owns the SVRPlayerState that every method reads through getSvrPlayerState, so a handed-off
	 * player brings its selections and streamer state with it.
	 */
	private final PersistentSvrStreamPlayer mSvrPlayer;
	/**
	 * One reused runnable: each progress callback overwrites its timestamp and posts it again, so
	 * every run reads the latest value.
	 */
	private ProgressRunnable mProgressRunnable = new ProgressRunnable();
	/**
	 * The date and the two ids are only stored here; updateInitialView applies them to the player
	 * state once the camera list has loaded.
	 */
	private Date mSVRPlayDate;
	private int mSVRId;
	private int mCameraId;

	public SVRVideoPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, PersistentSvrStreamPlayer svrPlayer)
	{
		super(alarmApplication, multiSystemAccessManager);
		mSvrPlayer = svrPlayer;
	}

	@Override
	protected SVRClient createClient() {
		return new SVRClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
	}

	@Override
	public void onViewCreated() {
		if (getView() != null) {
			// The list request returns through onUpdate; updateInitialView meanwhile shows loading
			// or the already loaded state.
			getCameraList();
			updateInitialView();
		}
	}

	private void getCameraList() {
		if (getClient() != null) {
			getClient().getCameraList(hasSvrReadPermission());
		}
	}

	@Override
	public void onControlsVisibilityChanged(final boolean controlOverlayVisible) {
		if(getView() != null) {
			getView().changeFullScreenButtonVisibility(controlOverlayVisible);
		}
	}

	@Override
	public void fullScreenClicked() {
		final SVRVideoView view = getView();

		if (view == null) {
			return;
		}

		// The player is persisted into the mailbox before the state changes. DISCONNECTING then
		// keeps onStop from calling stopSvr on the stream being handed to the other view.
		PresenterMailboxDelegate mailbox = createMailboxDelegate("SVR_STREAM_HANDOFF", mSvrPlayer.persist_2(mAlarmApplication.getContext()));

		getSvrPlayerState().setStreamerState(SVRState.DISCONNECTING);
		if(view.isFullscreen()) {
			view.minimizeView(mailbox);
		} else {
			view.startFullScreenVideoView(mailbox);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		mSvrPlayer.stop();
	}

	@Override
	public void onCreateOptionsMenu() {
		updateCameraList();
	}

	SVRPlayerState getSvrPlayerState() {
		return mSvrPlayer.getSvrPlayerState();
	}

	private void updateCameraList() {
		final SVRVideoView view = getView();
		if (getSvrPlayerState().hasCameras() && view != null) {
			view.setCameraList(getSvrPlayerState().getCamerasList(), getSvrPlayerState().getSelectedCameraPosition());
		}
	}

	@Override
	public void onStart() {
		// Read before taking the mailbox item, so the handed-off player can be matched against the
		// camera this presenter had.
		final Identifier oldIdentifier = getSvrPlayerState().getIdentifier();

		final PresenterMailboxDelegate<PersistentSvrStreamPlayer> mailboxDelegate = new PresenterMailboxDelegate<>("SVR_STREAM_HANDOFF");
		final PersistentSvrStreamPlayer persistentPlayer = mailboxDelegate.takeMailboxItem(PresenterCache.getInstance());

		// A null item means nothing was handed off.
		if (persistentPlayer != null) {
			handleHandedOffSvrPlayer(persistentPlayer, oldIdentifier);
		}

		updateCameraList();
	}

	private void handleHandedOffSvrPlayer(final PersistentSvrStreamPlayer persistentPlayer, final Identifier oldIdentifier) {
		// On a match, the player adopts the handed-off source and state. A stream that was still
		// playing is marked CONNECTING and passed to init, so that surfaceReady continues it
		// through connectToSvr.
		if (persistentPlayer.getIdentifier().equals(oldIdentifier)) {
			mSvrPlayer.init(persistentPlayer.getStreamSource(), persistentPlayer.getSvrPlayerState());
			updateView();
			if (persistentPlayer.isStreaming()) {
				persistentPlayer.getSvrPlayerState().setStreamerState(SVRState.CONNECTING);
				init();
			}
		} else if (persistentPlayer.isStreaming()) {
			BaseLogger.w("Failed to match previously selected SVR camera");
			persistentPlayer.cancelHandoff();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showVideoOverlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only active streams are stopped. DISCONNECTING lets onStreamStop move the state to
		// STOPPED when the player reports the stop.
		if (getStreamerState() == SVRState.CONNECTING || getStreamerState() == SVRState.PLAYING) {
			getSvrPlayerState().setStreamerState(SVRState.DISCONNECTING);
			stopSvr();
		}
	}

	@Override
	public void setSvrPlayDate(Date date) {
		mSVRPlayDate = date;
	}

	@Override
	public void setSVRAndCamera(int svrId, int cameraId) {
		mSVRId = svrId;
		mCameraId = cameraId;
	}

	@Override
	public void settingsMenuButtonClicked() {
		if(getView() != null) {
			getView().showCameraSettings();
		}
	}

	@Override
	public <T extends BaseResponse> void onUpdate(final T news, final Bundle extras) {
		// Only camera lists flagged FROM_SVR are handled, so extras must be non-null for that
		// response type.
		if (news instanceof GetCameraListResponse && extras.getBoolean("FROM_SVR")) {
			handleGetCameraListResponse((GetCameraListResponse) news);
		}
	}

	private void handleGetCameraListResponse(final GetCameraListResponse camerasListResponse) {
		getSvrPlayerState().update(camerasListResponse.getSvrList());
		updateInitialView();
	}

	/**
	 * There are three outcomes: no list model shows loading, zero cameras shows the empty view,
	 * and otherwise the stored date and ids are applied. A CONNECTING or PLAYING state is kept so
	 * a live stream is not reset to READY.
	 */
	private void updateInitialView() {
		final SVRPlayerState playerState = getSvrPlayerState();
		if (playerState.hasListModel()) {
			if (playerState.getTotalNumberOfCameras() > 0) {
				playerState.setSelectedPlayDate(mSVRPlayDate);
				playerState.setSelectedSVRAndCamera(mSVRId, mCameraId);

				if (getStreamerState() != SVRState.CONNECTING && getStreamerState() != SVRState.PLAYING) {
					playerState.setStreamerState(SVRState.READY);
				}

				if (getView() != null) {
					updateView();
					getView().setCameraList(playerState.getCamerasList(), playerState.getSelectedCameraPosition());
				}
			} else if (getView() != null) {
				getView().showNoCamerasView();
			}
		} else if (getView() != null) {
			getView().showLoadingView();
		}
	}

	@Override
	public void playButtonClicked() {
		if (getView() != null && hasSvrWritePermission()) {

			final SVRState streamerState = getStreamerState();
			final SVRPlayerState playerState = getSvrPlayerState();
			// Works as a toggle. Idle states start connecting; active states stop with
			// USER_STOPPED, which showVideoOverlay uses to show the overlay. Any other state, such
			// as INITIALIZING, ignores the click.
			if (streamerState == SVRState.STOPPED || streamerState == SVRState.USER_STOPPED || streamerState == SVRState.DISCONNECTING || streamerState == SVRState.READY) {
				playerState.setStreamerState(SVRState.CONNECTING);
				init();
			} else if (streamerState == SVRState.PLAYING || streamerState == SVRState.CONNECTING) {
				playerState.setStreamerState(SVRState.USER_STOPPED);
				stopSvr();
				updateView();
			}
		}
	}

	@Override
	public void surfaceReady() {
		SVRVideoView view = getView();
		// A surface that appears outside CONNECTING does not start a stream.
		if (view != null && getStreamerState() == SVRState.CONNECTING) {
			connectToSvr(view, getSvrPlayerState());
		}
	}

	@Override
	public void cameraSelected(int cameraPosition) {
		if (cameraPosition == mLastCameraSelected) {
			return;
		}

		mLastCameraSelected = cameraPosition;

		final SVRPlayerState playerState = getSvrPlayerState();
		playerState.selectCamera(cameraPosition);

		// The stream restarts on the new camera only if it was active and the camera responds.
		// Otherwise only the selection changes.
		if ((getStreamerState() == SVRState.PLAYING || getStreamerState() == SVRState.CONNECTING) && playerState.isResponding()) {
			playerState.setStreamerState(SVRState.CONNECTING);
			init();
		}

		Date firstDate = playerState.getFirstRecordDate();
		Date lastDate = playerState.getLastRecordDate();

		// Clamps the play date to the recorded range. With a range of 10:00–18:00, progress at
		// 09:30 selects 10:00 and progress at 19:00 selects 18:00. Progress inside the range
		// leaves the selected date as it was.
		if (playerState.getCurrentProgressDate().before(firstDate) || playerState.getCurrentProgressDate().after(lastDate)) {
			playerState.setSelectedPlayDate(playerState.getCurrentProgressDate().before(firstDate) ? firstDate : lastDate);
		}

		SVRVideoView view = getView();
		if (view != null) {
			if (shouldDisplayTimestamp()) {
				view.setOnScreenCameraName(playerState.getSelectedCamera().getCameraDescription());
			} else {
				view.clearOnScreenDisplay();
			}
		}
		updateView();
	}

	public boolean shouldDisplayTimestamp() {
		return getSvrPlayerState().shouldDisplayTimestamp();
	}

	@Override
	public void playbackSpeedSelected(int speed) {
		final SVRPlayerState playerState = getSvrPlayerState();
		playerState.setCurrentPlaybackSpeed(speed);

		// A speed change takes effect by reconnecting an active stream; stopped playback only
		// stores the speed.
		if (getStreamerState() == SVRState.PLAYING || getStreamerState() == SVRState.CONNECTING) {
			playerState.setStreamerState(SVRState.CONNECTING);
			init();
		}

		updateView();
	}

	@Override
	public void playbackScaleSelected(SVRScale scale) {
		getSvrPlayerState().setCurrentTimelineScale(scale);
		updateView();
	}

	@Override
	public void dateSelected(Date date) {
		getSvrPlayerState().setSelectedPlayDate(date);
		// Same reconnect rule as for speed: an active stream restarts at the new date.
		if (getStreamerState() == SVRState.PLAYING || getStreamerState() == SVRState.CONNECTING) {
			getSvrPlayerState().setStreamerState(SVRState.CONNECTING);
			init();
		}
		updateView();
	}

	@Override
	public boolean shouldShowSpinner() {
		return getSvrPlayerState().getTotalNumberOfCameras() > 1;
	}

	@Override
	public void onSurfaceDestroyed() {
		stopSvr();
	}

	@Override
	public void fragmentVisibilityChanged(boolean visible) {
		if (!visible) {
			// During a handoff the stream and surface belong to the receiving view, so neither is
			// stopped or detached.
			if (mSvrPlayer.isBeingHandedOff()) {
				return;
			}

			if (getStreamerState() == SVRState.CONNECTING || getStreamerState() == SVRState.PLAYING) {
				getSvrPlayerState().setStreamerState(SVRState.DISCONNECTING);
				stopSvr();
			}

			SVRVideoView view = getView();
			if (view != null) {
				view.detachSurfaceView();
			}
		} else {
			showVideoOverlay();
		}
	}

	@Override
	public void onSingleTapConfirmed() {
		SVRVideoView view = getView();
		if (view != null && getSvrPlayerState().isResponding()) {
			view.showControls();
		}
	}

	private SVRState getStreamerState() {
		return getSvrPlayerState().getStreamerState();
	}

	private void updateView() {
		SVRVideoView view = getView();
		if (view != null) {
			SVRPlayerState playerState = getSvrPlayerState();

			// The permission check comes first and forces STOPPED, so a later refresh cannot show
			// playback controls without write access.
			if(!hasSvrWritePermission()) {
				view.showNoStreamPermissionsView();
				playerState.setStreamerState(SVRState.STOPPED);
				showStreamTypeDebug(view, false);
				return;
			}

			if (!playerState.isResponding()) {
				// A camera that does not respond also forces STOPPED and replaces the controls
				// with the not-responding view.
				view.showCameraNotRespondingView(getSvrPlayerState().currentSVRId());
				playerState.setStreamerState(SVRState.STOPPED);
				showStreamTypeDebug(view, false);
			} else {
				view.updateView(getStreamerState(), playerState.getCurrentPlaybackSpeed(), playerState.getCurrentTimelineScale(),
						playerState.getSelectedPlayDate(), playerState.getFirstRecordDate(),
						playerState.getLastRecordDate(), playerState.getCurrentProgressDate(),
						playerState.getSupportedPlaybackSpeeds());

				if (shouldDisplayTimestamp()) {
					view.updateOnScreenDateTime(playerState.getCurrentProgressDate().getTime());
				}

				// The calendar moves only before playback starts, so progress ticks while PLAYING
				// do not overwrite the selected calendar date.
				if (getStreamerState() == SVRState.CONNECTING || getStreamerState() == SVRState.INITIALIZING || getStreamerState() == SVRState.READY) {
					view.updateSelectedCalendarDate(playerState.getSelectedPlayDate(), playerState.getFirstRecordDate(),
							playerState.getLastRecordDate(), playerState.getTruncateTimelineInSeconds());
				}

				showStreamTypeDebug(view, getStreamerState() == SVRState.PLAYING);
			}
		}
	}

	public void showVideoOverlay() {
		if (getView() != null && (getStreamerState() == SVRState.USER_STOPPED || getStreamerState() == SVRState.DISCONNECTING)) {
			getView().showVideoOverlay();
		}
	}

	private void stopSvr() {
		// With a live stream, the current progress becomes the selected date so that the next play
		// resumes there. The STOPPED state then comes from onStreamStop. With no stream, no
		// callback will come, so DISCONNECTING goes straight to STOPPED here.
		if (!mSvrPlayer.isNull()) {
			getSvrPlayerState().setSelectedPlayDate(getSvrPlayerState().getCurrentProgressDate());
			mSvrPlayer.stop();
		} else if (getStreamerState() == SVRState.DISCONNECTING) {
			getSvrPlayerState().setStreamerState(SVRState.STOPPED);
			setScaleGestureDetectorEnabled(false);
			updateView();
		}
	}

	private void connectToSvr(SVRVideoView view, SVRPlayerState playerState) {
		// Handoff path: the existing stream gets the new surface and this presenter as listener,
		// and is shown as playing at once without reconnecting.
		if (mSvrPlayer.isStreamingDuringHandoff()) {
			BaseLogger.d("svr stream handoff succeeded " + mSvrPlayer.getIdentifier());
			mSvrPlayer.setIsBeingHandedOff(false);
			mSvrPlayer.setOutputSurface(view.getSurfaceForVideoStream());
			mSvrPlayer.setStreamListener(this);
			updateUiStreamConnected(mSvrPlayer.getStreamType());
		} else {
			BaseLogger.d("initializing svr stream " + mSvrPlayer.getIdentifier());

			// OpenEye recorders get their own stream properties; all others use RTSP. The
			// presenter acts as both listener and handler for the new stream.
			StreamProperties streamProperties = playerState.isSelectedSVROpenEyeStream() ? playerState.toOpenEyeStreamProperties() : playerState.toRtspProperties();
			Stream stream = StreamProxyVpnForcedDelay.createDirectStreamVpnForcedDelay(mAlarmApplication.getContext(), streamProperties, this, view, this, new ForcedDelayStreamAnalyticsLogger());

			mSvrPlayer.init(stream, playerState);
			mSvrPlayer.play();
		}
	}

	@Override
	public void onStreamStart(final StreamSource stream) {
		// UI work is reposted through the application before touching the view.
		mAlarmApplication.post(new Runnable() {
			@Override
			public void run() {
				updateUiStreamConnected(stream.getStreamType());
				setScaleGestureDetectorEnabled(true);
			}
		});
	}

	private void setScaleGestureDetectorEnabled(boolean enabled) {
		SVRVideoView view = getView();
		if(view != null) {
			view.setScaleGestureDetectorEnabled(enabled);
		}
	}

	private void updateUiStreamConnected(StreamEndpointEnum streamType) {
		SVRVideoView view = getView();
		if (view != null) {
			// The state is set to PLAYING only while a view is attached; without one the call
			// changes nothing.
			setStreamTypeDebug(view, streamType.toString());
			getSvrPlayerState().setStreamerState(SVRState.PLAYING);
			updateView();
		}
	}

	private void setStreamTypeDebug(final SVRVideoView view, final String streamType) {
	}

	private void showStreamTypeDebug(final SVRVideoView view, final boolean show) {
	}

	@Override
	public void onStreamStop(StreamSource stream) {
		mAlarmApplication.post(new Runnable() {
			@Override
			public void run() {
				BaseLogger.d("onStreamStop - svrState: " + getSvrPlayerState().getStreamerState());
				// USER_STOPPED is left as is, so the overlay from a user stop stays. DISCONNECTING
				// and PLAYING become STOPPED.
				if (getStreamerState() == SVRState.DISCONNECTING || getStreamerState() == SVRState.PLAYING) {
					getSvrPlayerState().setStreamerState(SVRState.STOPPED);
					setScaleGestureDetectorEnabled(false);
					updateView();
				}
			}
		});
	}

	@Override
	public void onStreamError(StreamSource stream, final GStreamerError error) {
		// Errors are only logged; state changes come from the failure, stop and end callbacks.
		BaseLogger.w(String.format(Locale.US, "onStreamError Identifier: %s Error: %s", stream.getIdentifier(), error.toString()));
	}

	/**
	 * A valid token prepares the view, and the actual connection waits for surfaceReady. An
	 * invalid token refetches the camera list instead, and the state stays CONNECTING because
	 * updateInitialView does not reset CONNECTING.
	 */
	protected void init() {
		if (getSvrPlayerState().isTokenValid()) {
			if (getView() != null) {
				getView().initSvr();
				if (shouldDisplayTimestamp()) {
					getView().setOnScreenCameraName(getSvrPlayerState().getSelectedCamera().getCameraDescription());
				}
				updateView();
			}
		} else {
			getCameraList();
		}
	}

	@Override
	public void onStreamFailedToConnect(StreamSource stream) {
		mAlarmApplication.post(() -> {
			// State and gestures are reset even with no view attached, so a later view starts from
			// STOPPED.
			getSvrPlayerState().setStreamerState(SVRState.STOPPED);
			setScaleGestureDetectorEnabled(false);
			if (getView() == null) {
				return;
			}

			updateView();
			getView().showErrorConnecting();
		});
	}

	@Override
	public void onStreamEnd(StreamSource stream) {
		BaseLogger.d("onStreamEnd");
		mAlarmApplication.post(() -> {
			// The guard skips a redundant refresh when the stream already stopped through another
			// callback.
			if (getSvrPlayerState().getStreamerState() != SVRState.STOPPED) {
				getSvrPlayerState().setStreamerState(SVRState.STOPPED);
				setScaleGestureDetectorEnabled(false);
				updateView();
			}
		});
	}

	@Override
	public void onStreamProgress(StreamSource streamSource, long timestamp) {
		// Reuses one runnable per presenter rather than creating one per frame timestamp.
		mAlarmApplication.post(mProgressRunnable.setProgress(timestamp));
	}

	@Override
	public void onStreamAspectRatioChanged(StreamSource stream, float aspectRatio) {
		// no-op
	}

	@Override
	public void onStreamStabilityChanged(StreamSource stream, boolean isStable) {
		// no-op
	}

	@Override
	public void onException(StreamSource stream, Exception e) {
		BaseLogger.w(e, "Exception caught when attempting to stop stream decoder");
	}

	@Override
	public void post(Runnable runnable) {
		// no-op
	}

	@Override
	public void onDidReceiveInvalidNalu(final int nalu) {
		BaseLogger.w("Received invalid Nalu value: " + nalu);
	}

	@Override
	public void postDelayed(Runnable runnable, int delayMillis) {
		// Delayed posts go through the application, while post itself does nothing.
		mAlarmApplication.postDelayed(runnable, delayMillis);
	}

	/**
	 * Carries the latest stream timestamp into a posted update.
	 */
	private class ProgressRunnable implements Runnable
	{
		/**
		 * Volatile because setProgress and run can be called from different threads, the caller
		 * and the posting target.
		 */
		private volatile long progress;

		public Runnable setProgress(long progress)
		{
			this.progress = progress;
			return this;
		}

		@Override
		public void run()
		{
			// The player state moves progress first; updateView then draws the new position and
			// on-screen time.
			getSvrPlayerState().streamProgressChanged(progress);
			updateView();
		}
	}
}
