/*
 * Binds device_settings_header_group_layout, exposing hint and title text views and the
 * ConstraintLayout root, which is also published as titleLayout. inflate creates the tree,
 * optionally attaches it and calls bind. bind finds the hint and then the title by id and builds
 * the binding, or throws with the resource name of whichever was missing first.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class DeviceSettingsHeaderGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView settingGroupHint;

  @NonNull
  public final AlarmTextView settingGroupTitle;

  @NonNull
  public final ConstraintLayout titleLayout;

  private DeviceSettingsHeaderGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView settingGroupHint, @NonNull AlarmTextView settingGroupTitle,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.settingGroupHint = settingGroupHint;
    this.settingGroupTitle = settingGroupTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsHeaderGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the new root; a true attachToParent then adds it by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.device_settings_header_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsHeaderGroupLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // If the hint lookup fails the title is never searched, so a layout missing both reports
    // setting_group_hint.
    missingId: {
      id = R.id.setting_group_hint;
      AlarmTextView settingGroupHint = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupHint == null) {
        break missingId;
      }

      id = R.id.setting_group_title;
      AlarmTextView settingGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupTitle == null) {
        break missingId;
      }

      // The root is the titleLayout view, so it is cast rather than found by id, and getRoot() and
      // titleLayout return the same object.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new DeviceSettingsHeaderGroupLayoutBinding((ConstraintLayout) rootView,
          settingGroupHint, settingGroupTitle, titleLayout);
    }
    // getResourceName yields a package:type/entry name, so the message names the view rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
