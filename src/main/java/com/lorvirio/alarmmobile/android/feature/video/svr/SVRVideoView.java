/*
 * Defines what the SVR presenter can tell its screen: camera list, loading, empty, not-responding
 * and no-permission views, the playback control state, the on-screen name and time, and fullscreen
 * switching. It also extends StreamAdapter, and the presenter passes it to stream creation.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr;

import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRScale;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRState;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface SVRVideoView extends AlarmView<SVRVideoPresenter>, StreamAdapter {
	void setCameraList(List<String> cameraNames, int selectedCameraIndex);
	void showLoadingView();
	void showCameraSettings();
	void clearOnScreenDisplay();
	void changeFullScreenButtonVisibility(boolean isVisible);
	void showNoCamerasView();
	void initSvr();
	void showCameraNotRespondingView(int svrId);
	void showNoStreamPermissionsView();
	/**
	 * Called on each refresh, but only when write permission is held and the camera responds.
	 */
	void updateView(SVRState currentState, int currentPlaybackSpeed, SVRScale currentScale, Date currentDate, Date firstRecordDate, Date lastRecordDate,
					Date currentProgressDate, ArrayList<SupportedPlaybackSpeed> playbackSpeedOptions);
	void updateOnScreenDateTime(final Long currentDate);
	void updateSelectedCalendarDate(Date currentDate, Date firstRecordDate, Date lastRecordDate, int truncateTimelineInSeconds);
	void setScaleGestureDetectorEnabled(boolean enabled);
	void showErrorConnecting();
	void showControls();
	/**
	 * The mailbox holds the persisted player; the receiving presenter takes it in onStart and
	 * matches it by identifier.
	 */
	void startFullScreenVideoView(PresenterMailboxDelegate mailboxDelegate);
	void showVideoOverlay();
	void minimizeView(PresenterMailboxDelegate mailboxDelegate);
	void detachSurfaceView();
	void setOnScreenCameraName(String cameraName);
	boolean isFullscreen();

}
