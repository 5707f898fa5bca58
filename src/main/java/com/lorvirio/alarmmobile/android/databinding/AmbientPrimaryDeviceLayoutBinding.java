/*
 * Binds the primary-device layout, a LinearLayout holding a single settings row, to a typed field.
 * inflate creates the view detached, optionally attaches it to the parent, and then calls bind.
 * bind finds the single required row and either wraps it together with the root or throws, naming
 * the row's id.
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

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientSettingsRowItem;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * The holder keeps only the root and the single row found by bind, and neither reference changes
 * after construction.
 */
public final class AmbientPrimaryDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AmbientSettingsRowItem currentDeviceRowItem;

  private AmbientPrimaryDeviceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AmbientSettingsRowItem currentDeviceRowItem) {
    this.rootView = rootView;
    this.currentDeviceRowItem = currentDeviceRowItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientPrimaryDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which is the view bind must search.
    View root = inflater.inflate(R.layout.ambient_primary_device_layout, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientPrimaryDeviceLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its id.
    int id;
    // With only one lookup, a break can happen in just one case, so any exception from this method
    // names current_device_row_item.
    missingId: {
      id = R.id.current_device_row_item;
      AmbientSettingsRowItem currentDeviceRowItem = ViewBindings.findChildViewById(rootView, id);
      if (currentDeviceRowItem == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the row is found, so a different root type fails
      // with a ClassCastException.
      return new AmbientPrimaryDeviceLayoutBinding((LinearLayout) rootView, currentDeviceRowItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
