/*
 * Binds device_settings_child_group_layout, giving typed access to a category value text, a title
 * text and a warning icon. The ConstraintLayout root is held under two names, the private root and
 * the public titleLayout. inflate builds the tree and passes it to bind, which looks up the three
 * children by id. If all exist, bind reuses the root for titleLayout and constructs the binding;
 * otherwise it throws, naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class DeviceSettingsChildGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView settingGroupCategoryValue;

  @NonNull
  public final AlarmTextView settingGroupTitle;

  @NonNull
  public final ImageView settingGroupWarningIcon;

  @NonNull
  public final ConstraintLayout titleLayout;

  private DeviceSettingsChildGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView settingGroupCategoryValue, @NonNull AlarmTextView settingGroupTitle,
      @NonNull ImageView settingGroupWarningIcon, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.settingGroupCategoryValue = settingGroupCategoryValue;
    this.settingGroupTitle = settingGroupTitle;
    this.settingGroupWarningIcon = settingGroupWarningIcon;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsChildGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. A true attachToParent adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.device_settings_child_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsChildGroupLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Ids are checked in the order category value, title, warning icon. The first null ends the
    // block with id still set to that view.
    missingId: {
      id = R.id.setting_group_category_value;
      AlarmTextView settingGroupCategoryValue = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupCategoryValue == null) {
        break missingId;
      }

      id = R.id.setting_group_title;
      AlarmTextView settingGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupTitle == null) {
        break missingId;
      }

      id = R.id.setting_group_warning_icon;
      ImageView settingGroupWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupWarningIcon == null) {
        break missingId;
      }

      // titleLayout is the root itself rather than a lookup, because the ViewBindings helper
      // searches only below the root. A ClassCastException follows if the root is not a
      // ConstraintLayout.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new DeviceSettingsChildGroupLayoutBinding((ConstraintLayout) rootView,
          settingGroupCategoryValue, settingGroupTitle, settingGroupWarningIcon, titleLayout);
    }
    // getResourceName yields a package:type/entry name, so the message names the view rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
