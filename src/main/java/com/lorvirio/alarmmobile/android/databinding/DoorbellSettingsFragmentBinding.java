/*
 * Binds the doorbell settings screen: an LED page, a settings container, two progress overlays, a
 * frame for recording schedules and that frame's included schedules block. inflate builds the tree
 * and hands its root to bind, which resolves seven children in a fixed order and throws at the
 * first missing one. The schedules block is bound through DoorbellRecordingSchedulesBinding, whose
 * header and container must also be present. So a missing header fails inside that nested bind
 * rather than here. The root must be a FrameLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.fragment.NestSettingsLinearLayout;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.LEDSettingsPage;

public final class DoorbellSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LEDSettingsPage doorbellLedPage;

  @NonNull
  public final NestSettingsLinearLayout nestSettingsLayout;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final FrameLayout recordingSchedulesFrameLayout;

  /**
   * Typed as the nested binding, so its header and container are reached through this field, for
   * example recordingSchedulesLinearLayout.recordingSchedulesHeader, rather than as views of this
   * class.
   */
  @NonNull
  public final DoorbellRecordingSchedulesBinding recordingSchedulesLinearLayout;

  @NonNull
  public final RelativeLayout recordingSchedulesProgressBar;

  @NonNull
  public final LinearLayout settingsLinearLayout;

  private DoorbellSettingsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LEDSettingsPage doorbellLedPage,
      @NonNull NestSettingsLinearLayout nestSettingsLayout, @NonNull RelativeLayout progressBar,
      @NonNull FrameLayout recordingSchedulesFrameLayout,
      @NonNull DoorbellRecordingSchedulesBinding recordingSchedulesLinearLayout,
      @NonNull RelativeLayout recordingSchedulesProgressBar,
      @NonNull LinearLayout settingsLinearLayout) {
    this.rootView = rootView;
    this.doorbellLedPage = doorbellLedPage;
    this.nestSettingsLayout = nestSettingsLayout;
    this.progressBar = progressBar;
    this.recordingSchedulesFrameLayout = recordingSchedulesFrameLayout;
    this.recordingSchedulesLinearLayout = recordingSchedulesLinearLayout;
    this.recordingSchedulesProgressBar = recordingSchedulesProgressBar;
    this.settingsLinearLayout = settingsLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorbellSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent, so bind gets the right view. The
    // root is attached by hand below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.doorbell_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorbellSettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.doorbell_led_page;
      LEDSettingsPage doorbellLedPage = ViewBindings.findChildViewById(rootView, id);
      if (doorbellLedPage == null) {
        break missingId;
      }

      id = R.id.nest_settings_layout;
      NestSettingsLinearLayout nestSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestSettingsLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recording_schedules_frame_layout;
      FrameLayout recordingSchedulesFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesFrameLayout == null) {
        break missingId;
      }

      id = R.id.recording_schedules_linear_layout;
      // Looked up as a plain View because it is only a handle for the nested bind. That bind casts
      // it to LinearLayout, so the view under this id must be the schedules layout's LinearLayout
      // root.
      View recordingSchedulesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesLinearLayout == null) {
        break missingId;
      }
      // If this nested bind throws, the message names recording_schedules_header or
      // recording_schedules_layout from its own lookup. In that case
      // recording_schedules_progress_bar and settings_linear_layout are never checked here.
      DoorbellRecordingSchedulesBinding binding_recordingSchedulesLinearLayout = DoorbellRecordingSchedulesBinding.bind(recordingSchedulesLinearLayout);

      id = R.id.recording_schedules_progress_bar;
      RelativeLayout recordingSchedulesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesProgressBar == null) {
        break missingId;
      }

      id = R.id.settings_linear_layout;
      LinearLayout settingsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLinearLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new DoorbellSettingsFragmentBinding((FrameLayout) rootView, doorbellLedPage,
          nestSettingsLayout, progressBar, recordingSchedulesFrameLayout,
          binding_recordingSchedulesLinearLayout, recordingSchedulesProgressBar,
          settingsLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
