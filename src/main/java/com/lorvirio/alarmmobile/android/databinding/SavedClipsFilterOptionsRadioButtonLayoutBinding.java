/*
 * Wraps a layout whose root is a single BrandedRadioButton with no named children, so the binding
 * holds only that root. inflate creates it, attaches it to parent when asked, and calls bind,
 * which casts the view to BrandedRadioButton.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton;

public final class SavedClipsFilterOptionsRadioButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final BrandedRadioButton rootView;

  private SavedClipsFilterOptionsRadioButtonLayoutBinding(@NonNull BrandedRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BrandedRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedClipsFilterOptionsRadioButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saved_clips_filter_options_radio_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedClipsFilterOptionsRadioButtonLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up there is no missing-ID path. A null argument is rejected here
    // with a NullPointerException whose message is just rootView, and a view of another type fails
    // with ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SavedClipsFilterOptionsRadioButtonLayoutBinding((BrandedRadioButton) rootView);
  }
}
