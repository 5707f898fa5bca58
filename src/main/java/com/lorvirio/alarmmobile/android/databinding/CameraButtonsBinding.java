/*
 * Binds the camera controls layout: a ConstraintLayout with two control containers, five tintable
 * image buttons, an overlay container and a branded progress bar. Only bind is offered, so the
 * caller must supply a root already inflated from this layout. That root must be a
 * ConstraintLayout, or the final cast fails. bind looks up the nine children in a fixed order and
 * builds the binding only when all are found, after which callers reach each control through its
 * public final field without searching again.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.view.TintableImageView;

public final class CameraButtonsBinding implements ViewBinding {
  /**
   * This root is what getRoot returns. It is private, so callers reach the root only through the
   * ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cameraControlsContainer;

  @NonNull
  public final LinearLayout topCameraControlsContainer;

  @NonNull
  public final TintableImageView videoCameraFullscreenButton;

  @NonNull
  public final TintableImageView videoCameraGridViewToggle;

  @NonNull
  public final TintableImageView videoCameraPresetsButton;

  @NonNull
  public final TintableImageView videoCameraRecordNowButton;

  @NonNull
  public final TintableImageView videoCameraSeasonalButton;

  @NonNull
  public final FrameLayout viewCameraSeasonalOverlayContainer;

  @NonNull
  public final BrandedProgressBar viewCameraSeasonalProgressBar;

  private CameraButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cameraControlsContainer,
      @NonNull LinearLayout topCameraControlsContainer,
      @NonNull TintableImageView videoCameraFullscreenButton,
      @NonNull TintableImageView videoCameraGridViewToggle,
      @NonNull TintableImageView videoCameraPresetsButton,
      @NonNull TintableImageView videoCameraRecordNowButton,
      @NonNull TintableImageView videoCameraSeasonalButton,
      @NonNull FrameLayout viewCameraSeasonalOverlayContainer,
      @NonNull BrandedProgressBar viewCameraSeasonalProgressBar) {
    this.rootView = rootView;
    this.cameraControlsContainer = cameraControlsContainer;
    this.topCameraControlsContainer = topCameraControlsContainer;
    this.videoCameraFullscreenButton = videoCameraFullscreenButton;
    this.videoCameraGridViewToggle = videoCameraGridViewToggle;
    this.videoCameraPresetsButton = videoCameraPresetsButton;
    this.videoCameraRecordNowButton = videoCameraRecordNowButton;
    this.videoCameraSeasonalButton = videoCameraSeasonalButton;
    this.viewCameraSeasonalOverlayContainer = viewCameraSeasonalOverlayContainer;
    this.viewCameraSeasonalProgressBar = viewCameraSeasonalProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraButtonsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Lookups run in this order and stop at the first missing view. For example, if the presets
    // button and the progress bar are both absent, the walk breaks at the presets button and only
    // its id reaches the error message.
    missingId: {
      id = R.id.camera_controls_container;
      // findChildViewById searches beneath the root and returns null rather than throwing when
      // nothing matches. That is what lets each step test for null and break out.
      FrameLayout cameraControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraControlsContainer == null) {
        break missingId;
      }

      id = R.id.top_camera_controls_container;
      LinearLayout topCameraControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topCameraControlsContainer == null) {
        break missingId;
      }

      id = R.id.video_camera_fullscreen_button;
      // The lookup's generic result is assigned to the declared type. A view with this id but of
      // another class therefore fails with ClassCastException, not with the missing-view error.
      TintableImageView videoCameraFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraFullscreenButton == null) {
        break missingId;
      }

      id = R.id.video_camera_grid_view_toggle;
      TintableImageView videoCameraGridViewToggle = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraGridViewToggle == null) {
        break missingId;
      }

      id = R.id.video_camera_presets_button;
      TintableImageView videoCameraPresetsButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraPresetsButton == null) {
        break missingId;
      }

      id = R.id.video_camera_record_now_button;
      TintableImageView videoCameraRecordNowButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraRecordNowButton == null) {
        break missingId;
      }

      id = R.id.video_camera_seasonal_button;
      TintableImageView videoCameraSeasonalButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraSeasonalButton == null) {
        break missingId;
      }

      id = R.id.view_camera_seasonal_overlay_container;
      FrameLayout viewCameraSeasonalOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewCameraSeasonalOverlayContainer == null) {
        break missingId;
      }

      id = R.id.view_camera_seasonal_progress_bar;
      BrandedProgressBar viewCameraSeasonalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewCameraSeasonalProgressBar == null) {
        break missingId;
      }

      // Reaching here means all nine lookups succeeded. The root is cast to ConstraintLayout only
      // now, so a root of the wrong type is caught after the children are found.
      return new CameraButtonsBinding((ConstraintLayout) rootView, cameraControlsContainer,
          topCameraControlsContainer, videoCameraFullscreenButton, videoCameraGridViewToggle,
          videoCameraPresetsButton, videoCameraRecordNowButton, videoCameraSeasonalButton,
          viewCameraSeasonalOverlayContainer, viewCameraSeasonalProgressBar);
    }
    // id holds the last id tried, which is the one that failed, so the message names exactly one
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
