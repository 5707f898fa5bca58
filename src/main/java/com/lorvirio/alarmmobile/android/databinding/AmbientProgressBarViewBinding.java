/*
 * Binds the ambient progress-bar widget layout, which shows a circular bar, an icon, a value and a
 * value label, to typed fields on a ConstraintLayout root. inflate builds the layout, optionally
 * attaches it, and then calls bind on the root. bind looks for the four children in order and
 * either returns a holder with all of them or throws naming the first one missing.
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

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.CircularProgressBarView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * The holder only gives access to the views; setting the bar's progress or the value text is done
 * through these fields by the calling code.
 */
public final class AmbientProgressBarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressBarView circularProgressBar;

  @NonNull
  public final RtlImageView progressBarIcon;

  @NonNull
  public final AlarmTextView progressBarValue;

  @NonNull
  public final AlarmTextView progressBarValueLabel;

  /**
   * Constructor arguments follow the lookup order in bind, and each one is stored unchanged in its
   * final field.
   */
  private AmbientProgressBarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressBarView circularProgressBar,
      @NonNull RtlImageView progressBarIcon, @NonNull AlarmTextView progressBarValue,
      @NonNull AlarmTextView progressBarValueLabel) {
    this.rootView = rootView;
    this.circularProgressBar = circularProgressBar;
    this.progressBarIcon = progressBarIcon;
    this.progressBarValue = progressBarValue;
    this.progressBarValueLabel = progressBarValueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientProgressBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of the parent, which bind needs; parent
    // provides only layout params.
    View root = inflater.inflate(R.layout.ambient_progress_bar_view, parent, false);
    // A null parent together with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientProgressBarViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The shared id variable tracks the current step, so a break leaves the failing id in it. If
    // progress_bar_value is missing, the bar and icon have already been found, and the label is
    // never looked up.
    missingId: {
      id = R.id.circular_progress_bar;
      CircularProgressBarView circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_icon;
      RtlImageView progressBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressBarIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar_value;
      AlarmTextView progressBarValue = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValue == null) {
        break missingId;
      }

      id = R.id.progress_bar_value_label;
      AlarmTextView progressBarValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValueLabel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all four lookups, so an unexpected root type
      // leads to a ClassCastException instead of the missing-view message.
      return new AmbientProgressBarViewBinding((ConstraintLayout) rootView, circularProgressBar,
          progressBarIcon, progressBarValue, progressBarValueLabel);
    }
    // The integer id becomes its full resource name, so the message identifies the missing child
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
