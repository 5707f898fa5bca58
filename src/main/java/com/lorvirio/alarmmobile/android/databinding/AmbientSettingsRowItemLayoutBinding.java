/*
 * Binds a layout whose root is itself the settings row item, so the binding's only child reference
 * is that same root. bind does no child lookup: it checks for null and casts the root. inflate
 * builds the layout and hands it to bind, and a one-argument overload inflates with no parent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientSettingsRowItem;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.Objects;

public final class AmbientSettingsRowItemLayoutBinding implements ViewBinding {
  @NonNull
  private final AmbientSettingsRowItem rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final AmbientSettingsRowItem rowItem;

  private AmbientSettingsRowItemLayoutBinding(@NonNull AmbientSettingsRowItem rootView,
      @NonNull AmbientSettingsRowItem rowItem) {
    this.rootView = rootView;
    this.rowItem = rowItem;
  }

  @Override
  @NonNull
  public AmbientSettingsRowItem getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientSettingsRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientSettingsRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ambient_settings_row_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientSettingsRowItemLayoutBinding bind(@NonNull View rootView) {
    // Fails fast with a message naming rootView, before the cast below could fail on null.
    Objects.requireNonNull(rootView, "rootView");
    // A root that is not an AmbientSettingsRowItem throws ClassCastException here, so the layout's
    // root element must be that type.
    AmbientSettingsRowItem rowItem = (AmbientSettingsRowItem) rootView;
    return new AmbientSettingsRowItemLayoutBinding((AmbientSettingsRowItem) rootView, rowItem);
  }
}
