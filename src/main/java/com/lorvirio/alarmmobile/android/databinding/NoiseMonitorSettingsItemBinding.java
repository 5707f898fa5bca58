/*
 * Binds the two required children of noise_monitor_settings_item, an RtlImageView and an
 * AlarmTextView, inside a ConstraintLayout root. inflate inflates the resource and forwards to
 * bind. bind returns a binding only when both lookups succeed.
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
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class NoiseMonitorSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView monitorArrow;

  @NonNull
  public final AlarmTextView noiseMonitorName;

  /**
   * Called only from bind, with views already checked for null.
   */
  private NoiseMonitorSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView monitorArrow, @NonNull AlarmTextView noiseMonitorName) {
    this.rootView = rootView;
    this.monitorArrow = monitorArrow;
    this.noiseMonitorName = noiseMonitorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoiseMonitorSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Adding the view to it is left to the check
    // below.
    View root = inflater.inflate(R.layout.noise_monitor_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoiseMonitorSettingsItemBinding bind(@NonNull View rootView) {
    int id;
    // With just two lookups, the error path can only report monitor_arrow or, once the arrow is
    // found, noise_monitor_name.
    missingId: {
      id = R.id.monitor_arrow;
      // The assignment casts the found view to RtlImageView, so a view of another type throws
      // ClassCastException.
      RtlImageView monitorArrow = ViewBindings.findChildViewById(rootView, id);
      if (monitorArrow == null) {
        break missingId;
      }

      id = R.id.noise_monitor_name;
      AlarmTextView noiseMonitorName = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorName == null) {
        break missingId;
      }

      return new NoiseMonitorSettingsItemBinding((ConstraintLayout) rootView, monitorArrow,
          noiseMonitorName);
    }
    // id names whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
