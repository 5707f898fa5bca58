/*
 * Binds the saved-clip playback screen. Its FrameLayout root contains a player view, a playback
 * progress bar, a no-permissions message and a details block with camera name, timestamp,
 * description and an edit button. inflate builds the layout and defers to bind. bind takes the
 * root itself as container and then finds the eight other views by ID in order. If any is absent,
 * binding stops with a NullPointerException naming that ID; otherwise the constructor stores every
 * reference as given.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.AlarmPlayerView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class SavedClipExoPlaybackFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate child: bind assigns the root itself here, so container and getRoot() refer to
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AlarmTextView savedClipCameraName;

  @NonNull
  public final AlarmTextView savedClipDesc;

  @NonNull
  public final ImageView savedClipDescEditButton;

  @NonNull
  public final LinearLayout savedClipDetailsContainer;

  @NonNull
  public final BrandedProgressBar savedClipPlaybackProgress;

  /**
   * A custom player view found by ID like the others, so a layout without saved_clip_playback_view
   * cannot be bound.
   */
  @NonNull
  public final AlarmPlayerView savedClipPlaybackView;

  @NonNull
  public final AlarmTextView savedClipTimestamp;

  @NonNull
  public final AlarmTextView videoNoVideoPermissionsTextView;

  private SavedClipExoPlaybackFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull AlarmTextView savedClipCameraName,
      @NonNull AlarmTextView savedClipDesc, @NonNull ImageView savedClipDescEditButton,
      @NonNull LinearLayout savedClipDetailsContainer,
      @NonNull BrandedProgressBar savedClipPlaybackProgress,
      @NonNull AlarmPlayerView savedClipPlaybackView, @NonNull AlarmTextView savedClipTimestamp,
      @NonNull AlarmTextView videoNoVideoPermissionsTextView) {
    this.rootView = rootView;
    this.container = container;
    this.savedClipCameraName = savedClipCameraName;
    this.savedClipDesc = savedClipDesc;
    this.savedClipDescEditButton = savedClipDescEditButton;
    this.savedClipDetailsContainer = savedClipDetailsContainer;
    this.savedClipPlaybackProgress = savedClipPlaybackProgress;
    this.savedClipPlaybackView = savedClipPlaybackView;
    this.savedClipTimestamp = savedClipTimestamp;
    this.videoNoVideoPermissionsTextView = videoNoVideoPermissionsTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedClipExoPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The root joins parent below only when
    // attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.saved_clip_exo_playback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedClipExoPlaybackFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is cast before any child is searched, so a root that is not a FrameLayout fails
      // at once with ClassCastException instead of reaching the missing-ID path.
      FrameLayout container = (FrameLayout) rootView;

      // id is set before each findChildViewById call so that a break leaves it on the failing
      // view. For example, if the first five lookups succeed and saved_clip_playback_view is
      // missing, the message names that ID.
      id = R.id.saved_clip_camera_name;
      AlarmTextView savedClipCameraName = ViewBindings.findChildViewById(rootView, id);
      if (savedClipCameraName == null) {
        break missingId;
      }

      id = R.id.saved_clip_desc;
      AlarmTextView savedClipDesc = ViewBindings.findChildViewById(rootView, id);
      if (savedClipDesc == null) {
        break missingId;
      }

      id = R.id.saved_clip_desc_edit_button;
      ImageView savedClipDescEditButton = ViewBindings.findChildViewById(rootView, id);
      if (savedClipDescEditButton == null) {
        break missingId;
      }

      id = R.id.saved_clip_details_container;
      LinearLayout savedClipDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (savedClipDetailsContainer == null) {
        break missingId;
      }

      id = R.id.saved_clip_playback_progress;
      BrandedProgressBar savedClipPlaybackProgress = ViewBindings.findChildViewById(rootView, id);
      if (savedClipPlaybackProgress == null) {
        break missingId;
      }

      id = R.id.saved_clip_playback_view;
      AlarmPlayerView savedClipPlaybackView = ViewBindings.findChildViewById(rootView, id);
      if (savedClipPlaybackView == null) {
        break missingId;
      }

      id = R.id.saved_clip_timestamp;
      AlarmTextView savedClipTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (savedClipTimestamp == null) {
        break missingId;
      }

      id = R.id.video_no_video_permissions_text_view;
      AlarmTextView videoNoVideoPermissionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoNoVideoPermissionsTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container. The remaining arguments
      // follow the constructor's parameter order.
      return new SavedClipExoPlaybackFragmentBinding((FrameLayout) rootView, container,
          savedClipCameraName, savedClipDesc, savedClipDescEditButton, savedClipDetailsContainer,
          savedClipPlaybackProgress, savedClipPlaybackView, savedClipTimestamp,
          videoNoVideoPermissionsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
