/*
 * Binds views that alarm_player_view adds into an existing parent rather than into a root of its
 * own: inflate puts the layout's contents straight into the supplied parent and then binds that
 * parent. bind looks up twelve child ids in a fixed order and returns a binding only when every
 * one is found. These cover the ExoPlayer content frame, shutter, artwork, subtitles, controller
 * placeholder and overlay, plus the replay and feedback buttons, their containers, and the video
 * player container and overlay. The root kept here is whatever view was passed to bind, never cast
 * to a narrower type.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer;
import com.lorvirio.alarmmobile.android.moni.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

public final class AlarmPlayerViewBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. Through inflate this is the caller's parent container,
   * so getRoot returns that container rather than a view created for this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView exoArtwork;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  /**
   * Declared as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View exoControllerPlaceholder;

  @NonNull
  public final FrameLayout exoOverlay;

  @NonNull
  public final View exoShutter;

  @NonNull
  public final SubtitleView exoSubtitles;

  @NonNull
  public final ImageView playerFeedbackButton;

  @NonNull
  public final LinearLayout playerFeedbackButtonContainer;

  @NonNull
  public final ImageView playerReplayButton;

  @NonNull
  public final LinearLayout playerReplayButtonContainer;

  @NonNull
  public final VideoPlayerContainer videoPlayerContainer;

  @NonNull
  public final FrameLayout videoPlayerOverlay;

  private AlarmPlayerViewBinding(@NonNull View rootView, @NonNull ImageView exoArtwork,
      @NonNull AspectRatioFrameLayout exoContentFrame, @NonNull View exoControllerPlaceholder,
      @NonNull FrameLayout exoOverlay, @NonNull View exoShutter, @NonNull SubtitleView exoSubtitles,
      @NonNull ImageView playerFeedbackButton,
      @NonNull LinearLayout playerFeedbackButtonContainer, @NonNull ImageView playerReplayButton,
      @NonNull LinearLayout playerReplayButtonContainer,
      @NonNull VideoPlayerContainer videoPlayerContainer,
      @NonNull FrameLayout videoPlayerOverlay) {
    this.rootView = rootView;
    this.exoArtwork = exoArtwork;
    this.exoContentFrame = exoContentFrame;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoOverlay = exoOverlay;
    this.exoShutter = exoShutter;
    this.exoSubtitles = exoSubtitles;
    this.playerFeedbackButton = playerFeedbackButton;
    this.playerFeedbackButtonContainer = playerFeedbackButtonContainer;
    this.playerReplayButton = playerReplayButton;
    this.playerReplayButtonContainer = playerReplayButtonContainer;
    this.videoPlayerContainer = videoPlayerContainer;
    this.videoPlayerOverlay = videoPlayerOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added into it. This check fails at
    // once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's views become children
    // of parent here. Calling this again on the same parent adds a second set.
    inflater.inflate(R.layout.alarm_player_view, parent);
    // Binding the parent, not a separate inflated view, lets the lookups search everything just
    // added beneath it.
    return bind(parent);
  }

  @NonNull
  public static AlarmPlayerViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    // Each missing view breaks out with id still set to it. For example, if exo_artwork through
    // exo_overlay are found but exo_shutter is not, the block exits there, the exception names
    // exo_shutter, and the seven ids after it are never checked.
    missingId: {
      id = R.id.exo_artwork;
      ImageView exoArtwork = ViewBindings.findChildViewById(rootView, id);
      if (exoArtwork == null) {
        break missingId;
      }

      id = R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.exo_controller_placeholder;
      View exoControllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_overlay;
      FrameLayout exoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (exoOverlay == null) {
        break missingId;
      }

      id = R.id.exo_shutter;
      View exoShutter = ViewBindings.findChildViewById(rootView, id);
      if (exoShutter == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      SubtitleView exoSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitles == null) {
        break missingId;
      }

      id = R.id.player_feedback_button;
      ImageView playerFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (playerFeedbackButton == null) {
        break missingId;
      }

      id = R.id.player_feedback_button_container;
      LinearLayout playerFeedbackButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerFeedbackButtonContainer == null) {
        break missingId;
      }

      id = R.id.player_replay_button;
      ImageView playerReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayButton == null) {
        break missingId;
      }

      id = R.id.player_replay_button_container;
      LinearLayout playerReplayButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayButtonContainer == null) {
        break missingId;
      }

      id = R.id.video_player_container;
      VideoPlayerContainer videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }

      id = R.id.video_player_overlay;
      FrameLayout videoPlayerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerOverlay == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so every field of the binding is non-null.
      return new AlarmPlayerViewBinding(rootView, exoArtwork, exoContentFrame,
          exoControllerPlaceholder, exoOverlay, exoShutter, exoSubtitles, playerFeedbackButton,
          playerFeedbackButtonContainer, playerReplayButton, playerReplayButtonContainer,
          videoPlayerContainer, videoPlayerOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
