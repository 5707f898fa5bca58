/*
 * Binds a setting row holding a title and a range seek bar, found by id under a given root, to
 * typed fields. bind searches for the seek bar first and then the title, and builds the binding
 * only when both exist. Otherwise it throws an exception naming the first id it could not find.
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

public final class ThermostatSettingsSeekbarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSeekBar rangeSeekbar;

  @NonNull
  public final AlarmTextView settingsTitle;

  private ThermostatSettingsSeekbarItemBinding(@NonNull LinearLayout rootView,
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
  public static ThermostatSettingsSeekbarItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If range_seekbar is missing, the block is left before settings_title is searched, so the
    // error names range_seekbar whether or not the title exists.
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

      // The root passed in must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ThermostatSettingsSeekbarItemBinding((LinearLayout) rootView, rangeSeekbar,
          settingsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
