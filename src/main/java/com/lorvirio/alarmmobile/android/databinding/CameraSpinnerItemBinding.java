/*
 * Wraps the camera_spinner_item layout, whose root is itself the single AlarmTextView, so bind
 * needs no lookups and inflate only builds the layout before binding it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class CameraSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final AlarmTextView rootView;

  /**
   * Same object as the root; bind fills both fields from one cast.
   */
  @NonNull
  public final AlarmTextView cameraSpinnerItemText;

  private CameraSpinnerItemBinding(@NonNull AlarmTextView rootView,
      @NonNull AlarmTextView cameraSpinnerItemText) {
    this.rootView = rootView;
    this.cameraSpinnerItemText = cameraSpinnerItemText;
  }

  @Override
  @NonNull
  public AlarmTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSpinnerItemBinding bind(@NonNull View rootView) {
    // No lookup dereferences the root here, so without this check a null root would pass the casts
    // below and produce a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with a ClassCastException.
    AlarmTextView cameraSpinnerItemText = (AlarmTextView) rootView;

    return new CameraSpinnerItemBinding((AlarmTextView) rootView, cameraSpinnerItemText);
  }
}
