/*
 * Binds the thermostat_remote_temp_sensor_row layout, a ConstraintLayout row holding a check box,
 * a horizontal guideline, the sensor's name and temperature, a humidity value with its glyph, and
 * a status glyph. inflate builds the row and hands its root to bind. bind resolves each child by
 * id in turn and either returns a binding with all seven references or throws naming the first id
 * it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedCheckBox;

/**
 * A generated class to provide strongly-typed references to the IDs from a layout resource.
 */
public final class ThermostatRemoteTempSensorRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedCheckBox tempSensorCheckBox;

  /**
   * A Guideline is looked up like any other child, so it must be present in the inflated tree even
   * though it draws nothing.
   */
  @NonNull
  public final Guideline tempSensorHorizontalGuideline;

  @NonNull
  public final AlarmTextView tempSensorHumidity;

  @NonNull
  public final ImageView tempSensorHumidityGlyph;

  @NonNull
  public final AlarmTextView tempSensorName;

  @NonNull
  public final ImageView tempSensorStatusGlyph;

  @NonNull
  public final AlarmTextView tempSensorTemp;

  private ThermostatRemoteTempSensorRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedCheckBox tempSensorCheckBox,
      @NonNull Guideline tempSensorHorizontalGuideline,
      @NonNull AlarmTextView tempSensorHumidity, @NonNull ImageView tempSensorHumidityGlyph,
      @NonNull AlarmTextView tempSensorName, @NonNull ImageView tempSensorStatusGlyph,
      @NonNull AlarmTextView tempSensorTemp) {
    this.rootView = rootView;
    this.tempSensorCheckBox = tempSensorCheckBox;
    this.tempSensorHorizontalGuideline = tempSensorHorizontalGuideline;
    this.tempSensorHumidity = tempSensorHumidity;
    this.tempSensorHumidityGlyph = tempSensorHumidityGlyph;
    this.tempSensorName = tempSensorName;
    this.tempSensorStatusGlyph = tempSensorStatusGlyph;
    this.tempSensorTemp = tempSensorTemp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Pass the list container as parent to get layout params of its type; with attachToParent false
   * the caller adds the row, with true it is added here, and true with a null parent throws at
   * addView.
   */
  @NonNull
  public static ThermostatRemoteTempSensorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the row root itself, which bind requires; true
    // would return parent instead.
    View root = inflater.inflate(R.layout.thermostat_remote_temp_sensor_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatRemoteTempSensorRowBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the block is left with id still set to the failing view's id, so the throw
    // below reports that view; lookups run in declaration order and stop at the first miss.
    missingId: {
      id = R.id.temp_sensor_check_box;
      BrandedCheckBox tempSensorCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorCheckBox == null) {
        break missingId;
      }

      id = R.id.temp_sensor_horizontal_guideline;
      Guideline tempSensorHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.temp_sensor_humidity;
      AlarmTextView tempSensorHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorHumidity == null) {
        break missingId;
      }

      id = R.id.temp_sensor_humidity_glyph;
      ImageView tempSensorHumidityGlyph = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorHumidityGlyph == null) {
        break missingId;
      }

      id = R.id.temp_sensor_name;
      AlarmTextView tempSensorName = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorName == null) {
        break missingId;
      }

      id = R.id.temp_sensor_status_glyph;
      ImageView tempSensorStatusGlyph = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorStatusGlyph == null) {
        break missingId;
      }

      id = R.id.temp_sensor_temp;
      AlarmTextView tempSensorTemp = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorTemp == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails with
      // ClassCastException, and only after all lookups have passed.
      return new ThermostatRemoteTempSensorRowBinding((ConstraintLayout) rootView,
          tempSensorCheckBox, tempSensorHorizontalGuideline, tempSensorHumidity,
          tempSensorHumidityGlyph, tempSensorName, tempSensorStatusGlyph, tempSensorTemp);
    }
    // Turns the failing id into its resource name, e.g. one ending in id/temp_sensor_temp, so the
    // exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
