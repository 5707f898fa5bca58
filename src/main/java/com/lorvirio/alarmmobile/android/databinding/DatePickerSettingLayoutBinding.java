/*
 * Binds a setting item made of a ConstraintLayout root that is also itemLayout, an expired-item
 * ImageView, and two AlarmTextViews for the selected date and the setting name. It also binds an
 * included warning layout through SettingRequiredWarningLayoutBinding. inflate builds the view
 * from date_picker_setting_layout and calls bind. bind resolves children by id in order and
 * delegates the included layout to the nested binding, so a missing id at either level throws a
 * NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class DatePickerSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView datePickerExpiredItemIcon;

  @NonNull
  public final AlarmTextView datePickerSelectedDate;

  @NonNull
  public final AlarmTextView datePickerSettingName;

  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * A nested binding rather than a view, so the warning layout's own children are reached through
   * this object.
   */
  @NonNull
  public final SettingRequiredWarningLayoutBinding settingRequiredWarningLayout;

  private DatePickerSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView datePickerExpiredItemIcon,
      @NonNull AlarmTextView datePickerSelectedDate, @NonNull AlarmTextView datePickerSettingName,
      @NonNull ConstraintLayout itemLayout,
      @NonNull SettingRequiredWarningLayoutBinding settingRequiredWarningLayout) {
    this.rootView = rootView;
    this.datePickerExpiredItemIcon = datePickerExpiredItemIcon;
    this.datePickerSelectedDate = datePickerSelectedDate;
    this.datePickerSettingName = datePickerSettingName;
    this.itemLayout = itemLayout;
    this.settingRequiredWarningLayout = settingRequiredWarningLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind can cast. parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.date_picker_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_picker_expired_item_icon;
      ImageView datePickerExpiredItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (datePickerExpiredItemIcon == null) {
        break missingId;
      }

      id = R.id.date_picker_selected_date;
      AlarmTextView datePickerSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (datePickerSelectedDate == null) {
        break missingId;
      }

      id = R.id.date_picker_setting_name;
      AlarmTextView datePickerSettingName = ViewBindings.findChildViewById(rootView, id);
      if (datePickerSettingName == null) {
        break missingId;
      }

      // Taken from the root without a lookup, after the image and two text lookups, because
      // findChildViewById would not return the root itself.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.setting_required_warning_layout;
      View settingRequiredWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingRequiredWarningLayout == null) {
        break missingId;
      }
      // Any NullPointerException from here carries an id inside the included layout, not one from
      // this method's sequence. The nested bind does its own lookups and throws before this
      // method's handler is reached.
      SettingRequiredWarningLayoutBinding binding_settingRequiredWarningLayout = SettingRequiredWarningLayoutBinding.bind(settingRequiredWarningLayout);

      return new DatePickerSettingLayoutBinding((ConstraintLayout) rootView,
          datePickerExpiredItemIcon, datePickerSelectedDate, datePickerSettingName, itemLayout,
          binding_settingRequiredWarningLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
