/*
 * Declares the overlay of controls shown over a single camera, such as fullscreen and minimize,
 * grid toggle, presets, record now and seasonal content, plus the camera name overlay; the nested
 * listener carries each button click back.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;

public interface SingleCameraControlsView {

	boolean areCameraControlsVisible();

	void setCameraControlsVisibility(final int isVisible);

	void updateCameraNameOverlay(String cameraName, final boolean shouldShowNameOverlay);

	void updateCameraNameOverlayVisibility(final boolean shouldShowNameOverlay);

	void showCameraControlsContainer(final boolean showImmediately, final boolean resetHideDelay);

	void showPresetsButton();

	void setHasGridViewToggle(final boolean hasGridViewToggle);

	void showGridViewToggle();

	/**
	 * Fullscreen and minimize visibility arrive as one ButtonsVisibilityParams object rather than
	 * as separate flags.
	 */
	void showFullscreenAndMinimizeButtons(final ButtonsVisibilityParams buttonsVisibilityParams);

	void showRecordNowButton();

	void updateSeasonalLoading(boolean isLoading);

	interface SingleCameraControlsViewListener {
		void fullscreenButtonClicked();
		void gridViewToggleButtonClicked(CameraMemberModel camera);
		void fullscreenDoorbellButtonClicked();
		void presetsButtonClicked();
		void recordNowButtonClicked();
		void seasonalButtonClicked();
	}
}
