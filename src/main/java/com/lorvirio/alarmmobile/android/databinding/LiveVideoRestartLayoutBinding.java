/*
 * Binds a live-video restart layout: a play button, two play glyphs, a progress bar, a compact
 * header and a timeout info text. Only bind is offered, so the caller passes a view tree already
 * inflated elsewhere. bind looks up six ids in a fixed order and builds the immutable holder only
 * when all are found; the first absent id is named in a NullPointerException. The root stays a
 * plain View, with no cast.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.view.TintableImageView;

public final class LiveVideoRestartLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TintableImageView ivCompactPlayGlyph;

  @NonNull
  public final AlarmButton ivPlayButton;

  @NonNull
  public final BrandedProgressBar liveVideoProgressBar;

  @NonNull
  public final TintableImageView liveVideoRestartPlayGlyph;

  @NonNull
  public final AlarmTextView tvCompactHeader;

  @NonNull
  public final AlarmTextView tvTimeoutInfo;

  private LiveVideoRestartLayoutBinding(@NonNull View rootView,
      @NonNull TintableImageView ivCompactPlayGlyph, @NonNull AlarmButton ivPlayButton,
      @NonNull BrandedProgressBar liveVideoProgressBar,
      @NonNull TintableImageView liveVideoRestartPlayGlyph, @NonNull AlarmTextView tvCompactHeader,
      @NonNull AlarmTextView tvTimeoutInfo) {
    this.rootView = rootView;
    this.ivCompactPlayGlyph = ivCompactPlayGlyph;
    this.ivPlayButton = ivPlayButton;
    this.liveVideoProgressBar = liveVideoProgressBar;
    this.liveVideoRestartPlayGlyph = liveVideoRestartPlayGlyph;
    this.tvCompactHeader = tvCompactHeader;
    this.tvTimeoutInfo = tvTimeoutInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoRestartLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // Example: if only tv_timeout_info is absent, the first five lookups succeed but their results
    // are dropped when the block is left, and the message names tv_timeout_info.
    missingId: {
      id = R.id.iv_compact_play_glyph;
      TintableImageView ivCompactPlayGlyph = ViewBindings.findChildViewById(rootView, id);
      if (ivCompactPlayGlyph == null) {
        break missingId;
      }

      id = R.id.iv_play_button;
      // The generic lookup casts to AlarmButton on assignment, so a view of another type under
      // iv_play_button throws ClassCastException instead of taking the break.
      AlarmButton ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.live_video_progress_bar;
      BrandedProgressBar liveVideoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoProgressBar == null) {
        break missingId;
      }

      id = R.id.live_video_restart_play_glyph;
      TintableImageView liveVideoRestartPlayGlyph = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoRestartPlayGlyph == null) {
        break missingId;
      }

      id = R.id.tv_compact_header;
      AlarmTextView tvCompactHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCompactHeader == null) {
        break missingId;
      }

      id = R.id.tv_timeout_info;
      AlarmTextView tvTimeoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeoutInfo == null) {
        break missingId;
      }

      // Reached only when all six views were found; rootView is stored as passed.
      return new LiveVideoRestartLayoutBinding(rootView, ivCompactPlayGlyph, ivPlayButton,
          liveVideoProgressBar, liveVideoRestartPlayGlyph, tvCompactHeader, tvTimeoutInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
