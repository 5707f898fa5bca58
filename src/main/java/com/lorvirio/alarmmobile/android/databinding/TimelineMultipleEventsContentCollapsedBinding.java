/*
 * Binds collapsed content made of a nested header binding, four thumbnail bindings, an overflow
 * text view and four optional frame layouts. bind walks the children in a fixed order and passes
 * the header and each thumbnail to their own bind methods, so a view missing deep inside a nested
 * layout surfaces as that nested class's exception. Required children end in the shared throw
 * below; the four frame layouts are looked up without touching id and are stored as found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class TimelineMultipleEventsContentCollapsedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimelineMultipleEventsCollapsedHeaderBinding header;

  public final FrameLayout thumbnailHolder1;

  public final FrameLayout thumbnailHolder2;

  public final FrameLayout thumbnailHolder3;

  public final FrameLayout thumbnailHolder4;

  /**
   * Each thumbnail field is a nested binding wrapping the view with the matching id, not the view
   * itself.
   */
  @NonNull
  public final TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail1;

  @NonNull
  public final TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail2;

  @NonNull
  public final TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail3;

  @NonNull
  public final TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail4;

  @NonNull
  public final TextView timelineMultipleEventsThumbnailOverflow;

  /**
   * The constructor only stores references; it checks nothing for null.
   */
  private TimelineMultipleEventsContentCollapsedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimelineMultipleEventsCollapsedHeaderBinding header,
      FrameLayout thumbnailHolder1, FrameLayout thumbnailHolder2,
      FrameLayout thumbnailHolder3, FrameLayout thumbnailHolder4,
      @NonNull TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail1,
      @NonNull TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail2,
      @NonNull TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail3,
      @NonNull TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail4,
      @NonNull TextView timelineMultipleEventsThumbnailOverflow) {
    this.rootView = rootView;
    this.header = header;
    this.thumbnailHolder1 = thumbnailHolder1;
    this.thumbnailHolder2 = thumbnailHolder2;
    this.thumbnailHolder3 = thumbnailHolder3;
    this.thumbnailHolder4 = thumbnailHolder4;
    this.timelineMultipleEventsThumbnail1 = timelineMultipleEventsThumbnail1;
    this.timelineMultipleEventsThumbnail2 = timelineMultipleEventsThumbnail2;
    this.timelineMultipleEventsThumbnail3 = timelineMultipleEventsThumbnail3;
    this.timelineMultipleEventsThumbnail4 = timelineMultipleEventsThumbnail4;
    this.timelineMultipleEventsThumbnailOverflow = timelineMultipleEventsThumbnailOverflow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineMultipleEventsContentCollapsedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // header is fetched as a plain View and handed to the header binding, whose bind throws with
      // its own missing id if a view inside the header is absent.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      TimelineMultipleEventsCollapsedHeaderBinding binding_header = TimelineMultipleEventsCollapsedHeaderBinding.bind(header);

      // The thumbnail holders are optional in the layout and may be null.
      FrameLayout thumbnailHolder1 = ViewBindings.findChildViewById(rootView, R.id.thumbnail_holder_1);

      FrameLayout thumbnailHolder2 = ViewBindings.findChildViewById(rootView, R.id.thumbnail_holder_2);

      FrameLayout thumbnailHolder3 = ViewBindings.findChildViewById(rootView, R.id.thumbnail_holder_3);

      FrameLayout thumbnailHolder4 = ViewBindings.findChildViewById(rootView, R.id.thumbnail_holder_4);

      // id is set again here because the optional lookups above left it at R.id.header; from here
      // on every required lookup updates it before searching.
      id = R.id.timeline_multiple_events_thumbnail_1;
      View timelineMultipleEventsThumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsThumbnail1 == null) {
        break missingId;
      }
      // Each thumbnail is bound right after its check, so if the first thumbnail's inner views are
      // missing, bind fails there before thumbnails two to four are even looked up.
      TimelineThumbnailHolderBinding binding_timelineMultipleEventsThumbnail1 = TimelineThumbnailHolderBinding.bind(timelineMultipleEventsThumbnail1);

      id = R.id.timeline_multiple_events_thumbnail_2;
      View timelineMultipleEventsThumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsThumbnail2 == null) {
        break missingId;
      }
      TimelineThumbnailHolderBinding binding_timelineMultipleEventsThumbnail2 = TimelineThumbnailHolderBinding.bind(timelineMultipleEventsThumbnail2);

      id = R.id.timeline_multiple_events_thumbnail_3;
      View timelineMultipleEventsThumbnail3 = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsThumbnail3 == null) {
        break missingId;
      }
      TimelineThumbnailHolderBinding binding_timelineMultipleEventsThumbnail3 = TimelineThumbnailHolderBinding.bind(timelineMultipleEventsThumbnail3);

      id = R.id.timeline_multiple_events_thumbnail_4;
      View timelineMultipleEventsThumbnail4 = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsThumbnail4 == null) {
        break missingId;
      }
      TimelineThumbnailHolderBinding binding_timelineMultipleEventsThumbnail4 = TimelineThumbnailHolderBinding.bind(timelineMultipleEventsThumbnail4);

      // The overflow text view is checked last; a layout lacking only it still binds the header
      // and all four thumbnails before throwing.
      id = R.id.timeline_multiple_events_thumbnail_overflow;
      TextView timelineMultipleEventsThumbnailOverflow = ViewBindings.findChildViewById(rootView, id);
      if (timelineMultipleEventsThumbnailOverflow == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the four frame layouts are passed through
      // exactly as the lookups returned them, null included.
      return new TimelineMultipleEventsContentCollapsedBinding((ConstraintLayout) rootView,
          binding_header, thumbnailHolder1, thumbnailHolder2, thumbnailHolder3, thumbnailHolder4,
          binding_timelineMultipleEventsThumbnail1, binding_timelineMultipleEventsThumbnail2,
          binding_timelineMultipleEventsThumbnail3, binding_timelineMultipleEventsThumbnail4,
          timelineMultipleEventsThumbnailOverflow);
    }
    // Every break in this method lands here; id names the required child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
