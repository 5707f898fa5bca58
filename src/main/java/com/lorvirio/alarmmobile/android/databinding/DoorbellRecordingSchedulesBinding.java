/*
 * Binds the recording-schedules block, a header text and the container beneath it, onto a
 * LinearLayout root. No inflate is offered, so it is built only from an existing tree via bind, as
 * DoorbellSettingsFragmentBinding does for its included schedules layout. bind checks the header
 * before the container and throws naming the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class DoorbellRecordingSchedulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView recordingSchedulesHeader;

  @NonNull
  public final LinearLayout recordingSchedulesLayout;

  private DoorbellRecordingSchedulesBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView recordingSchedulesHeader,
      @NonNull LinearLayout recordingSchedulesLayout) {
    this.rootView = rootView;
    this.recordingSchedulesHeader = recordingSchedulesHeader;
    this.recordingSchedulesLayout = recordingSchedulesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorbellRecordingSchedulesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.recording_schedules_header;
      AlarmTextView recordingSchedulesHeader = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesHeader == null) {
        break missingId;
      }

      id = R.id.recording_schedules_layout;
      LinearLayout recordingSchedulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesLayout == null) {
        break missingId;
      }

      // The cast means the view passed in must be the LinearLayout root of the included layout,
      // not a child of it. The header and container are searched below that root.
      return new DoorbellRecordingSchedulesBinding((LinearLayout) rootView,
          recordingSchedulesHeader, recordingSchedulesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
