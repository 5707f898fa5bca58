/*
 * Defines what the continuous recording presenter can ask of its screen: redrawing from a
 * ContinuousRecorderState, changing overlays and bottom sheets, filling camera lists, and moving
 * between the live and fullscreen screens. It extends AlarmView typed to
 * ContinuousRecordingPresenter and StreamAdapter, so one implementation takes presenter calls and
 * also acts as the stream adapter. Some state-taking methods, such as updateTimelineEvents,
 * updatePlaybackProgress and seekScrubberOutsideOfGap, line up by name with TimelineScrubber
 * methods that read clip dates from the same state. The boolean queries let the presenter branch
 * on the current layout, sheet and loading state.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecorderState;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecordingPlaybackType;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.presenter.ContinuousRecordingPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;

import java.util.ArrayList;
import java.util.List;

public interface ContinuousRecordingView extends AlarmView<ContinuousRecordingPresenter>, StreamAdapter {
	
	void updateView(ContinuousRecorderState currentState);

	void showCameraNotRespondingView(ContinuousRecorderState currentState);
	
	void showInvalidSessionTokenView(ContinuousRecorderState currentState);
	
	boolean isLandscape();
	
	/**
	 * FullscreenContinuousRecordingFragment always returns true here, and its overlay spinner only
	 * takes touches when this is true.
	 */
	boolean isLandscapeFullscreen();

	void minimizeView();
	
	void startFullscreenView(PresenterMailboxDelegate mailboxDelegate);
	
	void resetFixedAspectRatioScaleAndPosition();

	void showErrorFromBackend(String message);
	
	void setCameraList(List<String> cameraList, int indexOfSelectedCamera);
	
	/**
	 * In the fullscreen implementation this position goes straight to the overlay spinner's
	 * setSelection, so it indexes the list last passed to updateCameraSpinnerOverlayOnVideo.
	 */
	void setCameraSpinnerOverlayOnVideoSelection(int position);

	void updateCameraSpinnerOverlayOnVideo(List<String> updatedCameraList);

	void showBottomSpacer();
	
	/**
	 * The boolean asks whether all overlay contents are meant, not only the basic controls.
	 */
	void hideVideoOverlayButtons(boolean shouldShowAllContents);
	
	/**
	 * isOnContinuousTab tells the implementation which tab requested the buttons.
	 */
	void showVideoOverlayButtons(boolean shouldShowAllContents, boolean isOnContinuousTab);

	void setSpeedButtonState(SupportedPlaybackSpeed speed);

	void collapseCalendarBottomSheet();

	void collapseTimelineScrubberBottomSheet();

	void fadeBottomSheetsInOrOut(boolean fadeIn, boolean showListAndCalendar);

	void updateTimelineScrubberPlaybackTypeOptions(ArrayList<ContinuousRecordingPlaybackType> availablePlaybackTypes, boolean updateTimeline);

	void setLastContinuousCameraSelected(String cameraMacAddress);

	void setLastLiveCameraSelected(String cameraMac, String deviceType, boolean hasVideoEntitlement);

	String getLastSelectedContinuousCameraMac(String cameraMacAddress);

	boolean timelineBottomSheetIsExpanded();

	void disableTimelineView();
	
	void disableSettingsButton();

	void setScaleGestureDetectorEnabled(boolean isEnabled);

	void startCameraSettingsView();

	void updateTimelineEvents(ContinuousRecorderState currentState);

	void updateTimelineScrubberInitialState(ContinuousRecorderState currentState);

	void updatePlaybackProgress(ContinuousRecorderState currentState);
	
	void showNoCamerasView();
	
	void showNoStreamPermissionsView();
	
	void expandTimelineScrubberBottomSheet();

	void setSelectedCalendarDate(ContinuousRecorderState currentState);

	void detachSurfaceView();

	void goToLiveTab();

	void showRtspError();

	void goToLiveLandscapeFullscreen();

	/**
	 * The state carries the current progress date and clip start that a gap check needs.
	 */
	void seekScrubberOutsideOfGap(ContinuousRecorderState currentState);

	void initContinuousRecording();

	boolean isOnLoadingView();

	float getVideoZoomScaleFactor();

	void showLoadingView();
}
