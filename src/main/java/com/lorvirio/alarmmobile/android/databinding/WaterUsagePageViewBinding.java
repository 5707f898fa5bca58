/*
 * Holds references to the views of the water usage page: a combined chart, a data range
 * description, and primary, secondary and tertiary usage entries, the last with a glyph and a
 * chevron. inflate builds the layout and passes its root to bind. bind looks up each child by id,
 * then either builds the instance or throws, naming the first view not found. The root itself is
 * only cast and never searched for.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.chart.AlarmCombinedChart;

public final class WaterUsagePageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView waterPrimaryUsageInstanceDescription;

  @NonNull
  public final AlarmTextView waterPrimaryUsageInstanceValue;

  @NonNull
  public final AlarmTextView waterSecondaryUsageInstanceDescription;

  @NonNull
  public final AlarmTextView waterSecondaryUsageInstanceValue;

  @NonNull
  public final ImageView waterTertiaryUsageInstanceChevron;

  @NonNull
  public final AlarmTextView waterTertiaryUsageInstanceDescription;

  @NonNull
  public final ImageView waterTertiaryUsageInstanceGlyph;

  @NonNull
  public final AlarmCombinedChart waterUsageChart;

  @NonNull
  public final AlarmTextView waterUsageDataRangeDescription;

  /**
   * Stores the views it is given. Only bind calls it, after checking that none of them is null.
   */
  private WaterUsagePageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView waterPrimaryUsageInstanceDescription,
      @NonNull AlarmTextView waterPrimaryUsageInstanceValue,
      @NonNull AlarmTextView waterSecondaryUsageInstanceDescription,
      @NonNull AlarmTextView waterSecondaryUsageInstanceValue,
      @NonNull ImageView waterTertiaryUsageInstanceChevron,
      @NonNull AlarmTextView waterTertiaryUsageInstanceDescription,
      @NonNull ImageView waterTertiaryUsageInstanceGlyph,
      @NonNull AlarmCombinedChart waterUsageChart,
      @NonNull AlarmTextView waterUsageDataRangeDescription) {
    this.rootView = rootView;
    this.waterPrimaryUsageInstanceDescription = waterPrimaryUsageInstanceDescription;
    this.waterPrimaryUsageInstanceValue = waterPrimaryUsageInstanceValue;
    this.waterSecondaryUsageInstanceDescription = waterSecondaryUsageInstanceDescription;
    this.waterSecondaryUsageInstanceValue = waterSecondaryUsageInstanceValue;
    this.waterTertiaryUsageInstanceChevron = waterTertiaryUsageInstanceChevron;
    this.waterTertiaryUsageInstanceDescription = waterTertiaryUsageInstanceDescription;
    this.waterTertiaryUsageInstanceGlyph = waterTertiaryUsageInstanceGlyph;
    this.waterUsageChart = waterUsageChart;
    this.waterUsageDataRangeDescription = waterUsageDataRangeDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static WaterUsagePageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root. A parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.water_usage_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the return casts it. It must also contain all
   * nine ids below with matching view types.
   */
  @NonNull
  public static WaterUsagePageViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw can name whichever id failed.
    int id;
    // Leaving this block by break skips the return and reaches the throw below.
    missingId: {
      id = R.id.water_primary_usage_instance_description;
      // findChildViewById looks only below the root, so a null here means the layout has no
      // descendant with this id.
      AlarmTextView waterPrimaryUsageInstanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (waterPrimaryUsageInstanceDescription == null) {
        break missingId;
      }

      id = R.id.water_primary_usage_instance_value;
      AlarmTextView waterPrimaryUsageInstanceValue = ViewBindings.findChildViewById(rootView, id);
      if (waterPrimaryUsageInstanceValue == null) {
        break missingId;
      }

      id = R.id.water_secondary_usage_instance_description;
      AlarmTextView waterSecondaryUsageInstanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (waterSecondaryUsageInstanceDescription == null) {
        break missingId;
      }

      id = R.id.water_secondary_usage_instance_value;
      AlarmTextView waterSecondaryUsageInstanceValue = ViewBindings.findChildViewById(rootView, id);
      if (waterSecondaryUsageInstanceValue == null) {
        break missingId;
      }

      id = R.id.water_tertiary_usage_instance_chevron;
      ImageView waterTertiaryUsageInstanceChevron = ViewBindings.findChildViewById(rootView, id);
      if (waterTertiaryUsageInstanceChevron == null) {
        break missingId;
      }

      id = R.id.water_tertiary_usage_instance_description;
      AlarmTextView waterTertiaryUsageInstanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (waterTertiaryUsageInstanceDescription == null) {
        break missingId;
      }

      id = R.id.water_tertiary_usage_instance_glyph;
      ImageView waterTertiaryUsageInstanceGlyph = ViewBindings.findChildViewById(rootView, id);
      if (waterTertiaryUsageInstanceGlyph == null) {
        break missingId;
      }

      id = R.id.water_usage_chart;
      AlarmCombinedChart waterUsageChart = ViewBindings.findChildViewById(rootView, id);
      if (waterUsageChart == null) {
        break missingId;
      }

      id = R.id.water_usage_data_range_description;
      AlarmTextView waterUsageDataRangeDescription = ViewBindings.findChildViewById(rootView, id);
      if (waterUsageDataRangeDescription == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new WaterUsagePageViewBinding((ConstraintLayout) rootView,
          waterPrimaryUsageInstanceDescription, waterPrimaryUsageInstanceValue,
          waterSecondaryUsageInstanceDescription, waterSecondaryUsageInstanceValue,
          waterTertiaryUsageInstanceChevron, waterTertiaryUsageInstanceDescription,
          waterTertiaryUsageInstanceGlyph, waterUsageChart, waterUsageDataRangeDescription);
    }
    // For example, if the chart is missing, id holds R.id.water_usage_chart after seven views were
    // found, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
