/*
 * Binds a header laid out in a constraint layout root: a divider, a linear layout of icons, an
 * overflow text view and a time text view. bind resolves the four children one after another and
 * stores them in final public fields, so callers read them directly once the binding exists. Any
 * absent child aborts the whole bind with a NullPointerException, so no partial binding is
 * returned.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class TimelineMultipleEventsCollapsedHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View timelineMultipleEventsDivider;

  @NonNull
  public final LinearLayout timelineMultipleEventsIconContainer;

  @NonNull
  public final TextView timelineMultipleEventsOverflow;

  @NonNull
  public final TextView timelineMultipleEventsTime;

  private TimelineMultipleEventsCollapsedHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View timelineMultipleEventsDivider,
      @NonNull LinearLayout timelineMultipleEventsIconContainer,
      @NonNull TextView timelineMultipleEventsOverflow,
      @NonNull TextView timelineMultipleEventsTime) {
    this.rootView = rootView;
    this.timelineMultipleEventsDivider = timelineMultipleEventsDivider;
    this.timelineMultipleEventsIconContainer = timelineMultipleEventsIconContainer;
    this.timelineMultipleEventsOverflow = timelineMultipleEventsOverflow;
    this.timelineMultipleEventsTime = timelineMultipleEventsTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineMultipleEventsCollapsedHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; if several children are missing, the message names only the
      // first, here the divider.
      id = R.id.timeline_multiple_events_divider;
      View timelineMultipleEventsDivider = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsDivider == null) {
        break missingId;
      }

      id = R.id.timeline_multiple_events_icon_container;
      LinearLayout timelineMultipleEventsIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsIconContainer == null) {
        break missingId;
      }

      id = R.id.timeline_multiple_events_overflow;
      TextView timelineMultipleEventsOverflow = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsOverflow == null) {
        break missingId;
      }

      id = R.id.timeline_multiple_events_time;
      TextView timelineMultipleEventsTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsTime == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another type raises ClassCastException instead
      // of the missing-view error.
      return new TimelineMultipleEventsCollapsedHeaderBinding((ConstraintLayout) rootView,
          timelineMultipleEventsDivider, timelineMultipleEventsIconContainer,
          timelineMultipleEventsOverflow, timelineMultipleEventsTime);
    }
    // Reached only through a break, so id is always the identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
