/*
 * Shows continuous recording in fullscreen by reusing the parent fragment's layout and restyling
 * it: a black video area, light gray message text, and bottom sheets inset 8 dp on each side. A
 * camera spinner laid over the video and a close button replace the normal controls, and both
 * report to the presenter, which decides whether to minimize and which camera to play. The spinner
 * adapter is built only when the presenter allows a fullscreen spinner, and its contents are later
 * replaced through updateCameraSpinnerOverlayOnVideo. Closing, going back and minimizing all lead
 * either to the presenter or to finishing the hosting activity.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.video.live.fragment.FullscreenLiveCameraFragment;
import com.lorvirio.alarmmobile.android.feature.video.live.view.FullscreenVideoSpinnerAdapter;
import com.lorvirio.alarmmobile.android.listener.FireOnceOnItemSelectedListener;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.view.TintableImageView;
import com.lorvirio.alarmmobile.android.view.wrapper.DynamicWidthSpinner;

import java.util.List;

public class FullscreenContinuousRecordingFragment extends ContinuousRecordingFragment {
	
    /**
     * Value in dp, converted to pixels in setLayoutMarginParams, applied to both the start and end
     * of the bottom sheet parent.
     */
    private static int FULLSCREEN_BOTTOM_SHEETS_START_AND_END_MARGIN = 8;
	
	private DynamicWidthSpinner mCameraSpinnerOverlayOnVideo;
	private View mContinuousCameraSpinnerContainer;
	private TintableImageView mCloseButton;
	private FullscreenVideoSpinnerAdapter mCameraSpinnerOverlayOnVideoAdapter;
	
	/**
	 * One instance per fragment, attached to the overlay spinner only when
	 * initCameraSpinnerOverlayOnVideo builds the adapter.
	 */
	private SpinnerOnItemSelectedListener spinnerOnItemSelectedListener = new SpinnerOnItemSelectedListener();
	
	/**
	 * Passes the given Bundle through as the fragment arguments, so the parent fragment reads the
	 * same keys it would read in non-fullscreen use.
	 */
	public static FullscreenContinuousRecordingFragment newInstance(Bundle arguments){
		FullscreenContinuousRecordingFragment newFragment = new FullscreenContinuousRecordingFragment();
		newFragment.setArguments(arguments);
		return newFragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The parent call must come first, because it inflates the layout and sets
		// mSVRMessageText, which is restyled below.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		final View surfaceViewAndSpinners = view.findViewById(R.id.svr_frame_layout);
		
		mCloseButton = (TintableImageView)view.findViewById(R.id.video_close_fullscreen_button);
		mContinuousCameraSpinnerContainer = view.findViewById(R.id.general_video_overlay);
		mCameraSpinnerOverlayOnVideo = (DynamicWidthSpinner) view.findViewById(R.id.video_camera_spinner);

		surfaceViewAndSpinners.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
		mSVRMessageText.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
		final View bottomSheetParent = view.findViewById(R.id.bottom_sheet_parent);
		// Only left and right get 8 dp; top and bottom are set to 0 dp, replacing any margins from
		// the layout.
		setLayoutMarginParams(bottomSheetParent, FULLSCREEN_BOTTOM_SHEETS_START_AND_END_MARGIN, 0, FULLSCREEN_BOTTOM_SHEETS_START_AND_END_MARGIN, 0);
		
		// Must run after the findViewById calls above, because it uses the spinner and its
		// container.
		initCameraSpinnerOverlayOnVideo();
		// The presenter decides what a click means; in this fragment that typically ends in
		// minimizeView.
		mCloseButton.setOnClickListener(v -> getPresenter().maximizeMinimizeScreenButtonClicked(FullscreenContinuousRecordingFragment.this));

		return view;
	}

	private void setLayoutMarginParams(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
		// Views whose layout params carry no margins are left untouched; requestLayout is needed
		// so the new margins take effect on the next pass.
		if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams)view.getLayoutParams())
					.setMargins(ScreenUtils.dpToPixels(leftMargin),
							ScreenUtils.dpToPixels(topMargin),
							ScreenUtils.dpToPixels(rightMargin),
							ScreenUtils.dpToPixels(bottomMargin));
			view.requestLayout();
		}
	}

	@Override
	public void showFullscreenButtons(boolean shouldShowAllContents) {
		// Show or hide the entire overlay
		int spinnerVisibility = shouldShowAllContents ? View.VISIBLE : View.GONE;
		mContinuousCameraSpinnerContainer.setVisibility(spinnerVisibility);
		mCloseButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideFullscreenButtons() {
		mContinuousCameraSpinnerContainer.setVisibility(View.INVISIBLE);
		mCloseButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void clearFullscreenAnimations() {
        mContinuousCameraSpinnerContainer.clearAnimation();
        mCloseButton.clearAnimation();
	}

	@Override
	public void startFullscreenAnimationsIfVisible(Animation animationToStart) {
		// The same Animation object is started on each visible view, so hidden views do not flash
		// in during a fade.
		if(mContinuousCameraSpinnerContainer.getVisibility() == View.VISIBLE) {
            mContinuousCameraSpinnerContainer.startAnimation(animationToStart);
		}
		if(mCloseButton.getVisibility() == View.VISIBLE) {
			mCloseButton.startAnimation(animationToStart);
		}
	}

	@Override
	public void setCameraSpinnerOverlayOnVideoSelection(int position) {
		mCameraSpinnerOverlayOnVideo.setSelection(position);
	}

	@Override
	public void updateCameraSpinnerOverlayOnVideo(List<String> cameraList) {
		// The contents are fully replaced; for example, a list of one camera leaves the spinner
		// disabled, and two or more enable it.
		mCameraSpinnerOverlayOnVideoAdapter.clear();
		mCameraSpinnerOverlayOnVideoAdapter.addAll(cameraList);
		mCameraSpinnerOverlayOnVideoAdapter.notifyDataSetChanged();
		mCameraSpinnerOverlayOnVideoAdapter.setEnabled(cameraList.size() > 1);
	}

	@Override
	public void goToLiveLandscapeFullscreen() {
		// Swaps in the live fullscreen fragment, passing a fixed source label; the two booleans
		// are attachFragment options.
		getAlarmActivity().attachFragment(FullscreenLiveCameraFragment.newInstance("Continuous Cloud"), false, true);
	}

	@Override
	public void minimizeView() {
		// The null check covers a fragment no longer attached to its activity; finishing the
		// activity leaves fullscreen.
		if (getAlarmActivity() != null) {
			getAlarmActivity().finish();
		}
	}

	@Override
	public boolean handleBackButton() {
		// Back goes through the same presenter path as the close button, and returning true marks
		// the event as consumed.
		getPresenter().maximizeMinimizeScreenButtonClicked(this);
		return true;
	}

	@Override
	public boolean isLandscapeFullscreen() {
		return true;
	}

	private void initCameraSpinnerOverlayOnVideo() {
		// When the presenter says no, the container is hidden, and no adapter or selection
		// listener is attached.
		if (getPresenter().shouldShowFullscreenSpinner(this)) {
			mCameraSpinnerOverlayOnVideoAdapter = new FullscreenVideoSpinnerAdapter(getAlarmApplication().getBrandingManager().getAccentColor(), R.color.fullscreen_video_spinner_color, mCameraSpinnerOverlayOnVideo);
			mCameraSpinnerOverlayOnVideo.setAdapter(mCameraSpinnerOverlayOnVideoAdapter);
			mCameraSpinnerOverlayOnVideo.setOnItemSelectedListener(spinnerOnItemSelectedListener);
			// isLandscapeFullscreen is always true in this class, so the spinner is always
			// interactable here.
			mCameraSpinnerOverlayOnVideo.setIsInteractable(isLandscapeFullscreen());
			mCameraSpinnerOverlayOnVideo.setBackground(ContextCompat.getDrawable(mCameraSpinnerOverlayOnVideo.getContext(), R.drawable.background_camera_button));

			mContinuousCameraSpinnerContainer.setVisibility(View.VISIBLE);
		} else {
			mContinuousCameraSpinnerContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean hasFragmentActionBarSpinner() {
		return false;
	}

	/**
	 * Left empty on purpose in fullscreen: the camera list reaches this screen through
	 * updateCameraSpinnerOverlayOnVideo.
	 */
	@Override
	public void setCameraList(List<String> cameraList, int selectedIndex) {

	}

	/**
	 * Has no effect in fullscreen, as does disableSettingsButton below.
	 */
	@Override
	public void startCameraSettingsView() {

	}

	@Override
	public void disableSettingsButton() {

	}

	private class SpinnerOnItemSelectedListener extends FireOnceOnItemSelectedListener {
		@Override
		public void onNewItemSelected(View itemSelectedView, int selectedItemPos) {
			// Only the selected position is passed on; the presenter maps it back to a camera.
			getPresenter().onSpinnerItemSelected(FullscreenContinuousRecordingFragment.this, selectedItemPos);
		}
	}
}
