/*
 * Wraps a single-setting row, a title plus a RangeSeekBar, so callers get typed references to its
 * children instead of searching by id. bind is the entry point: it fetches range_seekbar and then
 * settings_title from below the given root. It passes both, with the root, to the private
 * constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.RangeSeekBar;

public final class ThermostatSettingsSeekbarSingleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSeekBar rangeSeekbar;

  @NonNull
  public final AlarmTextView settingsTitle;

  private ThermostatSettingsSeekbarSingleItemBinding(@NonNull LinearLayout rootView,
      @NonNull RangeSeekBar rangeSeekbar, @NonNull AlarmTextView settingsTitle) {
    this.rootView = rootView;
    this.rangeSeekbar = rangeSeekbar;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatSettingsSeekbarSingleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order and stop at the first null, which leaves id set to that
    // view's resource id for the error below.
    missingId: {
      id = R.id.range_seekbar;
      RangeSeekBar rangeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout holds only when the root view given to bind is a LinearLayout;
      // any other type throws ClassCastException here.
      return new ThermostatSettingsSeekbarSingleItemBinding((LinearLayout) rootView, rangeSeekbar,
          settingsTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
