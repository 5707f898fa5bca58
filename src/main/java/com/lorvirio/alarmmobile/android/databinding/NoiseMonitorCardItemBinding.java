/*
 * Binds the views of one noise_monitor_card_item, whose root is a ConstraintLayout holding two
 * Barriers, an ImageView and three AlarmTextViews. inflate inflates the resource and passes the
 * root to bind. bind looks up each child by ID and stops at the first missing one with a
 * NullPointerException naming it. Otherwise it returns a binding holding all six references.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class NoiseMonitorCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helper views with IDs of their own, so bind finds and checks
   * them the same way as the text and image views.
   */
  @NonNull
  public final Barrier monitorNameBarrier;

  @NonNull
  public final Barrier monitorStatusBarrier;

  @NonNull
  public final AlarmTextView noiseMonitorDescription;

  @NonNull
  public final ImageView noiseMonitorGlyph;

  @NonNull
  public final AlarmTextView noiseMonitorName;

  @NonNull
  public final AlarmTextView noiseMonitorStatus;

  private NoiseMonitorCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier monitorNameBarrier, @NonNull Barrier monitorStatusBarrier,
      @NonNull AlarmTextView noiseMonitorDescription, @NonNull ImageView noiseMonitorGlyph,
      @NonNull AlarmTextView noiseMonitorName, @NonNull AlarmTextView noiseMonitorStatus) {
    this.rootView = rootView;
    this.monitorNameBarrier = monitorNameBarrier;
    this.monitorStatusBarrier = monitorStatusBarrier;
    this.noiseMonitorDescription = noiseMonitorDescription;
    this.noiseMonitorGlyph = noiseMonitorGlyph;
    this.noiseMonitorName = noiseMonitorName;
    this.noiseMonitorStatus = noiseMonitorStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoiseMonitorCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout parameters. Attachment is decided by attachToParent
    // below, after inflation has finished.
    View root = inflater.inflate(R.layout.noise_monitor_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoiseMonitorCardItemBinding bind(@NonNull View rootView) {
    // Keeps the most recent ID, so the error path can name the lookup that failed.
    int id;
    // Break target for every null lookup. The checks run in the same order as the fields, barriers
    // first.
    missingId: {
      id = R.id.monitor_name_barrier;
      // findChildViewById looks below the root. The ConstraintLayout root itself comes from the
      // cast at the return.
      Barrier monitorNameBarrier = ViewBindings.findChildViewById(rootView, id);
      if (monitorNameBarrier == null) {
        break missingId;
      }

      id = R.id.monitor_status_barrier;
      Barrier monitorStatusBarrier = ViewBindings.findChildViewById(rootView, id);
      if (monitorStatusBarrier == null) {
        break missingId;
      }

      id = R.id.noise_monitor_description;
      AlarmTextView noiseMonitorDescription = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorDescription == null) {
        break missingId;
      }

      id = R.id.noise_monitor_glyph;
      ImageView noiseMonitorGlyph = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorGlyph == null) {
        break missingId;
      }

      // The same noise_monitor_name ID is bound in NoiseMonitorSettingsItemBinding. Here too it
      // must resolve to an AlarmTextView.
      id = R.id.noise_monitor_name;
      AlarmTextView noiseMonitorName = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorName == null) {
        break missingId;
      }

      id = R.id.noise_monitor_status;
      AlarmTextView noiseMonitorStatus = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the card root is not a ConstraintLayout.
      return new NoiseMonitorCardItemBinding((ConstraintLayout) rootView, monitorNameBarrier,
          monitorStatusBarrier, noiseMonitorDescription, noiseMonitorGlyph, noiseMonitorName,
          noiseMonitorStatus);
    }
    // Reached only after a break, with id naming the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
