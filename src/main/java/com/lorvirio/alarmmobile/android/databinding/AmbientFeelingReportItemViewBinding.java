/*
 * Binds a feeling-report row layout. inflate builds it, and bind finds the feeling icon, the time
 * text and a vertical Guideline, all required, then wraps them with the ConstraintLayout root. The
 * Guideline is looked up like any other child, so a layout without vertical_guide_line cannot be
 * bound even though a Guideline only positions other views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.ambient.core.widgets.AmbientFeelingImageView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientFeelingReportItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmbientFeelingImageView feelingStatusIcon;

  @NonNull
  public final AlarmTextView feelingStatusTime;

  @NonNull
  public final Guideline verticalGuideLine;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private AmbientFeelingReportItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmbientFeelingImageView feelingStatusIcon,
      @NonNull AlarmTextView feelingStatusTime, @NonNull Guideline verticalGuideLine) {
    this.rootView = rootView;
    this.feelingStatusIcon = feelingStatusIcon;
    this.feelingStatusTime = feelingStatusTime;
    this.verticalGuideLine = verticalGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientFeelingReportItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ambient_feeling_report_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientFeelingReportItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the constructor to the throw. Checks run icon, time, guideline,
    // so the earliest missing one is the ID reported.
    missingId: {
      id = R.id.feeling_status_icon;
      AmbientFeelingImageView feelingStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (feelingStatusIcon == null) {
        break missingId;
      }

      id = R.id.feeling_status_time;
      AlarmTextView feelingStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (feelingStatusTime == null) {
        break missingId;
      }

      id = R.id.vertical_guide_line;
      Guideline verticalGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideLine == null) {
        break missingId;
      }

      // The root is cast unchecked; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new AmbientFeelingReportItemViewBinding((ConstraintLayout) rootView, feelingStatusIcon,
          feelingStatusTime, verticalGuideLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
