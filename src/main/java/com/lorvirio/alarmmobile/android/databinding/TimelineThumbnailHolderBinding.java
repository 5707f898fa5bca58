/*
 * Wraps an already inflated view tree whose root must be a ConstraintLayout, holding typed
 * references to an ImageView and a BrandedProgressBar found beneath it. The only entry point is
 * bind, which looks up both children by ID and then either returns a binding holding them with the
 * root or throws, naming the first ID it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class TimelineThumbnailHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView timelineEventThumbnail;

  @NonNull
  public final BrandedProgressBar timelineEventThumbnailProgressBar;

  private TimelineThumbnailHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView timelineEventThumbnail,
      @NonNull BrandedProgressBar timelineEventThumbnailProgressBar) {
    this.rootView = rootView;
    this.timelineEventThumbnail = timelineEventThumbnail;
    this.timelineEventThumbnailProgressBar = timelineEventThumbnailProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineThumbnailHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id holding the ID
    // that failed. For example, a missing progress bar leaves id at
    // R.id.timeline_event_thumbnail_progress_bar, and the message names that resource.
    missingId: {
      id = R.id.timeline_event_thumbnail;
      ImageView timelineEventThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (timelineEventThumbnail == null) {
        break missingId;
      }

      id = R.id.timeline_event_thumbnail_progress_bar;
      BrandedProgressBar timelineEventThumbnailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timelineEventThumbnailProgressBar == null) {
        break missingId;
      }

      return new TimelineThumbnailHolderBinding((ConstraintLayout) rootView, timelineEventThumbnail,
          timelineEventThumbnailProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
