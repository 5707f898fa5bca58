/*
 * Wraps the post-installation recording schedules layout in typed references to its views. inflate
 * builds the view tree and hands its root to bind. bind finds the header, progress bar, scroll
 * container and schedules block by ID, in that order, and wraps the header and the schedules block
 * in their own bindings. A missing view stops binding with a NullPointerException that names the
 * absent ID, so callers get either a fully populated object or none.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class PostInstallationRecordingSchedulesBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to ConstraintLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding made from the child found under call_out_header, not the raw view.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding callOutHeader;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final ScrollView recordingSchedulesContainer;

  @NonNull
  public final DoorbellRecordingSchedulesBinding recordingSchedulesLinearLayout;

  private PostInstallationRecordingSchedulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraInstallationsHeaderBinding callOutHeader,
      @NonNull BrandedProgressBar progressBar, @NonNull ScrollView recordingSchedulesContainer,
      @NonNull DoorbellRecordingSchedulesBinding recordingSchedulesLinearLayout) {
    this.rootView = rootView;
    this.callOutHeader = callOutHeader;
    this.progressBar = progressBar;
    this.recordingSchedulesContainer = recordingSchedulesContainer;
    this.recordingSchedulesLinearLayout = recordingSchedulesLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostInstallationRecordingSchedulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply the root's layout parameters without attaching
    // it. Attaching happens below only when the flag is true, and a true flag with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.post_installation_recording_schedules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostInstallationRecordingSchedulesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so when a check breaks out of this block it still holds
    // the ID that was not found.
    missingId: {
      id = R.id.call_out_header;
      View callOutHeader = ViewBindings.findChildViewById(rootView, id);
      if (callOutHeader == null) {
        break missingId;
      }
      CameraInstallationsHeaderBinding binding_callOutHeader = CameraInstallationsHeaderBinding.bind(callOutHeader);

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recording_schedules_container;
      ScrollView recordingSchedulesContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesContainer == null) {
        break missingId;
      }

      id = R.id.recording_schedules_linear_layout;
      View recordingSchedulesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesLinearLayout == null) {
        break missingId;
      }
      DoorbellRecordingSchedulesBinding binding_recordingSchedulesLinearLayout = DoorbellRecordingSchedulesBinding.bind(recordingSchedulesLinearLayout);

      return new PostInstallationRecordingSchedulesBinding((ConstraintLayout) rootView,
          binding_callOutHeader, progressBar, recordingSchedulesContainer,
          binding_recordingSchedulesLinearLayout);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name,
    // e.g. one ending in progress_bar when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
