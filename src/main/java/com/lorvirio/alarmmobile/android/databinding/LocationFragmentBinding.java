/*
 * Binds a location screen whose FrameLayout root holds a stop-tracking button, three subtitle
 * rows, two explanatory texts, a progress bar and a divider. inflate builds the tree from the
 * layout resource and passes its root to bind. bind looks up eight ids in a fixed order, keeping
 * each found view in a local, and constructs the holder only after the last lookup succeeds. The
 * first absent id is reported by resource name in a NullPointerException. The root is cast to
 * FrameLayout only at construction, so a wrong root type fails after all ids are found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSubtitleRowView;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class LocationFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonLocationStopTrackingPhone;

  @NonNull
  public final AlarmSubtitleRowView locationIssuesRow;

  @NonNull
  public final AlarmTextView locationServiceDisableText;

  @NonNull
  public final AlarmTextView locationServiceOptimizationText;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final AlarmSubtitleRowView rowDeviceName;

  /**
   * A plain View: only its id is required, not any particular type.
   */
  @NonNull
  public final View rowDividerLocationStopTracking;

  @NonNull
  public final AlarmSubtitleRowView rowGeoServices;

  private LocationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonLocationStopTrackingPhone,
      @NonNull AlarmSubtitleRowView locationIssuesRow,
      @NonNull AlarmTextView locationServiceDisableText,
      @NonNull AlarmTextView locationServiceOptimizationText,
      @NonNull BrandedProgressBar progressBar, @NonNull AlarmSubtitleRowView rowDeviceName,
      @NonNull View rowDividerLocationStopTracking,
      @NonNull AlarmSubtitleRowView rowGeoServices) {
    this.rootView = rootView;
    this.buttonLocationStopTrackingPhone = buttonLocationStopTrackingPhone;
    this.locationIssuesRow = locationIssuesRow;
    this.locationServiceDisableText = locationServiceDisableText;
    this.locationServiceOptimizationText = locationServiceOptimizationText;
    this.progressBar = progressBar;
    this.rowDeviceName = rowDeviceName;
    this.rowDividerLocationStopTracking = rowDividerLocationStopTracking;
    this.rowGeoServices = rowGeoServices;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it,
    // and makes inflate return the root itself for bind.
    View root = inflater.inflate(R.layout.location_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // Example: if location_service_optimization_text is absent, the three lookups before it
    // succeed, id is left at that entry and the message names it; later ids such as progress_bar
    // are never checked.
    missingId: {
      id = R.id.button_location_stop_tracking_phone;
      // The generic lookup casts to Button on assignment, so a view of another type under this id
      // throws ClassCastException rather than taking the break.
      Button buttonLocationStopTrackingPhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocationStopTrackingPhone == null) {
        break missingId;
      }

      id = R.id.location_issues_row;
      AlarmSubtitleRowView locationIssuesRow = ViewBindings.findChildViewById(rootView, id);
      if (locationIssuesRow == null) {
        break missingId;
      }

      id = R.id.location_service_disable_text;
      AlarmTextView locationServiceDisableText = ViewBindings.findChildViewById(rootView, id);
      if (locationServiceDisableText == null) {
        break missingId;
      }

      id = R.id.location_service_optimization_text;
      AlarmTextView locationServiceOptimizationText = ViewBindings.findChildViewById(rootView, id);
      if (locationServiceOptimizationText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.row_device_name;
      AlarmSubtitleRowView rowDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (rowDeviceName == null) {
        break missingId;
      }

      id = R.id.row_divider_location_stop_tracking;
      View rowDividerLocationStopTracking = ViewBindings.findChildViewById(rootView, id);
      if (rowDividerLocationStopTracking == null) {
        break missingId;
      }

      id = R.id.row_geo_services;
      AlarmSubtitleRowView rowGeoServices = ViewBindings.findChildViewById(rootView, id);
      if (rowGeoServices == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all eight lookups have succeeded.
      return new LocationFragmentBinding((FrameLayout) rootView, buttonLocationStopTrackingPhone,
          locationIssuesRow, locationServiceDisableText, locationServiceOptimizationText,
          progressBar, rowDeviceName, rowDividerLocationStopTracking, rowGeoServices);
    }
    // Built from the last id assigned above, so it names the view that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
