/*
 * Binds the nickname-edit layout to a single typed field. inflate builds the tree from
 * R.layout.ambient_edit_name_layout, and bind looks up the one required BrandedEditText and stores
 * it with the LinearLayout root.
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

public final class AmbientEditNameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedEditText nicknameEditText;

  private AmbientEditNameLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedEditText nicknameEditText) {
    this.rootView = rootView;
    this.nicknameEditText = nicknameEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientEditNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the parent only supplies layout params
    // here and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ambient_edit_name_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientEditNameLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out on a null lookup skips construction and falls through to the exception that
    // names the ID.
    missingId: {
      id = R.id.nickname_edit_text;
      BrandedEditText nicknameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEditText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new AmbientEditNameLayoutBinding((LinearLayout) rootView, nicknameEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
