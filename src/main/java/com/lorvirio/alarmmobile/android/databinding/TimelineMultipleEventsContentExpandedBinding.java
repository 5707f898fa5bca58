/*
 * Binds expanded content whose root constraint layout also serves as the contentExpanded field.
 * bind requires three children, a collapse button of type RtlImageView, a list container and a
 * time text view, and throws a NullPointerException naming the first one it cannot find.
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
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class TimelineMultipleEventsContentExpandedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so getRoot() and this field return one instance; nothing inside the
   * root is searched for it.
   */
  @NonNull
  public final ConstraintLayout contentExpanded;

  @NonNull
  public final RtlImageView timelineMultipleEventsCollapseButton;

  @NonNull
  public final LinearLayout timelineMultipleEventsListContainer;

  @NonNull
  public final TextView timelineMultipleEventsTime;

  private TimelineMultipleEventsContentExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentExpanded,
      @NonNull RtlImageView timelineMultipleEventsCollapseButton,
      @NonNull LinearLayout timelineMultipleEventsListContainer,
      @NonNull TextView timelineMultipleEventsTime) {
    this.rootView = rootView;
    this.contentExpanded = contentExpanded;
    this.timelineMultipleEventsCollapseButton = timelineMultipleEventsCollapseButton;
    this.timelineMultipleEventsListContainer = timelineMultipleEventsListContainer;
    this.timelineMultipleEventsTime = timelineMultipleEventsTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineMultipleEventsContentExpandedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is cast rather than searched for, so this step cannot hit the missing-view
      // error; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentExpanded = (ConstraintLayout) rootView;

      id = R.id.timeline_multiple_events_collapse_button;
      RtlImageView timelineMultipleEventsCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsCollapseButton == null) {
        break missingId;
      }

      id = R.id.timeline_multiple_events_list_container;
      LinearLayout timelineMultipleEventsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsListContainer == null) {
        break missingId;
      }

      // The collapsed header binding looks up this same id; findChildViewById only searches below
      // the root it is given, so the two lookups do not clash.
      id = R.id.timeline_multiple_events_time;
      TextView timelineMultipleEventsTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsTime == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same view as contentExpanded.
      return new TimelineMultipleEventsContentExpandedBinding((ConstraintLayout) rootView,
          contentExpanded, timelineMultipleEventsCollapseButton,
          timelineMultipleEventsListContainer, timelineMultipleEventsTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
