/*
 * Binds a ConstraintLayout screen with 24 required children: a MapView, a LineChart, a
 * SwitchCompat with a Guideline, five RtlImageViews, four plain Views, a nested ConstraintLayout
 * and ten AlarmTextViews. inflate creates the tree from
 * R.layout.ambient_care_giver_location_history_fragment and passes it to bind; bind can also be
 * called on a tree created elsewhere. bind looks the children up one at a time in field order and
 * stops at the first one that is absent, throwing a NullPointerException that names it. Only when
 * all 24 are found does it build the instance, so no field is ever null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.MapView;

public final class AmbientCareGiverLocationHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain ConstraintLayout, not as a nested binding like the tile header in the feeling
   * tile binding.
   */
  @NonNull
  public final ConstraintLayout approximateLocationLayout;

  @NonNull
  public final AlarmTextView approximateLocationMessage;

  @NonNull
  public final AlarmTextView approximateLocationTitle;

  /**
   * Four fields are typed as plain View: this one, mapOverlay, screenOverlay and switchOverlay.
   * Only View methods are available on them without a cast.
   */
  @NonNull
  public final View chartBackground;

  /**
   * The binding neither reads nor sets this switch's checked state.
   */
  @NonNull
  public final SwitchCompat daysSwitch;

  /**
   * A Guideline only positions other children inside a ConstraintLayout. It is still required, and
   * if it is missing, bind fails like it would for any other view.
   */
  @NonNull
  public final Guideline daysSwitcherGuideline;

  @NonNull
  public final AlarmTextView endTime;

  @NonNull
  public final RtlImageView infoIcon;

  /**
   * LineChart comes from the MPAndroidChart library. The binding only holds it; data and styling
   * are applied elsewhere.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RtlImageView locationTipsIcon;

  @NonNull
  public final View mapOverlay;

  /**
   * Nothing here forwards host lifecycle calls to this MapView, which the Maps library requires
   * from whoever shows it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final AlarmTextView middleTime;

  @NonNull
  public final RtlImageView noLocationInfoIcon;

  @NonNull
  public final AlarmTextView noLocationInfoMessage;

  @NonNull
  public final AlarmTextView noLocationInfoTitle;

  @NonNull
  public final View screenOverlay;

  @NonNull
  public final AlarmTextView startTime;

  @NonNull
  public final View switchOverlay;

  @NonNull
  public final AlarmTextView timelineDescription;

  @NonNull
  public final RtlImageView timelineLeftArrow;

  @NonNull
  public final RtlImageView timelineRightArrow;

  @NonNull
  public final AlarmTextView todayText;

  @NonNull
  public final AlarmTextView yesterdayText;

  /**
   * Takes the 24 children in the same order as the fields and the lookups in bind. Being private,
   * it is reached only after every lookup has succeeded.
   */
  private AmbientCareGiverLocationHistoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout approximateLocationLayout,
      @NonNull AlarmTextView approximateLocationMessage,
      @NonNull AlarmTextView approximateLocationTitle, @NonNull View chartBackground,
      @NonNull SwitchCompat daysSwitch, @NonNull Guideline daysSwitcherGuideline,
      @NonNull AlarmTextView endTime, @NonNull RtlImageView infoIcon,
      @NonNull LineChart lineChart, @NonNull RtlImageView locationTipsIcon,
      @NonNull View mapOverlay, @NonNull MapView mapView, @NonNull AlarmTextView middleTime,
      @NonNull RtlImageView noLocationInfoIcon, @NonNull AlarmTextView noLocationInfoMessage,
      @NonNull AlarmTextView noLocationInfoTitle, @NonNull View screenOverlay,
      @NonNull AlarmTextView startTime, @NonNull View switchOverlay,
      @NonNull AlarmTextView timelineDescription, @NonNull RtlImageView timelineLeftArrow,
      @NonNull RtlImageView timelineRightArrow, @NonNull AlarmTextView todayText,
      @NonNull AlarmTextView yesterdayText) {
    this.rootView = rootView;
    this.approximateLocationLayout = approximateLocationLayout;
    this.approximateLocationMessage = approximateLocationMessage;
    this.approximateLocationTitle = approximateLocationTitle;
    this.chartBackground = chartBackground;
    this.daysSwitch = daysSwitch;
    this.daysSwitcherGuideline = daysSwitcherGuideline;
    this.endTime = endTime;
    this.infoIcon = infoIcon;
    this.lineChart = lineChart;
    this.locationTipsIcon = locationTipsIcon;
    this.mapOverlay = mapOverlay;
    this.mapView = mapView;
    this.middleTime = middleTime;
    this.noLocationInfoIcon = noLocationInfoIcon;
    this.noLocationInfoMessage = noLocationInfoMessage;
    this.noLocationInfoTitle = noLocationInfoTitle;
    this.screenOverlay = screenOverlay;
    this.startTime = startTime;
    this.switchOverlay = switchOverlay;
    this.timelineDescription = timelineDescription;
    this.timelineLeftArrow = timelineLeftArrow;
    this.timelineRightArrow = timelineRightArrow;
    this.todayText = todayText;
    this.yesterdayText = yesterdayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverLocationHistoryFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own ConstraintLayout. If
    // attachToParent is true and parent is null, addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.ambient_care_giver_location_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverLocationHistoryFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the ids, and this order decides which id is reported
      // when several are missing. For example, with both map_view and today_text absent, map_view
      // is named because it is checked first.
      id = R.id.approximate_location_layout;
      ConstraintLayout approximateLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (approximateLocationLayout == null) {
        break missingId;
      }

      id = R.id.approximate_location_message;
      AlarmTextView approximateLocationMessage = ViewBindings.findChildViewById(rootView, id);
      if (approximateLocationMessage == null) {
        break missingId;
      }

      id = R.id.approximate_location_title;
      AlarmTextView approximateLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (approximateLocationTitle == null) {
        break missingId;
      }

      id = R.id.chart_background;
      View chartBackground = ViewBindings.findChildViewById(rootView, id);
      if (chartBackground == null) {
        break missingId;
      }

      id = R.id.days_switch;
      SwitchCompat daysSwitch = ViewBindings.findChildViewById(rootView, id);
      if (daysSwitch == null) {
        break missingId;
      }

      id = R.id.days_switcher_guideline;
      Guideline daysSwitcherGuideline = ViewBindings.findChildViewById(rootView, id);
      if (daysSwitcherGuideline == null) {
        break missingId;
      }

      id = R.id.end_time;
      AlarmTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.info_icon;
      RtlImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.line_chart;
      // findChildViewById is generic, so the view is cast at this assignment. If the view carrying
      // line_chart is not a LineChart, this throws ClassCastException instead of taking the
      // missing-view path.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.location_tips_icon;
      RtlImageView locationTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationTipsIcon == null) {
        break missingId;
      }

      id = R.id.map_overlay;
      View mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.middle_time;
      AlarmTextView middleTime = ViewBindings.findChildViewById(rootView, id);
      if (middleTime == null) {
        break missingId;
      }

      id = R.id.no_location_info_icon;
      RtlImageView noLocationInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (noLocationInfoIcon == null) {
        break missingId;
      }

      id = R.id.no_location_info_message;
      AlarmTextView noLocationInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (noLocationInfoMessage == null) {
        break missingId;
      }

      id = R.id.no_location_info_title;
      AlarmTextView noLocationInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (noLocationInfoTitle == null) {
        break missingId;
      }

      id = R.id.screen_overlay;
      View screenOverlay = ViewBindings.findChildViewById(rootView, id);
      if (screenOverlay == null) {
        break missingId;
      }

      id = R.id.start_time;
      AlarmTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.switch_overlay;
      View switchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (switchOverlay == null) {
        break missingId;
      }

      id = R.id.timeline_description;
      AlarmTextView timelineDescription = ViewBindings.findChildViewById(rootView, id);
      if (timelineDescription == null) {
        break missingId;
      }

      id = R.id.timeline_left_arrow;
      RtlImageView timelineLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (timelineLeftArrow == null) {
        break missingId;
      }

      id = R.id.timeline_right_arrow;
      RtlImageView timelineRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (timelineRightArrow == null) {
        break missingId;
      }

      id = R.id.today_text;
      AlarmTextView todayText = ViewBindings.findChildViewById(rootView, id);
      if (todayText == null) {
        break missingId;
      }

      id = R.id.yesterday_text;
      AlarmTextView yesterdayText = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayText == null) {
        break missingId;
      }

      // The root cast is the last step. A root that is not a ConstraintLayout fails here with
      // ClassCastException after all 24 lookups have passed.
      return new AmbientCareGiverLocationHistoryFragmentBinding((ConstraintLayout) rootView,
          approximateLocationLayout, approximateLocationMessage, approximateLocationTitle,
          chartBackground, daysSwitch, daysSwitcherGuideline, endTime, infoIcon, lineChart,
          locationTipsIcon, mapOverlay, mapView, middleTime, noLocationInfoIcon,
          noLocationInfoMessage, noLocationInfoTitle, screenOverlay, startTime, switchOverlay,
          timelineDescription, timelineLeftArrow, timelineRightArrow, todayText, yesterdayText);
    }
    // Reached only through a break. For example, if days_switch is missing, id is
    // R.id.days_switch, and the message is Missing required view with ID: followed by a name
    // ending in id/days_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
