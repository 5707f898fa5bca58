/*
 * Wraps a view that must itself be a CustomArrangeTableLayout in a ViewBinding. bind casts the
 * given view and exposes it both as the root and as a named field, with no child lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.view.CustomArrangeTableLayout;

import java.util.Objects;

public final class CustomArrangeTableLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomArrangeTableLayout rootView;

  @NonNull
  public final CustomArrangeTableLayout customArrangeTableLayout;

  private CustomArrangeTableLayoutBinding(@NonNull CustomArrangeTableLayout rootView,
      @NonNull CustomArrangeTableLayout customArrangeTableLayout) {
    this.rootView = rootView;
    this.customArrangeTableLayout = customArrangeTableLayout;
  }

  @Override
  @NonNull
  public CustomArrangeTableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomArrangeTableLayoutBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is "rootView", before any
    // cast is tried.
    Objects.requireNonNull(rootView, "rootView");

    // A view of any other class throws ClassCastException here. The same object also becomes the
    // root, so both fields always point to one view.
    CustomArrangeTableLayout customArrangeTableLayout = (CustomArrangeTableLayout) rootView;

    return new CustomArrangeTableLayoutBinding((CustomArrangeTableLayout) rootView,
        customArrangeTableLayout);
  }
}
