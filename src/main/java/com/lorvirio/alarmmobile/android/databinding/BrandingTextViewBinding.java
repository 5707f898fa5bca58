/*
 * Holds a layout made of a single ToolbarTextView. bind casts the given root and stores it as both
 * the root and brandingTextView, so both accessors return one object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.view.ToolbarTextView;

import java.util.Objects;

public final class BrandingTextViewBinding implements ViewBinding {
  @NonNull
  private final ToolbarTextView rootView;

  @NonNull
  public final ToolbarTextView brandingTextView;

  private BrandingTextViewBinding(@NonNull ToolbarTextView rootView,
      @NonNull ToolbarTextView brandingTextView) {
    this.rootView = rootView;
    this.brandingTextView = brandingTextView;
  }

  @Override
  @NonNull
  public ToolbarTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingTextViewBinding bind(@NonNull View rootView) {
    // A null root fails at once with a NullPointerException whose message is "rootView", before
    // the cast below can raise anything else.
    Objects.requireNonNull(rootView, "rootView");

    ToolbarTextView brandingTextView = (ToolbarTextView) rootView;

    return new BrandingTextViewBinding((ToolbarTextView) rootView, brandingTextView);
  }
}
