/*
 * Binds the thermostat_remote_temperature_sensors_fragment layout: an averaging header and two
 * sections, occupied and select, each with a heading, a divider and a LinearLayout list. The lists
 * are typed as LinearLayout, so code can add child views to them without a cast. inflate produces
 * the tree without attaching it, attaches it only on request, then calls bind. bind checks all
 * seven children in a fixed order and throws naming the first one absent.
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

/**
 * A generated class to provide strongly-typed references to the IDs from a layout resource.
 */
public final class ThermostatRemoteTemperatureSensorsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView averagingEnabledHeader;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup, but only base View
   * methods are available without a cast.
   */
  @NonNull
  public final View occupiedHeadingDivider;

  @NonNull
  public final AlarmTextView occupiedRemoteTempSensorsHeading;

  /**
   * Container for the occupied section's entries; views added here are arranged by the
   * LinearLayout's own orientation.
   */
  @NonNull
  public final LinearLayout occupiedRemoteTempSensorsList;

  @NonNull
  public final View selectHeadingDivider;

  @NonNull
  public final AlarmTextView selectRemoteTempSensorsHeading;

  @NonNull
  public final LinearLayout selectRemoteTempSensorsList;

  private ThermostatRemoteTemperatureSensorsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView averagingEnabledHeader, @NonNull View occupiedHeadingDivider,
      @NonNull AlarmTextView occupiedRemoteTempSensorsHeading,
      @NonNull LinearLayout occupiedRemoteTempSensorsList, @NonNull View selectHeadingDivider,
      @NonNull AlarmTextView selectRemoteTempSensorsHeading,
      @NonNull LinearLayout selectRemoteTempSensorsList) {
    this.rootView = rootView;
    this.averagingEnabledHeader = averagingEnabledHeader;
    this.occupiedHeadingDivider = occupiedHeadingDivider;
    this.occupiedRemoteTempSensorsHeading = occupiedRemoteTempSensorsHeading;
    this.occupiedRemoteTempSensorsList = occupiedRemoteTempSensorsList;
    this.selectHeadingDivider = selectHeadingDivider;
    this.selectRemoteTempSensorsHeading = selectRemoteTempSensorsHeading;
    this.selectRemoteTempSensorsList = selectRemoteTempSensorsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent lets the root get layout params of the parent's type; the inflater itself never
   * attaches, and attaching happens only through the explicit addView below.
   */
  @NonNull
  public static ThermostatRemoteTemperatureSensorsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thermostat_remote_temperature_sensors_fragment, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatRemoteTemperatureSensorsFragmentBinding bind(@NonNull View rootView) {
    // Always names the lookup currently being tried, so when the labeled block is left early it
    // identifies the absent view for the message.
    int id;
    missingId: {
      id = R.id.averaging_enabled_header;
      // findChildViewById is generic and its result is cast to the variable's type, so a child
      // with this id but of another class fails with ClassCastException rather than the
      // missing-view error.
      AlarmTextView averagingEnabledHeader = ViewBindings.findChildViewById(rootView, id);
      if (averagingEnabledHeader == null) {
        break missingId;
      }

      id = R.id.occupied_heading_divider;
      View occupiedHeadingDivider = ViewBindings.findChildViewById(rootView, id);
      if (occupiedHeadingDivider == null) {
        break missingId;
      }

      id = R.id.occupied_remote_temp_sensors_heading;
      AlarmTextView occupiedRemoteTempSensorsHeading = ViewBindings.findChildViewById(rootView, id);
      if (occupiedRemoteTempSensorsHeading == null) {
        break missingId;
      }

      id = R.id.occupied_remote_temp_sensors_list;
      LinearLayout occupiedRemoteTempSensorsList = ViewBindings.findChildViewById(rootView, id);
      if (occupiedRemoteTempSensorsList == null) {
        break missingId;
      }

      id = R.id.select_heading_divider;
      View selectHeadingDivider = ViewBindings.findChildViewById(rootView, id);
      if (selectHeadingDivider == null) {
        break missingId;
      }

      id = R.id.select_remote_temp_sensors_heading;
      AlarmTextView selectRemoteTempSensorsHeading = ViewBindings.findChildViewById(rootView, id);
      if (selectRemoteTempSensorsHeading == null) {
        break missingId;
      }

      id = R.id.select_remote_temp_sensors_list;
      LinearLayout selectRemoteTempSensorsList = ViewBindings.findChildViewById(rootView, id);
      if (selectRemoteTempSensorsList == null) {
        break missingId;
      }

      // All seven children were found; the root is cast to LinearLayout and passed along with
      // them.
      return new ThermostatRemoteTemperatureSensorsFragmentBinding((LinearLayout) rootView,
          averagingEnabledHeader, occupiedHeadingDivider, occupiedRemoteTempSensorsHeading,
          occupiedRemoteTempSensorsList, selectHeadingDivider, selectRemoteTempSensorsHeading,
          selectRemoteTempSensorsList);
    }
    // Resolves the failing numeric id to its resource name, e.g. one ending in
    // id/select_remote_temp_sensors_list, so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
