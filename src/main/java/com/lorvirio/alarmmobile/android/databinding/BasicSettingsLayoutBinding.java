/*
 * Binds a settings-header layout with a ConstraintLayout root to typed fields. bind checks three
 * required descendants in order (warning icon, subtitle, title) and throws on the first one
 * absent; inflate detaches the new layout, optionally adds it to the parent, then defers to bind.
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

public final class BasicSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingGroupWarningIcon;

  @NonNull
  public final AlarmTextView settingsSubtitle;

  @NonNull
  public final AlarmTextView settingsTitle;

  @NonNull
  public final ConstraintLayout titleLayout;

  private BasicSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingGroupWarningIcon, @NonNull AlarmTextView settingsSubtitle,
      @NonNull AlarmTextView settingsTitle, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.settingGroupWarningIcon = settingGroupWarningIcon;
    this.settingsSubtitle = settingsSubtitle;
    this.settingsTitle = settingsTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView separately means bind always receives the
    // layout's own root; inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.basic_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicSettingsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Once a lookup returns null the rest are skipped, so only the first absent view is ever
      // reported.
      id = R.id.setting_group_warning_icon;
      ImageView settingGroupWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingGroupWarningIcon == null) {
        break missingId;
      }

      id = R.id.settings_subtitle;
      AlarmTextView settingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubtitle == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // titleLayout is the root itself cast to ConstraintLayout; it needs no lookup and cannot be
      // missing, so it gets no id assignment.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new BasicSettingsLayoutBinding((ConstraintLayout) rootView, settingGroupWarningIcon,
          settingsSubtitle, settingsTitle, titleLayout);
    }
    // getResourceName expands the numeric id into a name of the form package:id/entry, so the
    // message shows the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
