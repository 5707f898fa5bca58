/*
 * Inflates or binds a ConstraintLayout whose single required child is a BrandedSwitch. inflate
 * always finishes with bind, so the same ID check applies whether the view was inflated here or
 * elsewhere. A missing toggle raises NullPointerException carrying its resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedSwitch;

public final class SecurityActionSheetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedSwitch toggle;

  private SecurityActionSheetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedSwitch toggle) {
    this.rootView = rootView;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityActionSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument inflate exists, so callers must give a parent, possibly null, and
    // say whether to attach. Passing the parent lets its layout params apply even when the view is
    // not attached.
    View root = inflater.inflate(R.layout.security_action_sheet_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. This step runs before bind, so a
      // bind failure leaves the view already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityActionSheetItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toggle;
      BrandedSwitch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new SecurityActionSheetItemBinding((ConstraintLayout) rootView, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
