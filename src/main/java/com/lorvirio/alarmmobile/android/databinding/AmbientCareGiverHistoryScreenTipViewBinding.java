/*
 * Wraps an existing view tree rooted at a ConstraintLayout, exposing a dot view and an
 * AlarmTextView. There is no inflate, so it binds views built elsewhere, such as a tip inside
 * another layout. A missing child makes bind throw a NullPointerException carrying the resource
 * name of its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientCareGiverHistoryScreenTipViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View tipDot;

  @NonNull
  public final AlarmTextView tipText;

  private AmbientCareGiverHistoryScreenTipViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View tipDot, @NonNull AlarmTextView tipText) {
    this.rootView = rootView;
    this.tipDot = tipDot;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverHistoryScreenTipViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.tip_dot;
      View tipDot = ViewBindings.findChildViewById(rootView, id);
      if (tipDot == null) {
        break missingId;
      }

      id = R.id.tip_text;
      AlarmTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast runs only after both children are found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new AmbientCareGiverHistoryScreenTipViewBinding((ConstraintLayout) rootView, tipDot,
          tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
