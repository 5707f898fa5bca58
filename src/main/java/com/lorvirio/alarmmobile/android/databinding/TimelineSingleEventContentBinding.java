/*
 * Binds a single event's content layout: two dividers, a glyph image, name, status and time text
 * views, a nested thumbnail binding and an optional whitespace view. inflate creates the layout
 * from its resource and then calls bind, while bind also works on a view that is already inflated,
 * as when TimelineSingleEventItemBinding binds it inside its card. bind checks the required
 * children in a fixed order and throws a NullPointerException naming the first absent one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class TimelineSingleEventContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View timelineSingleEventDivider;

  @NonNull
  public final View timelineSingleEventDividerBottom;

  @NonNull
  public final ImageView timelineSingleEventGlyph;

  @NonNull
  public final TextView timelineSingleEventName;

  @NonNull
  public final TextView timelineSingleEventStatus;

  @NonNull
  public final TimelineThumbnailHolderBinding timelineSingleEventThumbnail;

  public final View timelineSingleEventThumbnailWhitespace;

  @NonNull
  public final TextView timelineSingleEventTime;

  private TimelineSingleEventContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View timelineSingleEventDivider, @NonNull View timelineSingleEventDividerBottom,
      @NonNull ImageView timelineSingleEventGlyph, @NonNull TextView timelineSingleEventName,
      @NonNull TextView timelineSingleEventStatus,
      @NonNull TimelineThumbnailHolderBinding timelineSingleEventThumbnail,
      View timelineSingleEventThumbnailWhitespace,
      @NonNull TextView timelineSingleEventTime) {
    this.rootView = rootView;
    this.timelineSingleEventDivider = timelineSingleEventDivider;
    this.timelineSingleEventDividerBottom = timelineSingleEventDividerBottom;
    this.timelineSingleEventGlyph = timelineSingleEventGlyph;
    this.timelineSingleEventName = timelineSingleEventName;
    this.timelineSingleEventStatus = timelineSingleEventStatus;
    this.timelineSingleEventThumbnail = timelineSingleEventThumbnail;
    this.timelineSingleEventThumbnailWhitespace = timelineSingleEventThumbnailWhitespace;
    this.timelineSingleEventTime = timelineSingleEventTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineSingleEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // the view bind needs; attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.timeline_single_event_content, parent, false);
    // When attachToParent is false, parent still supplies layout parameters during inflation, but
    // the view is left detached for the caller to add.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws even though the view has
    // already been attached to parent.
    return bind(root);
  }

  @NonNull
  public static TimelineSingleEventContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in the order the fields are declared; id is reassigned before every
      // required lookup so the message names the right one.
      id = R.id.timeline_single_event_divider;
      View timelineSingleEventDivider = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventDivider == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_divider_bottom;
      View timelineSingleEventDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventDividerBottom == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_glyph;
      ImageView timelineSingleEventGlyph = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventGlyph == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_name;
      TextView timelineSingleEventName = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventName == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_status;
      TextView timelineSingleEventStatus = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventStatus == null) {
        break missingId;
      }

      id = R.id.timeline_single_event_thumbnail;
      // Found as a plain View and bound separately; failures inside the thumbnail layout come from
      // the thumbnail binding's own bind.
      View timelineSingleEventThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventThumbnail == null) {
        break missingId;
      }
      TimelineThumbnailHolderBinding binding_timelineSingleEventThumbnail = TimelineThumbnailHolderBinding.bind(timelineSingleEventThumbnail);

      // Optional in the layout; may be null.
      View timelineSingleEventThumbnailWhitespace = ViewBindings.findChildViewById(rootView, R.id.timeline_single_event_thumbnail_whitespace);

      // The whitespace lookup above left id unchanged, so it is reset here before the last
      // required check.
      id = R.id.timeline_single_event_time;
      TextView timelineSingleEventTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineSingleEventTime == null) {
        break missingId;
      }

      return new TimelineSingleEventContentBinding((ConstraintLayout) rootView,
          timelineSingleEventDivider, timelineSingleEventDividerBottom, timelineSingleEventGlyph,
          timelineSingleEventName, timelineSingleEventStatus, binding_timelineSingleEventThumbnail,
          timelineSingleEventThumbnailWhitespace, timelineSingleEventTime);
    }
    // Each break above ends here; for a layout missing both the divider and the time view, only
    // the divider is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
