/*
 * Binds a LinearLayout-rooted settings row holding a subtitle AlarmTextView, a title AlarmTextView
 * and a BrandedSwitch. inflate creates toggle_settings_layout, optionally adds it to parent, and
 * hands the new root to bind. bind can also be called directly on a view inflated elsewhere. The
 * three fields are set once in the private constructor and are never null when bind returns.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedSwitch;

public final class ToggleSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView settingsSubtitle;

  @NonNull
  public final BrandedSwitch settingsSwitch;

  @NonNull
  public final AlarmTextView settingsTitle;

  private ToggleSettingsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView settingsSubtitle, @NonNull BrandedSwitch settingsSwitch,
      @NonNull AlarmTextView settingsTitle) {
    this.rootView = rootView;
    this.settingsSubtitle = settingsSubtitle;
    this.settingsSwitch = settingsSwitch;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is annotated NonNull here. It is also needed whenever attachToParent is true, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.toggle_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleSettingsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order subtitle, switch, title. If several views are missing, only the
    // first one in that order is named in the exception.
    missingId: {
      id = R.id.settings_subtitle;
      AlarmTextView settingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubtitle == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      BrandedSwitch settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      return new ToggleSettingsLayoutBinding((LinearLayout) rootView, settingsSubtitle,
          settingsSwitch, settingsTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
