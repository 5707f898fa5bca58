/*
 * Binds the ambient_add_care_recipient_bottom_sheet layout: a LinearLayout root holding three
 * AlarmTextView buttons for cancel, create-new and existing-login, plus two divider views. The
 * inflate overloads produce the root and pass it to bind, which looks up the five children in a
 * fixed order. The first id that cannot be found ends the lookup and is named in a
 * NullPointerException; otherwise a binding with every field set is returned.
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
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientAddCareRecipientBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView cancelButton;

  @NonNull
  public final AlarmTextView createNewButton;

  /**
   * Both dividers are held as plain View, so any view type carrying divider_1 or divider_2
   * satisfies the lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final AlarmTextView existingLoginButton;

  private AmbientAddCareRecipientBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView cancelButton, @NonNull AlarmTextView createNewButton,
      @NonNull View divider1, @NonNull View divider2, @NonNull AlarmTextView existingLoginButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.createNewButton = createNewButton;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.existingLoginButton = existingLoginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientAddCareRecipientBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientAddCareRecipientBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // returning the sheet's own root, which bind requires. Attaching, when asked, is a separate
    // addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.ambient_add_care_recipient_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientAddCareRecipientBottomSheetBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    // For example, if cancel_button and create_new_button are found but divider_1 is not, the
    // block exits with id equal to R.id.divider_1 and the remaining two lookups are skipped.
    missingId: {
      id = R.id.cancel_button;
      AlarmTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.create_new_button;
      AlarmTextView createNewButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewButton == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.existing_login_button;
      AlarmTextView existingLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (existingLoginButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new AmbientAddCareRecipientBottomSheetBinding((LinearLayout) rootView, cancelButton,
          createNewButton, divider1, divider2, existingLoginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
