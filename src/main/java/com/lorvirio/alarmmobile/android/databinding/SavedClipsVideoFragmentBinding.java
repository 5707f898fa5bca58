/*
 * Gives typed access to the root and five child views of one layout: a RecyclerView, a refresh
 * container, two text views and a progress bar. bind takes an already inflated view and looks up
 * each child by ID in order. It builds the binding only when all five are found; otherwise it
 * throws, naming the first missing ID. There is no inflate method here, so the view has to be
 * inflated elsewhere.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class SavedClipsVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView filteredResults;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AlarmTextView videoSavedClipsNoClips;

  @NonNull
  public final BrandedProgressBar videoSavedClipsProgressBar;

  private SavedClipsVideoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView filteredResults, @NonNull RecyclerView recyclerView,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout,
      @NonNull AlarmTextView videoSavedClipsNoClips,
      @NonNull BrandedProgressBar videoSavedClipsProgressBar) {
    this.rootView = rootView;
    this.filteredResults = filteredResults;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.videoSavedClipsNoClips = videoSavedClipsNoClips;
    this.videoSavedClipsProgressBar = videoSavedClipsProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedClipsVideoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and falls through to the throw, with id left at the
    // lookup that failed.
    missingId: {
      id = R.id.filtered_results;
      AlarmTextView filteredResults = ViewBindings.findChildViewById(rootView, id);
      if (filteredResults == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      AlarmSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.video_saved_clips_no_clips;
      AlarmTextView videoSavedClipsNoClips = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipsNoClips == null) {
        break missingId;
      }

      id = R.id.video_saved_clips_progress_bar;
      BrandedProgressBar videoSavedClipsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipsProgressBar == null) {
        break missingId;
      }

      // Casts rootView only after the five lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException rather than with the missing-ID error.
      return new SavedClipsVideoFragmentBinding((ConstraintLayout) rootView, filteredResults,
          recyclerView, swipeRefreshLayout, videoSavedClipsNoClips, videoSavedClipsProgressBar);
    }
    // If filtered_results is missing, id still equals R.id.filtered_results and the four later IDs
    // are never checked, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
