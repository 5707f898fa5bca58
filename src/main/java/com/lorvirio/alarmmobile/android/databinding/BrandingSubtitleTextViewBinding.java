/*
 * Wraps a layout whose root view is itself a ToolbarTextView. It exposes that one view under two
 * names, so getRoot and the public field return the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.view.ToolbarTextView;

import java.util.Objects;

public final class BrandingSubtitleTextViewBinding implements ViewBinding {
  @NonNull
  private final ToolbarTextView rootView;

  @NonNull
  public final ToolbarTextView brandingSubtitleTextView;

  private BrandingSubtitleTextViewBinding(@NonNull ToolbarTextView rootView,
      @NonNull ToolbarTextView brandingSubtitleTextView) {
    this.rootView = rootView;
    this.brandingSubtitleTextView = brandingSubtitleTextView;
  }

  @Override
  @NonNull
  public ToolbarTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingSubtitleTextViewBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // No child lookup is done here. The root is cast directly, so a root of any other type fails
    // with ClassCastException rather than a missing-view error.
    ToolbarTextView brandingSubtitleTextView = (ToolbarTextView) rootView;

    return new BrandingSubtitleTextViewBinding((ToolbarTextView) rootView, brandingSubtitleTextView
    );
  }
}
