/*
 * Wraps a layout whose root is itself the only bound view, an ImageView; bind does no lookups and
 * just checks and casts the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BrandingImageViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView brandingImageView;

  private BrandingImageViewBinding(@NonNull ImageView rootView,
      @NonNull ImageView brandingImageView) {
    this.rootView = rootView;
    this.brandingImageView = brandingImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingImageViewBinding bind(@NonNull View rootView) {
    // The explicit null check takes the place of the missing-view path, since there is no id to
    // look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // brandingImageView and getRoot() are the same object; a root that is not an ImageView throws
    // ClassCastException.
    ImageView brandingImageView = (ImageView) rootView;

    return new BrandingImageViewBinding((ImageView) rootView, brandingImageView);
  }
}
