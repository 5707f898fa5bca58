/*
 * Wraps a divider layout that is only a FrameLayout with no bound children, so bind just checks
 * the root for null and casts it; a root of any other type throws ClassCastException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HorizontalDividerLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HorizontalDividerLineBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalDividerLineBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so this is the only null guard, and it gives the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HorizontalDividerLineBinding((FrameLayout) rootView);
  }
}
