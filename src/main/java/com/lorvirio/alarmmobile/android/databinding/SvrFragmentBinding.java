/*
 * Binds the svr_fragment layout: inflate creates the tree from that resource and bind resolves
 * nineteen required descendants by id before the private constructor stores them. Two of them,
 * fullscreenVideoButton and svrTroubleshoot, are kept as nested binding objects built from the
 * found view, so their own children are reached through those bindings rather than through fields
 * here. The root is a FrameLayout that getRoot hands back. A binding is created only when all
 * lookups succeed; otherwise bind throws with the name of the first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer;
import com.lorvirio.alarmmobile.android.feature.video.svr.view.SVRControlsView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.view.DynamicAspectRatioFrameLayout;

/**
 * Instances come only from bind, reached directly or through inflate; fields are final and fixed
 * at construction.
 */
public final class SvrFragmentBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot, and its FrameLayout type rests on the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlarmTextView cameraName;

  /**
   * Holds a nested binding, not a view; that binding's root is the view found under the
   * fullscreen_video_button id.
   */
  @NonNull
  public final FullScreenVideoButtonBinding fullscreenVideoButton;

  @NonNull
  public final AlarmTextView onScreenDateTime;

  @NonNull
  public final LinearLayout onvifOsd;

  @NonNull
  public final ImageView svrCameraStartGlyph;

  @NonNull
  public final DynamicAspectRatioFrameLayout svrFixedAspectRatioLayout;

  @NonNull
  public final FrameLayout svrFrame;

  @NonNull
  public final FrameLayout svrFrameLayout;

  @NonNull
  public final BrandedProgressBar svrFrameProgressBar;

  @NonNull
  public final AlarmTextView svrMessageText;

  @NonNull
  public final AlarmTextView svrNoCamerasText;

  @NonNull
  public final AlarmTextView svrNotRespondingRestartButton;

  @NonNull
  public final ImageView svrPreview;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View svrShadowOverlay;

  @NonNull
  public final TextView svrStreamTypeDebug;

  /**
   * Also a nested binding, built from the view found under the svr_troubleshoot id.
   */
  @NonNull
  public final TroubleshootButtonBinding svrTroubleshoot;

  @NonNull
  public final VideoPlayerContainer svrVideoPlayerContainer;

  @NonNull
  public final SVRControlsView videoSvrControlsLayout;

  @NonNull
  public final BrandedProgressBar videoSvrViewProgressBar;

  /**
   * Receives the two included sections as bindings already built by bind, so it only stores
   * references and does no lookups or checks of its own.
   */
  private SvrFragmentBinding(@NonNull FrameLayout rootView, @NonNull AlarmTextView cameraName,
      @NonNull FullScreenVideoButtonBinding fullscreenVideoButton,
      @NonNull AlarmTextView onScreenDateTime, @NonNull LinearLayout onvifOsd,
      @NonNull ImageView svrCameraStartGlyph,
      @NonNull DynamicAspectRatioFrameLayout svrFixedAspectRatioLayout,
      @NonNull FrameLayout svrFrame, @NonNull FrameLayout svrFrameLayout,
      @NonNull BrandedProgressBar svrFrameProgressBar, @NonNull AlarmTextView svrMessageText,
      @NonNull AlarmTextView svrNoCamerasText, @NonNull AlarmTextView svrNotRespondingRestartButton,
      @NonNull ImageView svrPreview, @NonNull View svrShadowOverlay,
      @NonNull TextView svrStreamTypeDebug, @NonNull TroubleshootButtonBinding svrTroubleshoot,
      @NonNull VideoPlayerContainer svrVideoPlayerContainer,
      @NonNull SVRControlsView videoSvrControlsLayout,
      @NonNull BrandedProgressBar videoSvrViewProgressBar) {
    this.rootView = rootView;
    this.cameraName = cameraName;
    this.fullscreenVideoButton = fullscreenVideoButton;
    this.onScreenDateTime = onScreenDateTime;
    this.onvifOsd = onvifOsd;
    this.svrCameraStartGlyph = svrCameraStartGlyph;
    this.svrFixedAspectRatioLayout = svrFixedAspectRatioLayout;
    this.svrFrame = svrFrame;
    this.svrFrameLayout = svrFrameLayout;
    this.svrFrameProgressBar = svrFrameProgressBar;
    this.svrMessageText = svrMessageText;
    this.svrNoCamerasText = svrNoCamerasText;
    this.svrNotRespondingRestartButton = svrNotRespondingRestartButton;
    this.svrPreview = svrPreview;
    this.svrShadowOverlay = svrShadowOverlay;
    this.svrStreamTypeDebug = svrStreamTypeDebug;
    this.svrTroubleshoot = svrTroubleshoot;
    this.svrVideoPlayerContainer = svrVideoPlayerContainer;
    this.videoSvrControlsLayout = videoSvrControlsLayout;
    this.videoSvrViewProgressBar = videoSvrViewProgressBar;
  }

  /**
   * Returns the same FrameLayout object that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give root layout params suited to the parent
    // without attaching it; attaching, if asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.svr_fragment, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a view is missing the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static SvrFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A null result at any step breaks out of this block to the error path after it, skipping the
    // return at its end.
    missingId: {
      id = R.id.camera_name;
      AlarmTextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.fullscreen_video_button;
      // Looked up as plain View because its use here is only as the root for the nested binding,
      // which decides that root's type.
      View fullscreenVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoButton == null) {
        break missingId;
      }
      // The nested binding is built at once from the found view, before the next lookup; the field
      // keeps this binding object, not the raw view.
      FullScreenVideoButtonBinding binding_fullscreenVideoButton = FullScreenVideoButtonBinding.bind(fullscreenVideoButton);

      id = R.id.on_screen_date_time;
      AlarmTextView onScreenDateTime = ViewBindings.findChildViewById(rootView, id);
      if (onScreenDateTime == null) {
        break missingId;
      }

      id = R.id.onvif_osd;
      LinearLayout onvifOsd = ViewBindings.findChildViewById(rootView, id);
      if (onvifOsd == null) {
        break missingId;
      }

      id = R.id.svr_camera_start_glyph;
      ImageView svrCameraStartGlyph = ViewBindings.findChildViewById(rootView, id);
      if (svrCameraStartGlyph == null) {
        break missingId;
      }

      id = R.id.svr_fixed_aspect_ratio_layout;
      DynamicAspectRatioFrameLayout svrFixedAspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (svrFixedAspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.svr_frame;
      FrameLayout svrFrame = ViewBindings.findChildViewById(rootView, id);
      if (svrFrame == null) {
        break missingId;
      }

      id = R.id.svr_frame_layout;
      FrameLayout svrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (svrFrameLayout == null) {
        break missingId;
      }

      id = R.id.svr_frame_progress_bar;
      BrandedProgressBar svrFrameProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (svrFrameProgressBar == null) {
        break missingId;
      }

      id = R.id.svr_message_text;
      AlarmTextView svrMessageText = ViewBindings.findChildViewById(rootView, id);
      if (svrMessageText == null) {
        break missingId;
      }

      id = R.id.svr_no_cameras_text;
      AlarmTextView svrNoCamerasText = ViewBindings.findChildViewById(rootView, id);
      if (svrNoCamerasText == null) {
        break missingId;
      }

      id = R.id.svr_not_responding_restart_button;
      AlarmTextView svrNotRespondingRestartButton = ViewBindings.findChildViewById(rootView, id);
      if (svrNotRespondingRestartButton == null) {
        break missingId;
      }

      id = R.id.svr_preview;
      ImageView svrPreview = ViewBindings.findChildViewById(rootView, id);
      if (svrPreview == null) {
        break missingId;
      }

      id = R.id.svr_shadow_overlay;
      // Found as plain View, matching the field's type, so no narrower class is assumed for this
      // overlay.
      View svrShadowOverlay = ViewBindings.findChildViewById(rootView, id);
      if (svrShadowOverlay == null) {
        break missingId;
      }

      id = R.id.svr_stream_type_debug;
      TextView svrStreamTypeDebug = ViewBindings.findChildViewById(rootView, id);
      if (svrStreamTypeDebug == null) {
        break missingId;
      }

      id = R.id.svr_troubleshoot;
      // Same pattern as fullscreen_video_button: a plain View lookup whose result becomes the root
      // for a nested binding.
      View svrTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (svrTroubleshoot == null) {
        break missingId;
      }
      // Built before the last three lookups; if one of those then fails, this binding and every
      // view found so far are dropped.
      TroubleshootButtonBinding binding_svrTroubleshoot = TroubleshootButtonBinding.bind(svrTroubleshoot);

      id = R.id.svr_video_player_container;
      VideoPlayerContainer svrVideoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (svrVideoPlayerContainer == null) {
        break missingId;
      }

      id = R.id.video_svr_controls_layout;
      SVRControlsView videoSvrControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSvrControlsLayout == null) {
        break missingId;
      }

      id = R.id.video_svr_view_progress_bar;
      BrandedProgressBar videoSvrViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSvrViewProgressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new SvrFragmentBinding((FrameLayout) rootView, cameraName, binding_fullscreenVideoButton,
          onScreenDateTime, onvifOsd, svrCameraStartGlyph, svrFixedAspectRatioLayout, svrFrame,
          svrFrameLayout, svrFrameProgressBar, svrMessageText, svrNoCamerasText,
          svrNotRespondingRestartButton, svrPreview, svrShadowOverlay, svrStreamTypeDebug,
          binding_svrTroubleshoot, svrVideoPlayerContainer, videoSvrControlsLayout,
          videoSvrViewProgressBar);
    }
    // Example: if only video_svr_view_progress_bar is absent, all eighteen earlier lookups pass,
    // id still holds that last id at the break, and its resource name is what gets reported.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; the caller gets a NullPointerException carrying that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
