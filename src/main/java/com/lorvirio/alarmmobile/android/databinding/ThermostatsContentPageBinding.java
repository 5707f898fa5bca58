/*
 * Binds the views of the thermostats content page layout to typed final fields, so callers can
 * reach them without doing their own lookups. A caller either calls inflate, which builds
 * R.layout.thermostats_content_page and hands the new root to bind, or calls bind directly on a
 * view it already holds. bind looks up each required child by id in a fixed order. It stops and
 * throws at the first one it cannot find, and otherwise passes every view to the private
 * constructor. The resulting object only holds references into the one view tree under its root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

/**
 * Instances come only from bind, so every field refers to a view found under the same root at
 * binding time; a new view tree needs a new binding.
 */
public final class ThermostatsContentPageBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is the same object as
   * thermostatsContentPage.
   */
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  /**
   * Each public field is final and set once in the constructor, and bind checks each for null
   * first, so none can be null on a built instance.
   */
  @NonNull
  public final AlarmTextView internalSchedulesPageButton;

  @NonNull
  public final View internalSchedulesPageButtonBottomDivider;

  @NonNull
  public final LinearLayout internalSchedulesPageButtonLayout;

  /**
   * The rts views form a set of divider, glyph, layout and text, matching the system performance
   * set; each member is a separate required lookup, so dropping any one of these ids from the
   * layout makes bind fail.
   */
  @NonNull
  public final View rtsBottomDivider;

  @NonNull
  public final ImageView rtsGlyph;

  @NonNull
  public final LinearLayout rtsLayout;

  @NonNull
  public final AlarmTextView rtsText;

  @NonNull
  public final View systemPerformanceBottomDivider;

  @NonNull
  public final ImageView systemPerformanceGlyph;

  @NonNull
  public final LinearLayout systemPerformanceLayout;

  @NonNull
  public final AlarmTextView systemPerformanceText;

  @NonNull
  public final ImageView thermostatFanGlyph;

  @NonNull
  public final ImageView thermostatModeGlyph;

  @NonNull
  public final AlarmTextView thermostatModeText;

  @NonNull
  public final ImageView thermostatPageCurrentHumidityGlyph;

  @NonNull
  public final AlarmTextView thermostatPageCurrentHumidityView;

  @NonNull
  public final AlarmTextView thermostatPageCurrentMode;

  @NonNull
  public final AlarmTextView thermostatPageCurrentTemp;

  @NonNull
  public final LinearLayout thermostatPageFanLayout;

  @NonNull
  public final AlarmTextView thermostatPageFanState;

  @NonNull
  public final LinearLayout thermostatPageHumidityDisplayLayout;

  @NonNull
  public final AlarmTextView thermostatPageLastUpdated;

  @NonNull
  public final LinearLayout thermostatPageModeLayout;

  @NonNull
  public final View thermostatPageModeScheduleDivider;

  @NonNull
  public final LinearLayout thermostatPageModeScheduleLayout;

  @NonNull
  public final AlarmTextView thermostatPageMultiSensorIndicator;

  @NonNull
  public final View thermostatPageScheduleFanDivider;

  @NonNull
  public final LinearLayout thermostatPageScheduleLayout;

  @NonNull
  public final AlarmTextView thermostatPageScheduleState;

  @NonNull
  public final AlarmTextView thermostatPageSchedules;

  @NonNull
  public final ImageView thermostatPageTempSensorsGlyph;

  @NonNull
  public final AlarmTextView thermostatPageThermostatName;

  @NonNull
  public final ImageView thermostatScheduleGlyph;

  /**
   * Holds the root a second time under this name; bind fills it by casting the root, not by a
   * child lookup.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout thermostatsContentPage;

  @NonNull
  public final AlarmTextView thermostatsCurrentTempTitle;

  @NonNull
  public final LinearLayout thermostatsTempAndHumidityContainer;

  /**
   * Private so that only bind, after its null checks, can create an instance; the parameter order
   * must match the argument order of the call at the end of bind.
   */
  private ThermostatsContentPageBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull AlarmTextView internalSchedulesPageButton,
      @NonNull View internalSchedulesPageButtonBottomDivider,
      @NonNull LinearLayout internalSchedulesPageButtonLayout, @NonNull View rtsBottomDivider,
      @NonNull ImageView rtsGlyph, @NonNull LinearLayout rtsLayout, @NonNull AlarmTextView rtsText,
      @NonNull View systemPerformanceBottomDivider, @NonNull ImageView systemPerformanceGlyph,
      @NonNull LinearLayout systemPerformanceLayout, @NonNull AlarmTextView systemPerformanceText,
      @NonNull ImageView thermostatFanGlyph, @NonNull ImageView thermostatModeGlyph,
      @NonNull AlarmTextView thermostatModeText,
      @NonNull ImageView thermostatPageCurrentHumidityGlyph,
      @NonNull AlarmTextView thermostatPageCurrentHumidityView,
      @NonNull AlarmTextView thermostatPageCurrentMode,
      @NonNull AlarmTextView thermostatPageCurrentTemp,
      @NonNull LinearLayout thermostatPageFanLayout,
      @NonNull AlarmTextView thermostatPageFanState,
      @NonNull LinearLayout thermostatPageHumidityDisplayLayout,
      @NonNull AlarmTextView thermostatPageLastUpdated,
      @NonNull LinearLayout thermostatPageModeLayout, @NonNull View thermostatPageModeScheduleDivider,
      @NonNull LinearLayout thermostatPageModeScheduleLayout,
      @NonNull AlarmTextView thermostatPageMultiSensorIndicator,
      @NonNull View thermostatPageScheduleFanDivider,
      @NonNull LinearLayout thermostatPageScheduleLayout,
      @NonNull AlarmTextView thermostatPageScheduleState,
      @NonNull AlarmTextView thermostatPageSchedules,
      @NonNull ImageView thermostatPageTempSensorsGlyph,
      @NonNull AlarmTextView thermostatPageThermostatName,
      @NonNull ImageView thermostatScheduleGlyph,
      @NonNull AlarmSwipeRefreshLayout thermostatsContentPage,
      @NonNull AlarmTextView thermostatsCurrentTempTitle,
      @NonNull LinearLayout thermostatsTempAndHumidityContainer) {
    // Plain field stores with no checks of their own; the non-null guarantee rests entirely on
    // bind.
    this.rootView = rootView;
    this.internalSchedulesPageButton = internalSchedulesPageButton;
    this.internalSchedulesPageButtonBottomDivider = internalSchedulesPageButtonBottomDivider;
    this.internalSchedulesPageButtonLayout = internalSchedulesPageButtonLayout;
    this.rtsBottomDivider = rtsBottomDivider;
    this.rtsGlyph = rtsGlyph;
    this.rtsLayout = rtsLayout;
    this.rtsText = rtsText;
    this.systemPerformanceBottomDivider = systemPerformanceBottomDivider;
    this.systemPerformanceGlyph = systemPerformanceGlyph;
    this.systemPerformanceLayout = systemPerformanceLayout;
    this.systemPerformanceText = systemPerformanceText;
    this.thermostatFanGlyph = thermostatFanGlyph;
    this.thermostatModeGlyph = thermostatModeGlyph;
    this.thermostatModeText = thermostatModeText;
    this.thermostatPageCurrentHumidityGlyph = thermostatPageCurrentHumidityGlyph;
    this.thermostatPageCurrentHumidityView = thermostatPageCurrentHumidityView;
    this.thermostatPageCurrentMode = thermostatPageCurrentMode;
    this.thermostatPageCurrentTemp = thermostatPageCurrentTemp;
    this.thermostatPageFanLayout = thermostatPageFanLayout;
    this.thermostatPageFanState = thermostatPageFanState;
    this.thermostatPageHumidityDisplayLayout = thermostatPageHumidityDisplayLayout;
    this.thermostatPageLastUpdated = thermostatPageLastUpdated;
    this.thermostatPageModeLayout = thermostatPageModeLayout;
    this.thermostatPageModeScheduleDivider = thermostatPageModeScheduleDivider;
    this.thermostatPageModeScheduleLayout = thermostatPageModeScheduleLayout;
    this.thermostatPageMultiSensorIndicator = thermostatPageMultiSensorIndicator;
    this.thermostatPageScheduleFanDivider = thermostatPageScheduleFanDivider;
    this.thermostatPageScheduleLayout = thermostatPageScheduleLayout;
    this.thermostatPageScheduleState = thermostatPageScheduleState;
    this.thermostatPageSchedules = thermostatPageSchedules;
    this.thermostatPageTempSensorsGlyph = thermostatPageTempSensorsGlyph;
    this.thermostatPageThermostatName = thermostatPageThermostatName;
    this.thermostatScheduleGlyph = thermostatScheduleGlyph;
    this.thermostatsContentPage = thermostatsContentPage;
    this.thermostatsCurrentTempTitle = thermostatsCurrentTempTitle;
    this.thermostatsTempAndHumidityContainer = thermostatsTempAndHumidityContainer;
  }

  /**
   * Narrows the ViewBinding return type to AlarmSwipeRefreshLayout, so callers get the
   * swipe-refresh root without a cast.
   */
  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the page and binds it in one step; when attachToParent is true, parent must be
   * non-null, because it is then used directly to add the view.
   */
  @NonNull
  public static ThermostatsContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build layout parameters for the
    // root, while attachment is left to the explicit addView below; as a result, root is always
    // the layout's own root and never parent, which is what bind needs.
    View root = inflater.inflate(R.layout.thermostats_content_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind search only under root, so attaching to parent first does not change
    // which views they find.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree whose root must be an AlarmSwipeRefreshLayout, or the
   * cast inside throws ClassCastException once the lookups before it succeed. If any child lookup
   * returns null, no instance is made and a NullPointerException names the first absent id.
   */
  @NonNull
  public static ThermostatsContentPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, with id
    // still holding the value set just before that lookup; only a full pass reaches the return
    // inside the block.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the earliest is
      // reported; findChildViewById searches the descendants of rootView but not rootView itself.
      id = R.id.internal_schedules_page_button;
      AlarmTextView internalSchedulesPageButton = ViewBindings.findChildViewById(rootView, id);
      if (internalSchedulesPageButton == null) {
        break missingId;
      }

      id = R.id.internal_schedules_page_button_bottom_divider;
      View internalSchedulesPageButtonBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (internalSchedulesPageButtonBottomDivider == null) {
        break missingId;
      }

      id = R.id.internal_schedules_page_button_layout;
      LinearLayout internalSchedulesPageButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalSchedulesPageButtonLayout == null) {
        break missingId;
      }

      id = R.id.rts_bottom_divider;
      View rtsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (rtsBottomDivider == null) {
        break missingId;
      }

      // Example: if the layout lacks rts_glyph but has the four views checked before it, id is set
      // to R.id.rts_glyph here and the lookup returns null. The break skips every later lookup,
      // and the thrown message ends with that id's resource name, of the form
      // package:id/rts_glyph.
      id = R.id.rts_glyph;
      ImageView rtsGlyph = ViewBindings.findChildViewById(rootView, id);
      if (rtsGlyph == null) {
        break missingId;
      }

      id = R.id.rts_layout;
      LinearLayout rtsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rtsLayout == null) {
        break missingId;
      }

      id = R.id.rts_text;
      AlarmTextView rtsText = ViewBindings.findChildViewById(rootView, id);
      if (rtsText == null) {
        break missingId;
      }

      id = R.id.system_performance_bottom_divider;
      View systemPerformanceBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (systemPerformanceBottomDivider == null) {
        break missingId;
      }

      id = R.id.system_performance_glyph;
      ImageView systemPerformanceGlyph = ViewBindings.findChildViewById(rootView, id);
      if (systemPerformanceGlyph == null) {
        break missingId;
      }

      id = R.id.system_performance_layout;
      LinearLayout systemPerformanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemPerformanceLayout == null) {
        break missingId;
      }

      id = R.id.system_performance_text;
      AlarmTextView systemPerformanceText = ViewBindings.findChildViewById(rootView, id);
      if (systemPerformanceText == null) {
        break missingId;
      }

      id = R.id.thermostat_fan_glyph;
      ImageView thermostatFanGlyph = ViewBindings.findChildViewById(rootView, id);
      if (thermostatFanGlyph == null) {
        break missingId;
      }

      id = R.id.thermostat_mode_glyph;
      ImageView thermostatModeGlyph = ViewBindings.findChildViewById(rootView, id);
      if (thermostatModeGlyph == null) {
        break missingId;
      }

      id = R.id.thermostat_mode_text;
      AlarmTextView thermostatModeText = ViewBindings.findChildViewById(rootView, id);
      if (thermostatModeText == null) {
        break missingId;
      }

      id = R.id.thermostat_page_current_humidity_glyph;
      ImageView thermostatPageCurrentHumidityGlyph = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageCurrentHumidityGlyph == null) {
        break missingId;
      }

      id = R.id.thermostat_page_current_humidity_view;
      AlarmTextView thermostatPageCurrentHumidityView = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageCurrentHumidityView == null) {
        break missingId;
      }

      id = R.id.thermostat_page_current_mode;
      AlarmTextView thermostatPageCurrentMode = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageCurrentMode == null) {
        break missingId;
      }

      id = R.id.thermostat_page_current_temp;
      AlarmTextView thermostatPageCurrentTemp = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageCurrentTemp == null) {
        break missingId;
      }

      id = R.id.thermostat_page_fan_layout;
      LinearLayout thermostatPageFanLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageFanLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_page_fan_state;
      AlarmTextView thermostatPageFanState = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageFanState == null) {
        break missingId;
      }

      id = R.id.thermostat_page_humidity_display_layout;
      LinearLayout thermostatPageHumidityDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageHumidityDisplayLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_page_last_updated;
      AlarmTextView thermostatPageLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageLastUpdated == null) {
        break missingId;
      }

      id = R.id.thermostat_page_mode_layout;
      LinearLayout thermostatPageModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageModeLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_page_mode_schedule_divider;
      View thermostatPageModeScheduleDivider = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageModeScheduleDivider == null) {
        break missingId;
      }

      id = R.id.thermostat_page_mode_schedule_layout;
      LinearLayout thermostatPageModeScheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageModeScheduleLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_page_multi_sensor_indicator;
      AlarmTextView thermostatPageMultiSensorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageMultiSensorIndicator == null) {
        break missingId;
      }

      id = R.id.thermostat_page_schedule_fan_divider;
      View thermostatPageScheduleFanDivider = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageScheduleFanDivider == null) {
        break missingId;
      }

      id = R.id.thermostat_page_schedule_layout;
      LinearLayout thermostatPageScheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageScheduleLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_page_schedule_state;
      AlarmTextView thermostatPageScheduleState = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageScheduleState == null) {
        break missingId;
      }

      id = R.id.thermostat_page_schedules;
      AlarmTextView thermostatPageSchedules = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageSchedules == null) {
        break missingId;
      }

      id = R.id.thermostat_page_temp_sensors_glyph;
      ImageView thermostatPageTempSensorsGlyph = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageTempSensorsGlyph == null) {
        break missingId;
      }

      id = R.id.thermostat_page_thermostat_name;
      AlarmTextView thermostatPageThermostatName = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageThermostatName == null) {
        break missingId;
      }

      id = R.id.thermostat_schedule_glyph;
      ImageView thermostatScheduleGlyph = ViewBindings.findChildViewById(rootView, id);
      if (thermostatScheduleGlyph == null) {
        break missingId;
      }

      // This field is filled from the root by a cast rather than a lookup, because
      // findChildViewById skips the view it starts from; the cast sits between lookups, so a wrong
      // root type is only reported after all earlier views were found.
      AlarmSwipeRefreshLayout thermostatsContentPage = (AlarmSwipeRefreshLayout) rootView;

      // id is reassigned after the cast, so a failure in either of the last two lookups reports
      // that lookup's own id rather than the schedule glyph's.
      id = R.id.thermostats_current_temp_title;
      AlarmTextView thermostatsCurrentTempTitle = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsCurrentTempTitle == null) {
        break missingId;
      }

      id = R.id.thermostats_temp_and_humidity_container;
      LinearLayout thermostatsTempAndHumidityContainer = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsTempAndHumidityContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field,
      // so rootView and thermostatsContentPage end up as the same object.
      return new ThermostatsContentPageBinding((AlarmSwipeRefreshLayout) rootView,
          internalSchedulesPageButton, internalSchedulesPageButtonBottomDivider,
          internalSchedulesPageButtonLayout, rtsBottomDivider, rtsGlyph, rtsLayout, rtsText,
          systemPerformanceBottomDivider, systemPerformanceGlyph, systemPerformanceLayout,
          systemPerformanceText, thermostatFanGlyph, thermostatModeGlyph, thermostatModeText,
          thermostatPageCurrentHumidityGlyph, thermostatPageCurrentHumidityView,
          thermostatPageCurrentMode, thermostatPageCurrentTemp, thermostatPageFanLayout,
          thermostatPageFanState, thermostatPageHumidityDisplayLayout, thermostatPageLastUpdated,
          thermostatPageModeLayout, thermostatPageModeScheduleDivider,
          thermostatPageModeScheduleLayout, thermostatPageMultiSensorIndicator,
          thermostatPageScheduleFanDivider, thermostatPageScheduleLayout,
          thermostatPageScheduleState, thermostatPageSchedules, thermostatPageTempSensorsGlyph,
          thermostatPageThermostatName, thermostatScheduleGlyph, thermostatsContentPage,
          thermostatsCurrentTempTitle, thermostatsTempAndHumidityContainer);
    }
    // Turns the numeric id left by the break into its resource name for a readable message; this
    // only runs after a break, because the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as an unchecked NullPointerException at bind time, rather than
    // surfacing later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
