/*
 * Binds the troubleshooting screen's ScrollView root and six of its children: three AlarmTextView
 * labels, an issue icon and two ActionButtons. inflate creates the layout and then delegates to
 * bind. bind resolves each child by id in a fixed order and either builds the binding through the
 * private constructor or throws an exception naming the first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

/**
 * A view binding for configure_camera_troubleshooting_fragment
 */
public final class ConfigureCameraTroubleshootingFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ScrollView, which is the type the cast in bind
   * requires.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView troubleshootingCameraName;

  @NonNull
  public final AlarmTextView troubleshootingErrorHandlingText;

  @NonNull
  public final AlarmTextView troubleshootingErrorText;

  @NonNull
  public final ImageView troubleshootingIssueIcon;

  @NonNull
  public final ActionButton troubleshootingRestartButton;

  @NonNull
  public final ActionButton troubleshootingRetryButton;

  /**
   * Called only by bind once all six children are found; it copies the references without checking
   * them again.
   */
  private ConfigureCameraTroubleshootingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView troubleshootingCameraName,
      @NonNull AlarmTextView troubleshootingErrorHandlingText,
      @NonNull AlarmTextView troubleshootingErrorText, @NonNull ImageView troubleshootingIssueIcon,
      @NonNull ActionButton troubleshootingRestartButton,
      @NonNull ActionButton troubleshootingRetryButton) {
    this.rootView = rootView;
    this.troubleshootingCameraName = troubleshootingCameraName;
    this.troubleshootingErrorHandlingText = troubleshootingErrorHandlingText;
    this.troubleshootingErrorText = troubleshootingErrorText;
    this.troubleshootingIssueIcon = troubleshootingIssueIcon;
    this.troubleshootingRestartButton = troubleshootingRestartButton;
    this.troubleshootingRetryButton = troubleshootingRetryButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when the root will be attached, so parent only supplies
   * layout parameters for the root; the root is then added to parent here when asked.
   * Precondition: if attachToParent is true, parent must not be null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ConfigureCameraTroubleshootingFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.configure_camera_troubleshooting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout that lacks any required id fails at
    // creation rather than later.
    return bind(root);
  }

  @NonNull
  public static ConfigureCameraTroubleshootingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each id is assigned just before its lookup, so at a break id holds the one view that was
    // absent. The camera name is checked first and the retry button last.
    missingId: {
      id = R.id.troubleshooting_camera_name;
      AlarmTextView troubleshootingCameraName = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingCameraName == null) {
        break missingId;
      }

      id = R.id.troubleshooting_error_handling_text;
      AlarmTextView troubleshootingErrorHandlingText = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingErrorHandlingText == null) {
        break missingId;
      }

      id = R.id.troubleshooting_error_text;
      AlarmTextView troubleshootingErrorText = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingErrorText == null) {
        break missingId;
      }

      id = R.id.troubleshooting_issue_icon;
      ImageView troubleshootingIssueIcon = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingIssueIcon == null) {
        break missingId;
      }

      id = R.id.troubleshooting_restart_button;
      ActionButton troubleshootingRestartButton = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingRestartButton == null) {
        break missingId;
      }

      id = R.id.troubleshooting_retry_button;
      ActionButton troubleshootingRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingRetryButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type throws
      // ClassCastException here even though every child was found.
      return new ConfigureCameraTroubleshootingFragmentBinding((ScrollView) rootView,
          troubleshootingCameraName, troubleshootingErrorHandlingText, troubleshootingErrorText,
          troubleshootingIssueIcon, troubleshootingRestartButton, troubleshootingRetryButton);
    }
    // For example, if only troubleshooting_error_text is missing, the block breaks at the third
    // check and the message ends with that id's resource name, such as
    // package:id/troubleshooting_error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
