/*
 * Wraps a layout whose only view is itself an ImageView, so the root and
 * videoMaximizeMinimizeScreenButton are the same object and no child lookup is needed.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FullScreenVideoButtonBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView videoMaximizeMinimizeScreenButton;

  private FullScreenVideoButtonBinding(@NonNull ImageView rootView,
      @NonNull ImageView videoMaximizeMinimizeScreenButton) {
    this.rootView = rootView;
    this.videoMaximizeMinimizeScreenButton = videoMaximizeMinimizeScreenButton;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenVideoButtonBinding bind(@NonNull View rootView) {
    // With no child search that could fail, this explicit check gives a NullPointerException with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView makes this cast throw ClassCastException.
    ImageView videoMaximizeMinimizeScreenButton = (ImageView) rootView;

    return new FullScreenVideoButtonBinding((ImageView) rootView, videoMaximizeMinimizeScreenButton
        );
  }
}
