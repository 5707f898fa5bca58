/*
 * Binds the phone device-name editing screen: an edit text and the text input layout around it,
 * under a ConstraintLayout root. Only bind is offered, so it works on a tree the caller has
 * already inflated. bind looks up the edit text first and the input layout second and throws
 * naming the first one absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EditPhoneDeviceNameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedEditText deviceNameEditText;

  @NonNull
  public final TextInputLayout deviceNameTextInputLayout;

  private EditPhoneDeviceNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedEditText deviceNameEditText,
      @NonNull TextInputLayout deviceNameTextInputLayout) {
    this.rootView = rootView;
    this.deviceNameEditText = deviceNameEditText;
    this.deviceNameTextInputLayout = deviceNameTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPhoneDeviceNameFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.device_name_edit_text;
      BrandedEditText deviceNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEditText == null) {
        break missingId;
      }

      id = R.id.device_name_text_input_layout;
      // Reached only when the edit text exists. If this lookup fails, the message names
      // device_name_text_input_layout even though the edit text was found.
      TextInputLayout deviceNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTextInputLayout == null) {
        break missingId;
      }

      // The cast requires the passed view to be the layout's ConstraintLayout root; a child view
      // would fail here even after both lookups passed.
      return new EditPhoneDeviceNameFragmentBinding((ConstraintLayout) rootView, deviceNameEditText,
          deviceNameTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
