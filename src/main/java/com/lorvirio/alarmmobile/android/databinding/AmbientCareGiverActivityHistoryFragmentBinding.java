/*
 * Gives typed access to a scrolling activity-history screen: a bar chart, step value and average
 * texts, a selected-day label, a tips section and a layout guideline. inflate builds the view tree
 * from the layout resource and passes it to bind. bind checks each required child by ID in a fixed
 * order and stops at the first one missing, naming it in a NullPointerException. Every field is
 * final and set once, so the binding always reflects the tree it was built from. The ScrollView
 * root is stored twice: as the root, and as careReceiverScrollView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.chart.AlarmBarChart;

public final class AmbientCareGiverActivityHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This field is kept as a plain View, so callers can rely only on View methods and must cast it
   * themselves for anything more specific.
   */
  @NonNull
  public final View activityInfoContainer;

  /**
   * This field is a binding for an included layout rather than a view, so its own child views are
   * reached through it.
   */
  @NonNull
  public final AmbientCareGiverHistoryScreenTipsViewBinding activityTips;

  @NonNull
  public final AlarmTextView activityTitle;

  @NonNull
  public final AlarmTextView averageText;

  @NonNull
  public final AlarmBarChart barChart;

  /**
   * This field refers to the same object that getRoot returns, not to a separate child.
   */
  @NonNull
  public final ScrollView careReceiverScrollView;

  @NonNull
  public final AlarmTextView selectedDay;

  @NonNull
  public final AlarmTextView stepsAverage;

  @NonNull
  public final AlarmTextView stepsAverageLabel;

  @NonNull
  public final AlarmTextView stepsLabel;

  @NonNull
  public final AlarmTextView stepsValue;

  @NonNull
  public final Guideline verticalCenterGuideline;

  private AmbientCareGiverActivityHistoryFragmentBinding(@NonNull ScrollView rootView,
      @NonNull View activityInfoContainer,
      @NonNull AmbientCareGiverHistoryScreenTipsViewBinding activityTips,
      @NonNull AlarmTextView activityTitle, @NonNull AlarmTextView averageText,
      @NonNull AlarmBarChart barChart, @NonNull ScrollView careReceiverScrollView,
      @NonNull AlarmTextView selectedDay, @NonNull AlarmTextView stepsAverage,
      @NonNull AlarmTextView stepsAverageLabel, @NonNull AlarmTextView stepsLabel,
      @NonNull AlarmTextView stepsValue, @NonNull Guideline verticalCenterGuideline) {
    this.rootView = rootView;
    this.activityInfoContainer = activityInfoContainer;
    this.activityTips = activityTips;
    this.activityTitle = activityTitle;
    this.averageText = averageText;
    this.barChart = barChart;
    this.careReceiverScrollView = careReceiverScrollView;
    this.selectedDay = selectedDay;
    this.stepsAverage = stepsAverage;
    this.stepsAverageLabel = stepsAverageLabel;
    this.stepsLabel = stepsLabel;
    this.stepsValue = stepsValue;
    this.verticalCenterGuideline = verticalCenterGuideline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverActivityHistoryFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params without attaching it. addView
    // then attaches it only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ambient_care_giver_activity_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverActivityHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so breaking out of this block leaves the missing
    // view's ID for the message after it. Views that appear earlier in this order are reported
    // first.
    missingId: {
      id = R.id.activity_info_container;
      View activityInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityInfoContainer == null) {
        break missingId;
      }

      id = R.id.activity_tips;
      View activityTips = ViewBindings.findChildViewById(rootView, id);
      if (activityTips == null) {
        break missingId;
      }
      // The tips section is bound by its own bind, which may throw its own missing-view exception
      // before the checks below run.
      AmbientCareGiverHistoryScreenTipsViewBinding binding_activityTips = AmbientCareGiverHistoryScreenTipsViewBinding.bind(activityTips);

      id = R.id.activity_title;
      AlarmTextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.average_text;
      AlarmTextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.bar_chart;
      AlarmBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      // The root itself carries this ID, and ViewBindings.findChildViewById searches only the
      // root's descendants, so the root is cast here instead. A root that is not a ScrollView
      // fails this cast with a ClassCastException.
      ScrollView careReceiverScrollView = (ScrollView) rootView;

      id = R.id.selected_day;
      AlarmTextView selectedDay = ViewBindings.findChildViewById(rootView, id);
      if (selectedDay == null) {
        break missingId;
      }

      id = R.id.steps_average;
      AlarmTextView stepsAverage = ViewBindings.findChildViewById(rootView, id);
      if (stepsAverage == null) {
        break missingId;
      }

      id = R.id.steps_average_label;
      AlarmTextView stepsAverageLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepsAverageLabel == null) {
        break missingId;
      }

      id = R.id.steps_label;
      AlarmTextView stepsLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepsLabel == null) {
        break missingId;
      }

      id = R.id.steps_value;
      AlarmTextView stepsValue = ViewBindings.findChildViewById(rootView, id);
      if (stepsValue == null) {
        break missingId;
      }

      id = R.id.vertical_center_guideline;
      // A Guideline is a View placed in the tree, so it is found like the text views and must be
      // present as well.
      Guideline verticalCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenterGuideline == null) {
        break missingId;
      }

      // The root is passed as both rootView and careReceiverScrollView.
      return new AmbientCareGiverActivityHistoryFragmentBinding((ScrollView) rootView,
          activityInfoContainer, binding_activityTips, activityTitle, averageText, barChart,
          careReceiverScrollView, selectedDay, stepsAverage, stepsAverageLabel, stepsLabel,
          stepsValue, verticalCenterGuideline);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows a readable
    // name, such as the entry for steps_value, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
