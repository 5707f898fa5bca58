/*
 * Binds the profile settings layout, a LinearLayout holding three settings rows, to typed fields.
 * inflate builds the layout detached, attaches it if requested, and hands the root to bind. bind
 * finds the rows in order (login, primary device, primary location) and builds the holder only
 * when all three exist.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientSettingsRowItem;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * All three row fields share one type, so only the id separates them; replacing one id with
 * another in bind would bind the wrong row without any error.
 */
public final class AmbientProfileSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AmbientSettingsRowItem loginRow;

  @NonNull
  public final AmbientSettingsRowItem primaryDeviceRow;

  @NonNull
  public final AmbientSettingsRowItem primaryLocationRow;

  private AmbientProfileSettingsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AmbientSettingsRowItem loginRow, @NonNull AmbientSettingsRowItem primaryDeviceRow,
      @NonNull AmbientSettingsRowItem primaryLocationRow) {
    this.rootView = rootView;
    this.loginRow = loginRow;
    this.primaryDeviceRow = primaryDeviceRow;
    this.primaryLocationRow = primaryLocationRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientProfileSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root, so bind searches that tree and
    // not the parent.
    View root = inflater.inflate(R.layout.ambient_profile_settings_layout, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientProfileSettingsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // When more than one row is missing, the message names the first one in order. For example, if
    // login_row and primary_location_row are both absent, only login_row is reported.
    missingId: {
      id = R.id.login_row;
      AmbientSettingsRowItem loginRow = ViewBindings.findChildViewById(rootView, id);
      if (loginRow == null) {
        break missingId;
      }

      id = R.id.primary_device_row;
      AmbientSettingsRowItem primaryDeviceRow = ViewBindings.findChildViewById(rootView, id);
      if (primaryDeviceRow == null) {
        break missingId;
      }

      id = R.id.primary_location_row;
      AmbientSettingsRowItem primaryLocationRow = ViewBindings.findChildViewById(rootView, id);
      if (primaryLocationRow == null) {
        break missingId;
      }

      // Arguments are passed in lookup order, and the root is cast to LinearLayout only after all
      // three rows are found.
      return new AmbientProfileSettingsLayoutBinding((LinearLayout) rootView, loginRow,
          primaryDeviceRow, primaryLocationRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
