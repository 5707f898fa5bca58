/*
 * Binds one settings-header layout to typed view fields. inflate builds the layout detached,
 * optionally adds it to the parent, and hands its root to bind. bind looks up four required
 * descendants by id in a fixed order and either builds the binding or throws naming the first id
 * it could not find. The root must be a ConstraintLayout and is exposed both through getRoot() and
 * as titleLayout.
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
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class BasicRefreshableSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar settingsLoadingIcon;

  @NonNull
  public final ImageView settingsRefreshButton;

  @NonNull
  public final AlarmTextView settingsSubtitle;

  @NonNull
  public final AlarmTextView settingsTitle;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Private, so bind is the only caller; bind constructs only after every lookup returned
   * non-null, which keeps each field non-null.
   */
  private BasicRefreshableSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar settingsLoadingIcon, @NonNull ImageView settingsRefreshButton,
      @NonNull AlarmTextView settingsSubtitle, @NonNull AlarmTextView settingsTitle,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.settingsLoadingIcon = settingsLoadingIcon;
    this.settingsRefreshButton = settingsRefreshButton;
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
  public static BasicRefreshableSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the view detached while parent still supplies its layout params;
    // attaching is done below instead. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.basic_refreshable_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicRefreshableSettingsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the failed view; if subtitle and
      // title are both absent, the message names settings_subtitle, the earlier check.
      id = R.id.settings_loading_icon;
      BrandedProgressBar settingsLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsLoadingIcon == null) {
        break missingId;
      }

      id = R.id.settings_refresh_button;
      ImageView settingsRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsRefreshButton == null) {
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

      // The root is cast, not looked up, so titleLayout and getRoot() return the same object, and
      // a root of any other class fails with ClassCastException rather than the missing-view
      // message.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new BasicRefreshableSettingsLayoutBinding((ConstraintLayout) rootView,
          settingsLoadingIcon, settingsRefreshButton, settingsSubtitle, settingsTitle, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
