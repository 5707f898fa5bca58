/*
 * Binds a layout whose root is a ScrollView holding one required LinearLayout with the ID
 * select_a_thermostat_list. inflate builds the tree from R.layout.select_device_layout, and bind
 * looks up the list and stores it together with the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class SelectDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout selectAThermostatList;

  private SelectDeviceLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout selectAThermostatList) {
    this.rootView = rootView;
    this.selectAThermostatList = selectAThermostatList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root. That root is added to
    // parent only when attachToParent is true, so parent must be non-null then.
    View root = inflater.inflate(R.layout.select_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDeviceLayoutBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.select_a_thermostat_list;
      LinearLayout selectAThermostatList = ViewBindings.findChildViewById(rootView, id);
      if (selectAThermostatList == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ScrollView, otherwise it throws
      // ClassCastException.
      return new SelectDeviceLayoutBinding((ScrollView) rootView, selectAThermostatList);
    }
    // This is reached only when the list lookup returned null, so id is
    // R.id.select_a_thermostat_list and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
