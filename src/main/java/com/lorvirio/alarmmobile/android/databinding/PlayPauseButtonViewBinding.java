/*
 * Binds a layout whose root FrameLayout is itself the exposed button field and which must contain
 * one ImageView icon child. There is only bind and no inflate, so callers inflate the view
 * themselves and pass its root in.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class PlayPauseButtonViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout timelineScrubberPlayPauseButton;

  @NonNull
  public final ImageView timelineScrubberPlayPauseButtonIcon;

  private PlayPauseButtonViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout timelineScrubberPlayPauseButton,
      @NonNull ImageView timelineScrubberPlayPauseButtonIcon) {
    this.rootView = rootView;
    this.timelineScrubberPlayPauseButton = timelineScrubberPlayPauseButton;
    this.timelineScrubberPlayPauseButtonIcon = timelineScrubberPlayPauseButtonIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayPauseButtonViewBinding bind(@NonNull View rootView) {
    // The root doubles as this field; the cast throws a ClassCastException if the root is not a
    // FrameLayout.
    FrameLayout timelineScrubberPlayPauseButton = (FrameLayout) rootView;

    int id = R.id.timeline_scrubber_play_pause_button_icon;
    ImageView timelineScrubberPlayPauseButtonIcon = ViewBindings.findChildViewById(rootView, id);
    // With a single required lookup there is no labeled block, so the failure is reported on the
    // spot with the resource name of that one id.
    if (timelineScrubberPlayPauseButtonIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PlayPauseButtonViewBinding((FrameLayout) rootView, timelineScrubberPlayPauseButton,
        timelineScrubberPlayPauseButtonIcon);
  }
}
