/*
 * Binds the reminder entry among the document settings bottom items. inflate creates it from its
 * layout, and bind requires one DefaultButton beneath the LinearLayout root. If that button cannot
 * be found, bind throws a NullPointerException naming its id.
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
import com.lorvirio.alarmmobile.android.view.DefaultButton;

public final class DocumentSettingsReminderBottomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a DefaultButton; another view class under this id throws ClassCastException during
   * bind.
   */
  @NonNull
  public final DefaultButton bottomItemSetReminderButton;

  private DocumentSettingsReminderBottomItemBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultButton bottomItemSetReminderButton) {
    this.rootView = rootView;
    this.bottomItemSetReminderButton = bottomItemSetReminderButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSettingsReminderBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies only layout parameters.
    View root = inflater.inflate(R.layout.document_settings_reminder_bottom_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSettingsReminderBottomItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its id.
    int id;
    // The single lookup means a break here always points at bottom_item_set_reminder_button.
    missingId: {
      id = R.id.bottom_item_set_reminder_button;
      DefaultButton bottomItemSetReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemSetReminderButton == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check, made only after the button is found.
      return new DocumentSettingsReminderBottomItemBinding((LinearLayout) rootView,
          bottomItemSetReminderButton);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
