/*
 * Holds the views of a settings text-entry layout: a LinearLayout root, a BrandedEditText and a
 * TextInputLayout. inflate builds the tree from R.layout.settings_edittext and passes its root to
 * bind. bind finds both required views below the root and throws NullPointerException naming the
 * first ID it cannot find. The resulting object keeps only final references to these views.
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
import com.lorvirio.alarmmobile.android.view.BrandedEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SettingsEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedEditText settingsEditText;

  @NonNull
  public final TextInputLayout settingsTextInputLayout;

  private SettingsEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedEditText settingsEditText,
      @NonNull TextInputLayout settingsTextInputLayout) {
    this.rootView = rootView;
    this.settingsEditText = settingsEditText;
    this.settingsTextInputLayout = settingsTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the LinearLayout root rather than parent. The root is attached only
    // when attachToParent is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.settings_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEdittextBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // id is updated before each lookup. If settings_edit_text is found but
    // settings_text_input_layout is not, id ends as R.id.settings_text_input_layout, and that name
    // goes into the message.
    missingId: {
      id = R.id.settings_edit_text;
      // The lookup searches the descendants of rootView and returns null when no view carries this
      // ID.
      BrandedEditText settingsEditText = ViewBindings.findChildViewById(rootView, id);
      if (settingsEditText == null) {
        break missingId;
      }

      id = R.id.settings_text_input_layout;
      TextInputLayout settingsTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsTextInputLayout == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout, and it runs only after both
      // lookups have succeeded.
      return new SettingsEdittextBinding((LinearLayout) rootView, settingsEditText,
          settingsTextInputLayout);
    }
    // This is reached only by a break. getResourceName gives the package:type/name form of the
    // failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
