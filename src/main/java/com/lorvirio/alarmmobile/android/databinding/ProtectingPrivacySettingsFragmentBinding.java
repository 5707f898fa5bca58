/*
 * Holds typed references into the protecting-privacy settings screen. Its ScrollView root contains
 * an analytics switch with its description and a crash-reporting section with a title, subtitle
 * and description, plus two dividers. Only bind is offered, so the view tree must already be
 * inflated and handed in. bind resolves all nine children by ID in a fixed order and either
 * returns a complete binding or throws NullPointerException naming the first absent ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedSwitch;

public final class ProtectingPrivacySettingsFragmentBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView when constructing, so a root of another type throws
   * ClassCastException even when every child is present.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView analyticsDescription;

  @NonNull
  public final BrandedSwitch analyticsSwitch;

  @NonNull
  public final FrameLayout analyticsSwitchContainer;

  @NonNull
  public final ConstraintLayout crashReportingContainer;

  @NonNull
  public final AlarmTextView crashReportingDescription;

  @NonNull
  public final AlarmTextView crashReportingSubtitle;

  @NonNull
  public final AlarmTextView crashReportingTitle;

  /**
   * The divider fields are typed as plain View, so any view class under these IDs is accepted.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  private ProtectingPrivacySettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView analyticsDescription, @NonNull BrandedSwitch analyticsSwitch,
      @NonNull FrameLayout analyticsSwitchContainer,
      @NonNull ConstraintLayout crashReportingContainer,
      @NonNull AlarmTextView crashReportingDescription,
      @NonNull AlarmTextView crashReportingSubtitle, @NonNull AlarmTextView crashReportingTitle,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.analyticsDescription = analyticsDescription;
    this.analyticsSwitch = analyticsSwitch;
    this.analyticsSwitchContainer = analyticsSwitchContainer;
    this.crashReportingContainer = crashReportingContainer;
    this.crashReportingDescription = crashReportingDescription;
    this.crashReportingSubtitle = crashReportingSubtitle;
    this.crashReportingTitle = crashReportingTitle;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtectingPrivacySettingsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its ID into id first. A null result breaks out here and leaves id on the
    // failing entry, e.g. crash_reporting_title when the first six lookups succeed and the seventh
    // does not.
    missingId: {
      id = R.id.analytics_description;
      // findChildViewById returns whatever view carries the ID, cast to the variable's type. A
      // view of an unrelated class under this ID therefore fails with ClassCastException here
      // rather than yielding null.
      AlarmTextView analyticsDescription = ViewBindings.findChildViewById(rootView, id);
      if (analyticsDescription == null) {
        break missingId;
      }

      id = R.id.analytics_switch;
      BrandedSwitch analyticsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSwitch == null) {
        break missingId;
      }

      id = R.id.analytics_switch_container;
      FrameLayout analyticsSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSwitchContainer == null) {
        break missingId;
      }

      id = R.id.crash_reporting_container;
      ConstraintLayout crashReportingContainer = ViewBindings.findChildViewById(rootView, id);
      if (crashReportingContainer == null) {
        break missingId;
      }

      id = R.id.crash_reporting_description;
      AlarmTextView crashReportingDescription = ViewBindings.findChildViewById(rootView, id);
      if (crashReportingDescription == null) {
        break missingId;
      }

      id = R.id.crash_reporting_subtitle;
      AlarmTextView crashReportingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (crashReportingSubtitle == null) {
        break missingId;
      }

      id = R.id.crash_reporting_title;
      AlarmTextView crashReportingTitle = ViewBindings.findChildViewById(rootView, id);
      if (crashReportingTitle == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so every public field of the result is
      // non-null.
      return new ProtectingPrivacySettingsFragmentBinding((ScrollView) rootView,
          analyticsDescription, analyticsSwitch, analyticsSwitchContainer, crashReportingContainer,
          crashReportingDescription, crashReportingSubtitle, crashReportingTitle, firstDivider,
          secondDivider);
    }
    // Reached only by a break; getResourceName converts the numeric ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
