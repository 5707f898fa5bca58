/*
 * Holds typed references to a past-day solar page whose root is an AlarmSwipeRefreshLayout. The
 * page holds a scroll view, a linear container, a title, a y-axis label, a divider and two nested
 * sections. The inflate overloads build the tree from solar_past_day_page and call bind, which
 * finds each child in a fixed order. For the chart and content containers, bind delegates to
 * SolarChartLayoutBinding.bind and SolarContentLayoutBinding.bind, so those fields hold bindings
 * rather than views. Any absent id throws an exception naming that id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class SolarPastDayPageBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  /**
   * A nested binding, not a view; reach the container view itself through
   * chartContainer.getRoot().
   */
  @NonNull
  public final SolarChartLayoutBinding chartContainer;

  @NonNull
  public final View graphDivider;

  @NonNull
  public final LinearLayout pageContainerLinearLayout;

  @NonNull
  public final ScrollView pageContainerScrollView;

  @NonNull
  public final SolarContentLayoutBinding solarContentLayout;

  /**
   * The same object as the root returned by getRoot, kept as a separate field.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AlarmTextView title;

  @NonNull
  public final AlarmTextView yAxisLabel;

  private SolarPastDayPageBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull SolarChartLayoutBinding chartContainer, @NonNull View graphDivider,
      @NonNull LinearLayout pageContainerLinearLayout, @NonNull ScrollView pageContainerScrollView,
      @NonNull SolarContentLayoutBinding solarContentLayout,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout, @NonNull AlarmTextView title,
      @NonNull AlarmTextView yAxisLabel) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.graphDivider = graphDivider;
    this.pageContainerLinearLayout = pageContainerLinearLayout;
    this.pageContainerScrollView = pageContainerScrollView;
    this.solarContentLayout = solarContentLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.yAxisLabel = yAxisLabel;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolarPastDayPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolarPastDayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the root returned is always the inflated layout; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.solar_past_day_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolarPastDayPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.chart_container;
      View chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }
      // Delegates into the container. An absent inner view throws from
      // SolarChartLayoutBinding.bind with the inner id, and the later outer ids, starting with
      // graph_divider, are never checked. That call also casts the container to ConstraintLayout.
      SolarChartLayoutBinding binding_chartContainer = SolarChartLayoutBinding.bind(chartContainer);

      id = R.id.graph_divider;
      View graphDivider = ViewBindings.findChildViewById(rootView, id);
      if (graphDivider == null) {
        break missingId;
      }

      id = R.id.page_container_linear_layout;
      LinearLayout pageContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.page_container_scroll_view;
      ScrollView pageContainerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pageContainerScrollView == null) {
        break missingId;
      }

      id = R.id.solar_content_layout;
      View solarContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (solarContentLayout == null) {
        break missingId;
      }
      // Same delegation for the content section: its root must be a LinearLayout, and
      // SolarContentLayoutBinding.bind reports its own missing ids.
      SolarContentLayoutBinding binding_solarContentLayout = SolarContentLayoutBinding.bind(solarContentLayout);

      // Taken by casting the root, not by id lookup, so no missing-view check covers it. A root of
      // another type throws ClassCastException here, before title and y_axis_label are checked.
      AlarmSwipeRefreshLayout swipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.y_axis_label;
      AlarmTextView yAxisLabel = ViewBindings.findChildViewById(rootView, id);
      if (yAxisLabel == null) {
        break missingId;
      }

      return new SolarPastDayPageBinding((AlarmSwipeRefreshLayout) rootView,
          binding_chartContainer, graphDivider, pageContainerLinearLayout,
          pageContainerScrollView, binding_solarContentLayout, swipeRefreshLayout, title,
          yAxisLabel);
    }
    // getResourceName gives the package:type/entry name of the failed id for the message; this
    // path covers only the ids looked up directly in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
