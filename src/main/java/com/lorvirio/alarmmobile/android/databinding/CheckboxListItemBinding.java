/*
 * Binds a list row whose whole layout is a single AlarmCheckBox, exposing it both as the root and
 * as the checkbox field. inflate creates checkbox_list_item and bind casts the root, so no child
 * lookup can fail.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmCheckBox;

public final class CheckboxListItemBinding implements ViewBinding {
  @NonNull
  private final AlarmCheckBox rootView;

  @NonNull
  public final AlarmCheckBox checkbox;

  private CheckboxListItemBinding(@NonNull AlarmCheckBox rootView,
      @NonNull AlarmCheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public AlarmCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkbox_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxListItemBinding bind(@NonNull View rootView) {
    // With no child lookup, this test is the only place a null root is rejected; the cast below
    // would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The checkbox field is the root itself, so both references point at the same AlarmCheckBox.
    AlarmCheckBox checkbox = (AlarmCheckBox) rootView;

    return new CheckboxListItemBinding((AlarmCheckBox) rootView, checkbox);
  }
}
