/*
 * Holds typed references to the views of the svr_calendar_layout resource so callers reach them
 * without their own id lookups. inflate builds the view tree from that layout and hands its root
 * to bind. bind looks up ten required descendants by id and only then calls the private
 * constructor, so a binding exists only when every view was found. Each field is final and set
 * once, so a binding stays tied to the one tree it was built from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.video.svr.view.ColoredNumberPicker;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing this concrete class.
 */
public final class SvrCalendarLayoutBinding implements ViewBinding {
  /**
   * Private because callers reach it through getRoot; its LinearLayout type rests on the cast made
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView ccrDateSelectedInRecordingGapErrorMessage;

  @NonNull
  public final LinearLayout ccrDateSelectedInRecordingGapErrorMessageLayout;

  @NonNull
  public final LinearLayout ccrTimelineScaleContainer;

  @NonNull
  public final TabLayout ccrTimelineScaleTabLayout;

  @NonNull
  public final AlarmTextView ccrTimelineScaleTitle;

  @NonNull
  public final ColoredNumberPicker svrCalendarDatePicker;

  @NonNull
  public final AlarmButton svrCalendarDoneButton;

  @NonNull
  public final TimePicker svrCalendarTimePicker;

  @NonNull
  public final AlarmTextView svrCalendarTitle;

  @NonNull
  public final LinearLayout timePickerLayout;

  private SvrCalendarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView ccrDateSelectedInRecordingGapErrorMessage,
      @NonNull LinearLayout ccrDateSelectedInRecordingGapErrorMessageLayout,
      @NonNull LinearLayout ccrTimelineScaleContainer, @NonNull TabLayout ccrTimelineScaleTabLayout,
      @NonNull AlarmTextView ccrTimelineScaleTitle,
      @NonNull ColoredNumberPicker svrCalendarDatePicker,
      @NonNull AlarmButton svrCalendarDoneButton, @NonNull TimePicker svrCalendarTimePicker,
      @NonNull AlarmTextView svrCalendarTitle, @NonNull LinearLayout timePickerLayout) {
    this.rootView = rootView;
    this.ccrDateSelectedInRecordingGapErrorMessage = ccrDateSelectedInRecordingGapErrorMessage;
    this.ccrDateSelectedInRecordingGapErrorMessageLayout = ccrDateSelectedInRecordingGapErrorMessageLayout;
    this.ccrTimelineScaleContainer = ccrTimelineScaleContainer;
    this.ccrTimelineScaleTabLayout = ccrTimelineScaleTabLayout;
    this.ccrTimelineScaleTitle = ccrTimelineScaleTitle;
    this.svrCalendarDatePicker = svrCalendarDatePicker;
    this.svrCalendarDoneButton = svrCalendarDoneButton;
    this.svrCalendarTimePicker = svrCalendarTimePicker;
    this.svrCalendarTitle = svrCalendarTitle;
    this.timePickerLayout = timePickerLayout;
  }

  /**
   * Returns the same object that was passed to bind, typed as LinearLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvrCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater give root layout params suited to the
    // parent's type without adding it; the add, if wanted, happens just below. With a null parent
    // no such params come from a parent.
    View root = inflater.inflate(R.layout.svr_calendar_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if it throws, root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static SvrCalendarLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets each null check jump straight past the return to the error path
    // below; the block's only normal exit is that return.
    missingId: {
      id = R.id.ccr_date_selected_in_recording_gap_error_message;
      AlarmTextView ccrDateSelectedInRecordingGapErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (ccrDateSelectedInRecordingGapErrorMessage == null) {
        break missingId;
      }

      id = R.id.ccr_date_selected_in_recording_gap_error_message_layout;
      LinearLayout ccrDateSelectedInRecordingGapErrorMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ccrDateSelectedInRecordingGapErrorMessageLayout == null) {
        break missingId;
      }

      id = R.id.ccr_timeline_scale_container;
      LinearLayout ccrTimelineScaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccrTimelineScaleContainer == null) {
        break missingId;
      }

      id = R.id.ccr_timeline_scale_tab_layout;
      TabLayout ccrTimelineScaleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (ccrTimelineScaleTabLayout == null) {
        break missingId;
      }

      id = R.id.ccr_timeline_scale_title;
      AlarmTextView ccrTimelineScaleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ccrTimelineScaleTitle == null) {
        break missingId;
      }

      // Worked case: if the five lookups above succeed and this one returns null, id still holds
      // R.id.svr_calendar_date_picker at the break, so the message names that id and the five
      // views already found are dropped.
      id = R.id.svr_calendar_date_picker;
      ColoredNumberPicker svrCalendarDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (svrCalendarDatePicker == null) {
        break missingId;
      }

      id = R.id.svr_calendar_done_button;
      AlarmButton svrCalendarDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (svrCalendarDoneButton == null) {
        break missingId;
      }

      id = R.id.svr_calendar_time_picker;
      TimePicker svrCalendarTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (svrCalendarTimePicker == null) {
        break missingId;
      }

      id = R.id.svr_calendar_title;
      AlarmTextView svrCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (svrCalendarTitle == null) {
        break missingId;
      }

      id = R.id.time_picker_layout;
      LinearLayout timePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timePickerLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new SvrCalendarLayoutBinding((LinearLayout) rootView,
          ccrDateSelectedInRecordingGapErrorMessage, ccrDateSelectedInRecordingGapErrorMessageLayout,
          ccrTimelineScaleContainer, ccrTimelineScaleTabLayout, ccrTimelineScaleTitle,
          svrCalendarDatePicker, svrCalendarDoneButton, svrCalendarTimePicker, svrCalendarTitle,
          timePickerLayout);
    }
    // id holds whichever lookup failed last before the break; getResourceName turns that number
    // into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This path never returns a binding; a missing view always surfaces as a NullPointerException
    // carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
