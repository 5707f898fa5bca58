/*
 * Wraps a layout whose root is a LinearLayout with no named children. bind checks for null, casts
 * the root, and getRoot returns it, and there is no inflate method here.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SettingRequiredWarningLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SettingRequiredWarningLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingRequiredWarningLayoutBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a LinearLayout throws ClassCastException here.
    return new SettingRequiredWarningLayoutBinding((LinearLayout) rootView);
  }
}
