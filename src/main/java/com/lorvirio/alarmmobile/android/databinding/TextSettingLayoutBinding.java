/*
 * Binds the text_setting_layout resource: a LinearLayout root holding a nested warning section, an
 * edit text and a TextInputLayout. bind resolves the nested section first and wraps it in
 * SettingRequiredWarningLayoutBinding, then finds the two text views, and creates the binding only
 * if all three ids resolve. Fields are final and set once by the private constructor.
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

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its root is the view found under
   * setting_required_warning_layout.
   */
  @NonNull
  public final SettingRequiredWarningLayoutBinding settingRequiredWarningLayout;

  /**
   * Looked up by its own id, so it is available even though it is not reached through
   * vehicleNameTil.
   */
  @NonNull
  public final BrandedEditText vehicleNameBet;

  @NonNull
  public final TextInputLayout vehicleNameTil;

  private TextSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SettingRequiredWarningLayoutBinding settingRequiredWarningLayout,
      @NonNull BrandedEditText vehicleNameBet, @NonNull TextInputLayout vehicleNameTil) {
    this.rootView = rootView;
    this.settingRequiredWarningLayout = settingRequiredWarningLayout;
    this.vehicleNameBet = vehicleNameBet;
    this.vehicleNameTil = vehicleNameTil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives root layout params suited to the parent without attaching
    // it; the addView below does that when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.text_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws with root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static TextSettingLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.setting_required_warning_layout;
      // Looked up as plain View because it serves only as the root for the nested binding, which
      // decides that root's type.
      View settingRequiredWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingRequiredWarningLayout == null) {
        break missingId;
      }
      // The nested binding is built from the found view before the two text lookups; if either of
      // those then fails, it is dropped.
      SettingRequiredWarningLayoutBinding binding_settingRequiredWarningLayout = SettingRequiredWarningLayoutBinding.bind(settingRequiredWarningLayout);

      id = R.id.vehicle_name_bet;
      BrandedEditText vehicleNameBet = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameBet == null) {
        break missingId;
      }

      id = R.id.vehicle_name_til;
      TextInputLayout vehicleNameTil = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameTil == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type fails with ClassCastException
      // rather than the missing-view error.
      return new TextSettingLayoutBinding((LinearLayout) rootView,
          binding_settingRequiredWarningLayout, vehicleNameBet, vehicleNameTil);
    }
    // Example: if vehicle_name_til alone is absent, id holds that id at the break and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
