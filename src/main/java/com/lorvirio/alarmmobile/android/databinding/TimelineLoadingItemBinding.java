/*
 * Binds a constraint layout that holds an end-of-results text view and a BrandedProgressBar,
 * giving callers typed access to both once bind succeeds. Both children are required: bind checks
 * them in declaration order and throws a NullPointerException naming the first one it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class TimelineLoadingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timelineEndOfResults;

  @NonNull
  public final BrandedProgressBar timelineProgressBar;

  private TimelineLoadingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timelineEndOfResults, @NonNull BrandedProgressBar timelineProgressBar) {
    this.rootView = rootView;
    this.timelineEndOfResults = timelineEndOfResults;
    this.timelineProgressBar = timelineProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineLoadingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeline_end_of_results;
      TextView timelineEndOfResults = ViewBindings.findChildViewById(rootView, id);
      if (timelineEndOfResults == null) {
        break missingId;
      }

      id = R.id.timeline_progress_bar;
      // findChildViewById returns the view typed to this variable, so a view with this id but of
      // another class fails here with a ClassCastException rather than the missing-view error.
      BrandedProgressBar timelineProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timelineProgressBar == null) {
        break missingId;
      }

      return new TimelineLoadingItemBinding((ConstraintLayout) rootView, timelineEndOfResults,
          timelineProgressBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
