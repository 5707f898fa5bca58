/*
 * Binds the remove-device step of the app setting migration flow to typed fields: a continue
 * button, a radio-button selection layout, a note text and a header and description. inflate
 * creates the layout and passes its root to bind, and bind may also be called on an existing root.
 * bind looks up five children by id in a fixed order and throws on the first one missing, so a
 * returned binding never holds a missing view. Fields are final and set only through the private
 * constructor that bind calls.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.UserEngagementRadioButtonLayout;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AppSettingMigrationRemoveDeviceLayoutBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the received view to RelativeLayout, so another root type
   * raises ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionButton appMigrationContinueButton;

  /**
   * Selection control typed as UserEngagementRadioButtonLayout; the view found under its id must
   * be that class for bind to succeed.
   */
  @NonNull
  public final UserEngagementRadioButtonLayout appMigrationRemoveSelection;

  @NonNull
  public final AlarmTextView keepingOldDeviceNoteTextView;

  @NonNull
  public final AlarmTextView userEngagementPageDescription;

  @NonNull
  public final AlarmTextView userEngagementSetupPageHeader;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private AppSettingMigrationRemoveDeviceLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionButton appMigrationContinueButton,
      @NonNull UserEngagementRadioButtonLayout appMigrationRemoveSelection,
      @NonNull AlarmTextView keepingOldDeviceNoteTextView,
      @NonNull AlarmTextView userEngagementPageDescription,
      @NonNull AlarmTextView userEngagementSetupPageHeader) {
    this.rootView = rootView;
    this.appMigrationContinueButton = appMigrationContinueButton;
    this.appMigrationRemoveSelection = appMigrationRemoveSelection;
    this.keepingOldDeviceNoteTextView = keepingOldDeviceNoteTextView;
    this.userEngagementPageDescription = userEngagementPageDescription;
    this.userEngagementSetupPageHeader = userEngagementSetupPageHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingMigrationRemoveDeviceLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the layout root rather than parent;
    // attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.app_setting_migration_remove_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingMigrationRemoveDeviceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block that every failed lookup leaves early; id is set before each search, so after
    // a break it holds the id of the view that was not found.
    missingId: {
      // Lookup order decides which view is reported when several are absent, e.g. if both the
      // continue button and the header are missing, the continue button is named.
      id = R.id.app_migration_continue_button;
      ActionButton appMigrationContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationContinueButton == null) {
        break missingId;
      }

      id = R.id.app_migration_remove_selection;
      UserEngagementRadioButtonLayout appMigrationRemoveSelection = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationRemoveSelection == null) {
        break missingId;
      }

      id = R.id.keeping_old_device_note_text_view;
      AlarmTextView keepingOldDeviceNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (keepingOldDeviceNoteTextView == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_description;
      AlarmTextView userEngagementPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageDescription == null) {
        break missingId;
      }

      id = R.id.user_engagement_setup_page_header;
      AlarmTextView userEngagementSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementSetupPageHeader == null) {
        break missingId;
      }

      // Reached only once all five lookups return non-null views; the cast root is stored next to
      // them.
      return new AppSettingMigrationRemoveDeviceLayoutBinding((RelativeLayout) rootView,
          appMigrationContinueButton, appMigrationRemoveSelection, keepingOldDeviceNoteTextView,
          userEngagementPageDescription, userEngagementSetupPageHeader);
    }
    // Resolves the missing id to its resource name for a readable message; the failure surfaces as
    // an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
