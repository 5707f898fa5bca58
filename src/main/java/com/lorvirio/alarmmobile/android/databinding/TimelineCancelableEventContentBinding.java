/*
 * Binds the cancelable timeline event layout, rooted at a ConstraintLayout, to six required
 * children: four TextViews and two RtlImageViews. inflate creates the layout from
 * R.layout.timeline_cancelable_event_content and binds its root, and bind can also be called on an
 * existing view. bind looks up the children in a fixed order and throws a NullPointerException
 * naming the first id it does not find; otherwise it passes them all to the private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * Each instance is tied to one view tree; its fields are final and cannot be pointed at another
 * tree, so new views need a new bind call.
 */
public final class TimelineCancelableEventContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timelineCancelableEventDesc;

  @NonNull
  public final TextView timelineCancelableEventDevice;

  @NonNull
  public final RtlImageView timelineCancelableEventGlyph;

  @NonNull
  public final RtlImageView timelineCancelableEventSecondaryGlyph;

  @NonNull
  public final TextView timelineCancelableEventStatusPill;

  @NonNull
  public final TextView timelineCancelableEventTime;

  private TimelineCancelableEventContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timelineCancelableEventDesc,
      @NonNull TextView timelineCancelableEventDevice,
      @NonNull RtlImageView timelineCancelableEventGlyph,
      @NonNull RtlImageView timelineCancelableEventSecondaryGlyph,
      @NonNull TextView timelineCancelableEventStatusPill,
      @NonNull TextView timelineCancelableEventTime) {
    this.rootView = rootView;
    this.timelineCancelableEventDesc = timelineCancelableEventDesc;
    this.timelineCancelableEventDevice = timelineCancelableEventDevice;
    this.timelineCancelableEventGlyph = timelineCancelableEventGlyph;
    this.timelineCancelableEventSecondaryGlyph = timelineCancelableEventSecondaryGlyph;
    this.timelineCancelableEventStatusPill = timelineCancelableEventStatusPill;
    this.timelineCancelableEventTime = timelineCancelableEventTime;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, giving callers the typed root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineCancelableEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_cancelable_event_content, parent, false);
    // With attachToParent true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineCancelableEventContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if status_pill is absent but the first four views exist, id holds
    // R.id.timeline_cancelable_event_status_pill when the break fires. The time view is then never
    // looked up, and the message names the status pill id.
    missingId: {
      id = R.id.timeline_cancelable_event_desc;
      TextView timelineCancelableEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventDesc == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_device;
      TextView timelineCancelableEventDevice = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventDevice == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_glyph;
      // The lookup's generic result is assigned to RtlImageView, so a view of another type under
      // this id throws ClassCastException here instead of breaking out.
      RtlImageView timelineCancelableEventGlyph = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventGlyph == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_secondary_glyph;
      RtlImageView timelineCancelableEventSecondaryGlyph = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventSecondaryGlyph == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_status_pill;
      TextView timelineCancelableEventStatusPill = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventStatusPill == null) {
        break missingId;
      }

      id = R.id.timeline_cancelable_event_time;
      TextView timelineCancelableEventTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineCancelableEventTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here and never searched for, because
      // findChildViewById skips the view it starts from.
      return new TimelineCancelableEventContentBinding((ConstraintLayout) rootView,
          timelineCancelableEventDesc, timelineCancelableEventDevice, timelineCancelableEventGlyph,
          timelineCancelableEventSecondaryGlyph, timelineCancelableEventStatusPill,
          timelineCancelableEventTime);
    }
    // Runs only after a break; getResourceName maps the value left in id to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
