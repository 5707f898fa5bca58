/*
 * Binds an already inflated humidity control settings block whose FrameLayout root also serves as
 * humidityControlLayout. It exposes a header, a toggle switch, a RangeSeekBar, minimum and maximum
 * setpoint check boxes inside their own layout, and a note. bind is the only way to create a
 * binding. It checks the children in a fixed order and either returns a binding in which rootView
 * and humidityControlLayout are the same object, or throws naming the first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedCheckBox;
import com.lorvirio.alarmmobile.android.view.BrandedSwitch;
import com.lorvirio.alarmmobile.android.view.RangeSeekBar;

/**
 * A generated class to provide strongly-typed references to the IDs from a layout resource.
 */
public final class ThermostatSettingsHumidityControlSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout humidityCheckboxLayout;

  @NonNull
  public final BrandedCheckBox humidityCheckboxMaximumSetpoint;

  @NonNull
  public final BrandedCheckBox humidityCheckboxMinimumSetpoint;

  /**
   * Same object as rootView; bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final FrameLayout humidityControlLayout;

  @NonNull
  public final AlarmTextView humidityControlNote;

  @NonNull
  public final AlarmTextView humiditySetpointHeaderText;

  @NonNull
  public final BrandedSwitch humidityToggleSwitch;

  @NonNull
  public final RangeSeekBar thermostatHumidityRangeSeekbar;

  private ThermostatSettingsHumidityControlSettingsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout humidityCheckboxLayout,
      @NonNull BrandedCheckBox humidityCheckboxMaximumSetpoint,
      @NonNull BrandedCheckBox humidityCheckboxMinimumSetpoint,
      @NonNull FrameLayout humidityControlLayout, @NonNull AlarmTextView humidityControlNote,
      @NonNull AlarmTextView humiditySetpointHeaderText,
      @NonNull BrandedSwitch humidityToggleSwitch,
      @NonNull RangeSeekBar thermostatHumidityRangeSeekbar) {
    this.rootView = rootView;
    this.humidityCheckboxLayout = humidityCheckboxLayout;
    this.humidityCheckboxMaximumSetpoint = humidityCheckboxMaximumSetpoint;
    this.humidityCheckboxMinimumSetpoint = humidityCheckboxMinimumSetpoint;
    this.humidityControlLayout = humidityControlLayout;
    this.humidityControlNote = humidityControlNote;
    this.humiditySetpointHeaderText = humiditySetpointHeaderText;
    this.humidityToggleSwitch = humidityToggleSwitch;
    this.thermostatHumidityRangeSeekbar = thermostatHumidityRangeSeekbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a FrameLayout, and its descendants must carry every id below;
   * the root's own id is never searched for.
   */
  @NonNull
  public static ThermostatSettingsHumidityControlSettingsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first and breaks out here on null, so the throw below names the view
    // whose lookup failed, checked in declaration order.
    missingId: {
      id = R.id.humidity_checkbox_layout;
      LinearLayout humidityCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (humidityCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.humidity_checkbox_maximum_setpoint;
      BrandedCheckBox humidityCheckboxMaximumSetpoint = ViewBindings.findChildViewById(rootView, id);
      if (humidityCheckboxMaximumSetpoint == null) {
        break missingId;
      }

      id = R.id.humidity_checkbox_minimum_setpoint;
      BrandedCheckBox humidityCheckboxMinimumSetpoint = ViewBindings.findChildViewById(rootView, id);
      if (humidityCheckboxMinimumSetpoint == null) {
        break missingId;
      }

      // The root is the view bound as humidityControlLayout, so it is cast instead of looked up; a
      // non-FrameLayout root fails here with ClassCastException before the remaining lookups run.
      FrameLayout humidityControlLayout = (FrameLayout) rootView;

      id = R.id.humidity_control_note;
      AlarmTextView humidityControlNote = ViewBindings.findChildViewById(rootView, id);
      if (humidityControlNote == null) {
        break missingId;
      }

      id = R.id.humidity_setpoint_header_text;
      AlarmTextView humiditySetpointHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (humiditySetpointHeaderText == null) {
        break missingId;
      }

      id = R.id.humidity_toggle_switch;
      BrandedSwitch humidityToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (humidityToggleSwitch == null) {
        break missingId;
      }

      id = R.id.thermostat_humidity_range_seekbar;
      RangeSeekBar thermostatHumidityRangeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHumidityRangeSeekbar == null) {
        break missingId;
      }

      // The root was already cast above, so this second cast cannot fail here, and rootView and
      // humidityControlLayout end up as the same reference.
      return new ThermostatSettingsHumidityControlSettingsLayoutBinding((FrameLayout) rootView,
          humidityCheckboxLayout, humidityCheckboxMaximumSetpoint, humidityCheckboxMinimumSetpoint,
          humidityControlLayout, humidityControlNote, humiditySetpointHeaderText,
          humidityToggleSwitch, thermostatHumidityRangeSeekbar);
    }
    // Converts the numeric id into a resource name, e.g. one ending in id/humidity_toggle_switch,
    // so the NullPointerException message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
