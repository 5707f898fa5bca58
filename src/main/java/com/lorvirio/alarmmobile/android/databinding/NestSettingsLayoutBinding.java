/*
 * Gives typed, non-null references to the views of the nest_settings_layout layout, so callers
 * need no lookups by id of their own. A caller either inflates the layout through inflate or wraps
 * an already inflated tree through bind. Both paths end in bind, which looks up each required
 * child by id and calls the private constructor only once all are found. Every field is therefore
 * set once and final, and the root must be a ConstraintLayout. If any required child is absent, no
 * binding is built and a NullPointerException names the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.doorbell.view.BasicVideoSettingLayout;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.view.ChevronSettingsRow;
import com.google.android.gms.common.SignInButton;

/**
 * Instances come only from bind, because the constructor is private, and every field refers to a
 * view inside the tree rooted at rootView.
 */
public final class NestSettingsLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it with its concrete ConstraintLayout type, so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChevronSettingsRow addGoogleDevice;

  @NonNull
  public final ChevronSettingsRow googleCameraPermissions;

  @NonNull
  public final ChevronSettingsRow googleDeviceNotifications;

  @NonNull
  public final ChevronSettingsRow googleDeviceSettings;

  @NonNull
  public final AlarmTextView nestAccountHeader;

  @NonNull
  public final AlarmTextView nestAccountInfo;

  /**
   * Holds a binding of the included divider layout, not a view. bind builds it by wrapping the
   * found child with HorizontalDividerLineBinding.bind.
   */
  @NonNull
  public final HorizontalDividerLineBinding nestAccountNameDivider;

  @NonNull
  public final SignInButton nestAccountSignInButton;

  @NonNull
  public final BasicVideoSettingLayout nestAccountSignOut;

  @NonNull
  public final HorizontalDividerLineBinding nestAccountSignOutDivider;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to every view it references, so
   * several rows can be shown or hidden with one call.
   */
  @NonNull
  public final Group nestSettingsGroup;

  @NonNull
  public final ChevronSettingsRow otherLoginAccess;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final ChevronSettingsRow unlinkGoogleAccount;

  private NestSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChevronSettingsRow addGoogleDevice,
      @NonNull ChevronSettingsRow googleCameraPermissions,
      @NonNull ChevronSettingsRow googleDeviceNotifications,
      @NonNull ChevronSettingsRow googleDeviceSettings,
      @NonNull AlarmTextView nestAccountHeader, @NonNull AlarmTextView nestAccountInfo,
      @NonNull HorizontalDividerLineBinding nestAccountNameDivider,
      @NonNull SignInButton nestAccountSignInButton,
      @NonNull BasicVideoSettingLayout nestAccountSignOut,
      @NonNull HorizontalDividerLineBinding nestAccountSignOutDivider,
      @NonNull Group nestSettingsGroup, @NonNull ChevronSettingsRow otherLoginAccess,
      @NonNull BrandedProgressBar progressBar, @NonNull ChevronSettingsRow unlinkGoogleAccount) {
    // Only stores references. bind is the sole caller and has already null-checked every argument.
    this.rootView = rootView;
    this.addGoogleDevice = addGoogleDevice;
    this.googleCameraPermissions = googleCameraPermissions;
    this.googleDeviceNotifications = googleDeviceNotifications;
    this.googleDeviceSettings = googleDeviceSettings;
    this.nestAccountHeader = nestAccountHeader;
    this.nestAccountInfo = nestAccountInfo;
    this.nestAccountNameDivider = nestAccountNameDivider;
    this.nestAccountSignInButton = nestAccountSignInButton;
    this.nestAccountSignOut = nestAccountSignOut;
    this.nestAccountSignOutDivider = nestAccountSignOutDivider;
    this.nestSettingsGroup = nestSettingsGroup;
    this.otherLoginAccess = otherLoginAccess;
    this.progressBar = progressBar;
    this.unlinkGoogleAccount = unlinkGoogleAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params for the root, while
    // attachment is left to the flag below, so addView runs at most once.
    View root = inflater.inflate(R.layout.nest_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All id lookups happen in bind, so inflate fails in the same way as bind if the layout lacks
    // a required view.
    return bind(root);
  }

  @NonNull
  public static NestSettingsLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message then names.
    int id;
    // Lookups run in alphabetical order of id name, and each one sets id before searching and
    // breaks on null, so only the first missing view is reported. For example, if
    // google_device_notifications is absent, the two earlier lookups succeed and id is left at
    // R.id.google_device_notifications. The constructor is then skipped and the message names that
    // id.
    missingId: {
      id = R.id.add_google_device;
      // findChildViewById returns null rather than throwing when no matching child exists, which
      // is why each result is tested before it is used.
      ChevronSettingsRow addGoogleDevice = ViewBindings.findChildViewById(rootView, id);
      if (addGoogleDevice == null) {
        break missingId;
      }

      id = R.id.google_camera_permissions;
      ChevronSettingsRow googleCameraPermissions = ViewBindings.findChildViewById(rootView, id);
      if (googleCameraPermissions == null) {
        break missingId;
      }

      id = R.id.google_device_notifications;
      ChevronSettingsRow googleDeviceNotifications = ViewBindings.findChildViewById(rootView, id);
      if (googleDeviceNotifications == null) {
        break missingId;
      }

      id = R.id.google_device_settings;
      ChevronSettingsRow googleDeviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (googleDeviceSettings == null) {
        break missingId;
      }

      id = R.id.nest_account_header;
      AlarmTextView nestAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountHeader == null) {
        break missingId;
      }

      id = R.id.nest_account_info;
      AlarmTextView nestAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountInfo == null) {
        break missingId;
      }

      id = R.id.nest_account_name_divider;
      // The included divider is fetched as a plain View and null-checked like the others, then
      // wrapped in its own binding before the next lookup.
      View nestAccountNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountNameDivider == null) {
        break missingId;
      }
      HorizontalDividerLineBinding binding_nestAccountNameDivider = HorizontalDividerLineBinding.bind(nestAccountNameDivider);

      id = R.id.nest_account_sign_in_button;
      SignInButton nestAccountSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountSignInButton == null) {
        break missingId;
      }

      id = R.id.nest_account_sign_out;
      BasicVideoSettingLayout nestAccountSignOut = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountSignOut == null) {
        break missingId;
      }

      id = R.id.nest_account_sign_out_divider;
      // Same pattern as the name divider: a null check on the raw view, then a wrap into a
      // HorizontalDividerLineBinding.
      View nestAccountSignOutDivider = ViewBindings.findChildViewById(rootView, id);
      if (nestAccountSignOutDivider == null) {
        break missingId;
      }
      HorizontalDividerLineBinding binding_nestAccountSignOutDivider = HorizontalDividerLineBinding.bind(nestAccountSignOutDivider);

      id = R.id.nest_settings_group;
      Group nestSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (nestSettingsGroup == null) {
        break missingId;
      }

      id = R.id.other_login_access;
      ChevronSettingsRow otherLoginAccess = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginAccess == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.unlink_google_account;
      ChevronSettingsRow unlinkGoogleAccount = ViewBindings.findChildViewById(rootView, id);
      if (unlinkGoogleAccount == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast needs the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new NestSettingsLayoutBinding((ConstraintLayout) rootView, addGoogleDevice,
          googleCameraPermissions, googleDeviceNotifications, googleDeviceSettings,
          nestAccountHeader, nestAccountInfo, binding_nestAccountNameDivider,
          nestAccountSignInButton, nestAccountSignOut, binding_nestAccountSignOutDivider,
          nestSettingsGroup, otherLoginAccess, progressBar, unlinkGoogleAccount);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
