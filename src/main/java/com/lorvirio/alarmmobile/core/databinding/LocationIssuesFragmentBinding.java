/*
 * Holds typed references to the views of the location issues layout: a linear layout root with
 * four row views, a description text and a top divider. Callers either inflate the layout through
 * inflate or wrap an existing view with bind; both end in bind, which finds each child by its
 * resource id. An instance is built only when every required view is found, so every public field
 * is non-null.
 */
package com.lorvirio.alarmmobile.core.databinding;

import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.core.R;

public final class LocationIssuesFragmentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The layout's root, returned by getRoot, which callers attach or display.
   */
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueBattery;

  @androidx.annotation.NonNull
  public final com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueBatteryAppSpecific;

  @androidx.annotation.NonNull
  public final com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueLocationServices;

  @androidx.annotation.NonNull
  public final com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueWifiOff;

  @androidx.annotation.NonNull
  public final android.widget.TextView locationIssuesDescription;

  @androidx.annotation.NonNull
  public final android.view.View locationIssuesRowDividerTop;

  /**
   * Private, so instances come only from bind after all lookups succeed.
   */
  private LocationIssuesFragmentBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueBattery,
      @androidx.annotation.NonNull com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueBatteryAppSpecific,
      @androidx.annotation.NonNull com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueLocationServices,
      @androidx.annotation.NonNull com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueWifiOff,
      @androidx.annotation.NonNull android.widget.TextView locationIssuesDescription,
      @androidx.annotation.NonNull android.view.View locationIssuesRowDividerTop) {
    this.rootView = rootView;
    this.locationIssueBattery = locationIssueBattery;
    this.locationIssueBatteryAppSpecific = locationIssueBatteryAppSpecific;
    this.locationIssueLocationServices = locationIssueLocationServices;
    this.locationIssueWifiOff = locationIssueWifiOff;
    this.locationIssuesDescription = locationIssuesDescription;
    this.locationIssuesRowDividerTop = locationIssuesRowDividerTop;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LocationIssuesFragmentBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout parameters; the view
    // is added by hand below when requested.
    android.view.View root = inflater.inflate(R.layout.location_issues_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs whether or not the view was attached, so a missing child throws after the root may
    // already sit in the parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LocationIssuesFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the resource that was not found.
    missingId: {
      // Lookups run in field order and the first missing view stops the search, so views after it
      // are not checked.
      id = R.id.location_issue_battery;
      com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueBattery = ViewBindings.findChildViewById(rootView, id);
      if (locationIssueBattery == null) {
        break missingId;
      }

      id = R.id.location_issue_battery_app_specific;
      com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueBatteryAppSpecific = ViewBindings.findChildViewById(rootView, id);
      if (locationIssueBatteryAppSpecific == null) {
        break missingId;
      }

      id = R.id.location_issue_location_services;
      com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueLocationServices = ViewBindings.findChildViewById(rootView, id);
      if (locationIssueLocationServices == null) {
        break missingId;
      }

      id = R.id.location_issue_wifi_off;
      com.lorvirio.alarmmobile.core.view.AlarmRowView locationIssueWifiOff = ViewBindings.findChildViewById(rootView, id);
      if (locationIssueWifiOff == null) {
        break missingId;
      }

      id = R.id.location_issues_description;
      android.widget.TextView locationIssuesDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationIssuesDescription == null) {
        break missingId;
      }

      id = R.id.location_issues_row_divider_top;
      android.view.View locationIssuesRowDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (locationIssuesRowDividerTop == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails with a
      // ClassCastException rather than the missing-id error.
      return new LocationIssuesFragmentBinding((android.widget.LinearLayout) rootView, locationIssueBattery,
          locationIssueBatteryAppSpecific, locationIssueLocationServices, locationIssueWifiOff,
          locationIssuesDescription, locationIssuesRowDividerTop);
    }
    // Turns the numeric id into its full resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
