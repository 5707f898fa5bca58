/*
 * Wraps a view that is itself a TroubleshootButton, with no child lookups. bind checks for null,
 * casts the view and returns a binding whose root is that button.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.view.TroubleshootButton;

public final class TroubleshootButtonBinding implements ViewBinding {
  @NonNull
  private final TroubleshootButton rootView;

  private TroubleshootButtonBinding(@NonNull TroubleshootButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TroubleshootButton getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshootButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TroubleshootButton.
    return new TroubleshootButtonBinding((TroubleshootButton) rootView);
  }
}
