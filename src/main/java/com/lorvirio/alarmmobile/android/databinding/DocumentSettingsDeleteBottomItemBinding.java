/*
 * Binds the delete entry shown among the document settings bottom items. inflate creates it from
 * its layout and bind requires one AlarmButton beneath the LinearLayout root. When that button is
 * absent, bind throws a NullPointerException naming its id.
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
import com.lorvirio.alarmmobile.android.view.AlarmButton;

public final class DocumentSettingsDeleteBottomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an AlarmButton; another view class under this id throws ClassCastException during
   * bind.
   */
  @NonNull
  public final AlarmButton bottomItemDeleteButton;

  private DocumentSettingsDeleteBottomItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmButton bottomItemDeleteButton) {
    this.rootView = rootView;
    this.bottomItemDeleteButton = bottomItemDeleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSettingsDeleteBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies only layout parameters.
    View root = inflater.inflate(R.layout.document_settings_delete_bottom_item, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSettingsDeleteBottomItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its id.
    int id;
    // With one lookup, leaving this block always means bottom_item_delete_button was not found.
    missingId: {
      id = R.id.bottom_item_delete_button;
      AlarmButton bottomItemDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemDeleteButton == null) {
        break missingId;
      }

      // The root cast is the last check; a root that is not a LinearLayout fails with
      // ClassCastException.
      return new DocumentSettingsDeleteBottomItemBinding((LinearLayout) rootView,
          bottomItemDeleteButton);
    }
    // The message carries the full resource name of bottom_item_delete_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
