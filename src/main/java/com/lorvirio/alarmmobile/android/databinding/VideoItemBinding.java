/*
 * Binds a layout whose root is kept as a plain View, holding four directly typed child views and
 * two nested bindings for sub-views. There is no inflate, so callers inflate the layout themselves
 * and pass its root to bind. bind looks up the six children in a fixed order and wraps the
 * camera-buttons and push-to-talk views in CameraButtonsBinding and TwaPttButtonHorizontalBinding.
 * It throws, naming the first ID it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupViewImpl;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.TintableImageView;

public final class VideoItemBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so bind accepts any root type without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CameraButtonsBinding cameraButtons;

  @NonNull
  public final TextView featureCameraNameOverlay;

  @NonNull
  public final TintableImageView liveVideoPlayAllGlyph;

  @NonNull
  public final TwaPttButtonHorizontalBinding twaButtonHorizontal;

  @NonNull
  public final FrameLayout videoCameraFrameLayout;

  @NonNull
  public final VideoPlayerGroupViewImpl videoLivePlayer;

  private VideoItemBinding(@NonNull View rootView, @NonNull CameraButtonsBinding cameraButtons,
      @NonNull TextView featureCameraNameOverlay,
      @NonNull TintableImageView liveVideoPlayAllGlyph,
      @NonNull TwaPttButtonHorizontalBinding twaButtonHorizontal,
      @NonNull FrameLayout videoCameraFrameLayout,
      @NonNull VideoPlayerGroupViewImpl videoLivePlayer) {
    this.rootView = rootView;
    this.cameraButtons = cameraButtons;
    this.featureCameraNameOverlay = featureCameraNameOverlay;
    this.liveVideoPlayAllGlyph = liveVideoPlayAllGlyph;
    this.twaButtonHorizontal = twaButtonHorizontal;
    this.videoCameraFrameLayout = videoCameraFrameLayout;
    this.videoLivePlayer = videoLivePlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_buttons;
      View cameraButtons = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtons == null) {
        break missingId;
      }
      // The nested bind runs right after the null check and before the later lookups, so any
      // exception it raises surfaces before the remaining IDs are checked.
      CameraButtonsBinding binding_cameraButtons = CameraButtonsBinding.bind(cameraButtons);

      id = R.id.feature_camera_name_overlay;
      TextView featureCameraNameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (featureCameraNameOverlay == null) {
        break missingId;
      }

      id = R.id.live_video_play_all_glyph;
      TintableImageView liveVideoPlayAllGlyph = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPlayAllGlyph == null) {
        break missingId;
      }

      id = R.id.twa_button_horizontal;
      View twaButtonHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (twaButtonHorizontal == null) {
        break missingId;
      }
      // TwaPttButtonHorizontalBinding.bind casts this view to PushTalkImageButton. A view of
      // another type here throws ClassCastException instead of the missing-ID exception.
      TwaPttButtonHorizontalBinding binding_twaButtonHorizontal = TwaPttButtonHorizontalBinding.bind(twaButtonHorizontal);

      id = R.id.video_camera_frame_layout;
      FrameLayout videoCameraFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_live_player;
      VideoPlayerGroupViewImpl videoLivePlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoLivePlayer == null) {
        break missingId;
      }

      // The root is passed through uncast. The nested bindings, not the raw found views, are
      // stored in cameraButtons and twaButtonHorizontal.
      return new VideoItemBinding(rootView, binding_cameraButtons, featureCameraNameOverlay,
          liveVideoPlayAllGlyph, binding_twaButtonHorizontal, videoCameraFrameLayout,
          videoLivePlayer);
    }
    // id still holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
