/*
 * Turns a view tree for the setup-completed screen into typed references: inflate builds the tree
 * and passes its root to bind. bind finds four required children by ID and hands them to the
 * private constructor. Every instance therefore holds non-null views, and getRoot returns the top
 * ScrollView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientDeviceSetupCompletedFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton backToDashboardButton;

  @NonNull
  public final AlarmTextView confirmImeiNumberText;

  @NonNull
  public final RtlImageView deviceImagePlaceholder;

  @NonNull
  public final AlarmTextView letsGetStartedText;

  /**
   * Private, so bind is the only way to get an instance, and only after all four lookups succeed.
   */
  private AmbientDeviceSetupCompletedFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton backToDashboardButton, @NonNull AlarmTextView confirmImeiNumberText,
      @NonNull RtlImageView deviceImagePlaceholder, @NonNull AlarmTextView letsGetStartedText) {
    this.rootView = rootView;
    this.backToDashboardButton = backToDashboardButton;
    this.confirmImeiNumberText = confirmImeiNumberText;
    this.deviceImagePlaceholder = deviceImagePlaceholder;
    this.letsGetStartedText = letsGetStartedText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientDeviceSetupCompletedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ambient_device_setup_completed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientDeviceSetupCompletedFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up so the failure path can name it.
    int id;
    // A null lookup breaks out of this block and skips the constructor. Checks run in field order,
    // so if both the button and the image are missing, only the button's ID is reported.
    missingId: {
      id = R.id.back_to_dashboard_button;
      ActionButton backToDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (backToDashboardButton == null) {
        break missingId;
      }

      id = R.id.confirm_imei_number_text;
      AlarmTextView confirmImeiNumberText = ViewBindings.findChildViewById(rootView, id);
      if (confirmImeiNumberText == null) {
        break missingId;
      }

      id = R.id.device_image_placeholder;
      RtlImageView deviceImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (deviceImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.lets_get_started_text;
      AlarmTextView letsGetStartedText = ViewBindings.findChildViewById(rootView, id);
      if (letsGetStartedText == null) {
        break missingId;
      }

      return new AmbientDeviceSetupCompletedFragmentBinding((ScrollView) rootView,
          backToDashboardButton, confirmImeiNumberText, deviceImagePlaceholder, letsGetStartedText);
    }
    // Reached only after a break; the missing ID's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
