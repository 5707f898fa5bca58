/*
 * Holds typed references to the views of a solar production chart: a bar chart, start, mid and end
 * label pairs, and two ConstraintLayout groups. The only way to get an instance is bind. It looks
 * up each child id in a fixed order under a given root and throws, naming the id, at the first one
 * that is absent. If all are found, it casts the root to ConstraintLayout and passes every view to
 * the private constructor. The class has no inflate method, so it always wraps an existing view,
 * as SolarPastDayPageBinding.bind does for its chart container.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.chart.AlarmBarChart;

public final class SolarChartLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView endPrimaryLabel;

  @NonNull
  public final AlarmTextView endSecondaryLabel;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call shows
   * or hides all of them together.
   */
  @NonNull
  public final Group graphGroup;

  @NonNull
  public final AlarmTextView midPrimaryLabel;

  @NonNull
  public final AlarmTextView midSecondaryLabel;

  @NonNull
  public final AlarmTextView noDataAvailableSubtitle;

  @NonNull
  public final AlarmTextView noDataAvailableTitle;

  /**
   * A second Group, separate from graphGroup, so the no-data state can be toggled independently of
   * the chart.
   */
  @NonNull
  public final Group noDataGroup;

  @NonNull
  public final AlarmBarChart productionGraph;

  @NonNull
  public final AlarmTextView startPrimaryLabel;

  @NonNull
  public final AlarmTextView startSecondaryLabel;

  /**
   * bind is the only caller and has already null-checked every argument, so the constructor only
   * stores them.
   */
  private SolarChartLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView endPrimaryLabel, @NonNull AlarmTextView endSecondaryLabel,
      @NonNull Group graphGroup, @NonNull AlarmTextView midPrimaryLabel,
      @NonNull AlarmTextView midSecondaryLabel, @NonNull AlarmTextView noDataAvailableSubtitle,
      @NonNull AlarmTextView noDataAvailableTitle, @NonNull Group noDataGroup,
      @NonNull AlarmBarChart productionGraph, @NonNull AlarmTextView startPrimaryLabel,
      @NonNull AlarmTextView startSecondaryLabel) {
    this.rootView = rootView;
    this.endPrimaryLabel = endPrimaryLabel;
    this.endSecondaryLabel = endSecondaryLabel;
    this.graphGroup = graphGroup;
    this.midPrimaryLabel = midPrimaryLabel;
    this.midSecondaryLabel = midSecondaryLabel;
    this.noDataAvailableSubtitle = noDataAvailableSubtitle;
    this.noDataAvailableTitle = noDataAvailableTitle;
    this.noDataGroup = noDataGroup;
    this.productionGraph = productionGraph;
    this.startPrimaryLabel = startPrimaryLabel;
    this.startSecondaryLabel = startSecondaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolarChartLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // id is set before each lookup so that, on a break, it holds exactly the id that failed.
    // Lookups run in this fixed order: with both graph_group and production_graph absent, the
    // error names graph_group.
    missingId: {
      id = R.id.end_primary_label;
      AlarmTextView endPrimaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (endPrimaryLabel == null) {
        break missingId;
      }

      id = R.id.end_secondary_label;
      AlarmTextView endSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (endSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.graph_group;
      Group graphGroup = ViewBindings.findChildViewById(rootView, id);
      if (graphGroup == null) {
        break missingId;
      }

      id = R.id.mid_primary_label;
      AlarmTextView midPrimaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (midPrimaryLabel == null) {
        break missingId;
      }

      id = R.id.mid_secondary_label;
      AlarmTextView midSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (midSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.no_data_available_subtitle;
      AlarmTextView noDataAvailableSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataAvailableSubtitle == null) {
        break missingId;
      }

      id = R.id.no_data_available_title;
      AlarmTextView noDataAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataAvailableTitle == null) {
        break missingId;
      }

      id = R.id.no_data_group;
      Group noDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (noDataGroup == null) {
        break missingId;
      }

      id = R.id.production_graph;
      AlarmBarChart productionGraph = ViewBindings.findChildViewById(rootView, id);
      if (productionGraph == null) {
        break missingId;
      }

      id = R.id.start_primary_label;
      AlarmTextView startPrimaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (startPrimaryLabel == null) {
        break missingId;
      }

      id = R.id.start_secondary_label;
      AlarmTextView startSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (startSecondaryLabel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is cast last, so a root that is not
      // a ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new SolarChartLayoutBinding((ConstraintLayout) rootView, endPrimaryLabel,
          endSecondaryLabel, graphGroup, midPrimaryLabel, midSecondaryLabel,
          noDataAvailableSubtitle, noDataAvailableTitle, noDataGroup, productionGraph,
          startPrimaryLabel, startSecondaryLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
