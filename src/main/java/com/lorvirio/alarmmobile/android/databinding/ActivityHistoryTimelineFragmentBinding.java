/*
 * Holds typed references to the views of the activity_history_timeline_fragment layout, whose root
 * is an AlarmSwipeRefreshLayout holding an error text, a progress bar and a RecyclerView. inflate
 * builds the view tree detached, can add it to a parent, and hands it to bind. bind looks up each
 * child by id in a fixed order and either returns a binding or throws an exception naming the
 * first view it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class ActivityHistoryTimelineFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final AlarmTextView activityHistoryTimelineError;

  @NonNull
  public final BrandedProgressBar activityHistoryTimelineProgressBar;

  @NonNull
  public final RecyclerView activityHistoryTimelineRecyclerView;

  /**
   * Not a child: bind assigns the root view itself to this field, so it and getRoot() return the
   * same object.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout activityHistoryTimelineSwipeRefreshLayout;

  private ActivityHistoryTimelineFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull AlarmTextView activityHistoryTimelineError,
      @NonNull BrandedProgressBar activityHistoryTimelineProgressBar,
      @NonNull RecyclerView activityHistoryTimelineRecyclerView,
      @NonNull AlarmSwipeRefreshLayout activityHistoryTimelineSwipeRefreshLayout) {
    this.rootView = rootView;
    this.activityHistoryTimelineError = activityHistoryTimelineError;
    this.activityHistoryTimelineProgressBar = activityHistoryTimelineProgressBar;
    this.activityHistoryTimelineRecyclerView = activityHistoryTimelineRecyclerView;
    this.activityHistoryTimelineSwipeRefreshLayout = activityHistoryTimelineSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still gives the root layout params from parent, but
    // returns the layout's own root, which bind needs. Attaching is a separate addView, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_history_timeline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryTimelineFragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's resource id, so
    // only the first missing view in this order is reported. For example, if the error text is
    // found but the progress bar is not, the exception names
    // activity_history_timeline_progress_bar and the RecyclerView is never looked up.
    missingId: {
      id = R.id.activity_history_timeline_error;
      AlarmTextView activityHistoryTimelineError = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryTimelineError == null) {
        break missingId;
      }

      id = R.id.activity_history_timeline_progress_bar;
      BrandedProgressBar activityHistoryTimelineProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryTimelineProgressBar == null) {
        break missingId;
      }

      id = R.id.activity_history_timeline_recycler_view;
      RecyclerView activityHistoryTimelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryTimelineRecyclerView == null) {
        break missingId;
      }

      // The root itself fills this slot. The cast throws ClassCastException if the layout's root
      // is some other type.
      AlarmSwipeRefreshLayout activityHistoryTimelineSwipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      return new ActivityHistoryTimelineFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          activityHistoryTimelineError, activityHistoryTimelineProgressBar,
          activityHistoryTimelineRecyclerView, activityHistoryTimelineSwipeRefreshLayout);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
