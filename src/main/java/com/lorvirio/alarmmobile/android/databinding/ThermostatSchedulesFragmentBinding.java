/*
 * Holds typed references to every view in the thermostat schedules layout, so callers can use them
 * without their own id lookups. inflate builds the layout from
 * R.layout.thermostat_schedules_fragment, optionally adds it to a parent, and passes the root to
 * bind. bind looks up each required view under that root in a fixed order and stops at the first
 * one that is absent, throwing an exception that names its resource. Only when every lookup
 * succeeds does bind call the private constructor, which stores the views in final fields; getRoot
 * returns the root view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * Instances come only from inflate or bind, because the constructor is private. All fields are
 * final and set once, so a binding keeps pointing at the same views for its lifetime, although the
 * views themselves can still be changed.
 */
public final class ThermostatSchedulesFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object passed to bind, cast to
   * ConstraintLayout, so a root of any other class fails in bind before an instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is filled from a successful lookup in bind, so none is null once a
   * binding exists. Each field's declared class is the class bind casts the found view to.
   */
  @NonNull
  public final AlarmTextView alarmTextView;

  /**
   * Declared as RtlImageView, so callers can use that class's own members without a cast; the
   * other chevron and icon fields of this class work the same way.
   */
  @NonNull
  public final RtlImageView awayChevron;

  @NonNull
  public final AlarmTextView awayCoolTempText;

  @NonNull
  public final AlarmTextView awayHeatTempText;

  @NonNull
  public final RtlImageView awayIcon;

  @NonNull
  public final AlarmTextView awayTextView;

  @NonNull
  public final AlarmTextView awayTextViewSubtext;

  @NonNull
  public final RtlImageView coolingScheduleChevron;

  /**
   * Declared as plain TextView rather than AlarmTextView, so only TextView members are available
   * here without a cast. heatingScheduleHeader is declared the same way.
   */
  @NonNull
  public final TextView coolingScheduleHeader;

  /**
   * Held as a ConstraintLayout container, so it groups child views that may also be bound as
   * separate fields of their own.
   */
  @NonNull
  public final ConstraintLayout coolingScheduleSettingsClick;

  @NonNull
  public final ConstraintLayout customScheduleSettings;

  /**
   * The divider fields are typed as plain View, so bind checks only that a view with the id
   * exists, not its subclass.
   */
  @NonNull
  public final View dividerAfterAway;

  @NonNull
  public final View dividerAfterCustomCooling;

  @NonNull
  public final View dividerAfterCustomHeating;

  @NonNull
  public final View dividerAfterHome;

  @NonNull
  public final View dividerAfterMainSelection;

  @NonNull
  public final View dividerAfterPeakProtect;

  @NonNull
  public final View dividerAfterSleep;

  @NonNull
  public final View dividerAfterSmartScheduleActivity;

  @NonNull
  public final View dividerAfterSmartScheduleHowItWorks;

  /**
   * The flame and snowflake fields are plain ImageView, unlike the RtlImageView icons, so they
   * expose only ImageView members.
   */
  @NonNull
  public final ImageView flameAway;

  @NonNull
  public final ImageView flameCustomHeating;

  @NonNull
  public final ImageView flameHome;

  @NonNull
  public final ImageView flameSleep;

  @NonNull
  public final RtlImageView heatingScheduleChevron;

  @NonNull
  public final TextView heatingScheduleHeader;

  @NonNull
  public final ConstraintLayout heatingScheduleSettingsClick;

  @NonNull
  public final RtlImageView homeChevron;

  @NonNull
  public final AlarmTextView homeCoolTempText;

  @NonNull
  public final AlarmTextView homeHeatTempText;

  @NonNull
  public final RtlImageView homeIcon;

  @NonNull
  public final AlarmTextView homeTextView;

  @NonNull
  public final AlarmTextView homeTextViewSubtext;

  /**
   * Typed as plain View, so whatever class the layout uses here, only View members such as click
   * listeners are reachable without a cast.
   */
  @NonNull
  public final View howSmartSchedulesWorkClick;

  @NonNull
  public final RtlImageView mainScheduleTypeChevron;

  @NonNull
  public final ConstraintLayout peakProtectClick;

  @NonNull
  public final ConstraintLayout scheduleSettingsView;

  @NonNull
  public final AlarmTextView scheduleTypeHeader;

  @NonNull
  public final AlarmTextView schedulesPageMainHeader;

  @NonNull
  public final AlarmTextView schedulesPageMainScheduleType;

  @NonNull
  public final AlarmTextView schedulesPageMainSubtext;

  /**
   * The only field typed as ScrollView. Lookups in bind search below the root, so views nested
   * inside this scroll container are still found.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final RtlImageView sleepChevron;

  @NonNull
  public final AlarmTextView sleepCoolTempText;

  @NonNull
  public final AlarmTextView sleepHeatTempText;

  @NonNull
  public final RtlImageView sleepIcon;

  @NonNull
  public final AlarmTextView sleepTextView;

  @NonNull
  public final AlarmTextView sleepTextViewSubtext;

  @NonNull
  public final RtlImageView smartScheduleActivityChevron;

  @NonNull
  public final ImageView smartScheduleActivityIcon;

  @NonNull
  public final AlarmTextView smartScheduleAddons;

  @NonNull
  public final RtlImageView smartScheduleHowItWorksChevron;

  @NonNull
  public final ImageView smartScheduleHowItWorksIcon;

  @NonNull
  public final AlarmTextView smartScheduleInformationHeader;

  /**
   * Another plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View smartScheduleMainSelectionOnclick;

  @NonNull
  public final AlarmTextView smartSchedulePeakProtect;

  @NonNull
  public final RtlImageView smartSchedulePeakProtectChevron;

  @NonNull
  public final AlarmTextView smartSchedulePeakProtectEnabledStatus;

  @NonNull
  public final ImageView smartSchedulePeakProtectIcon;

  @NonNull
  public final ConstraintLayout smartSchedulePeakProtectSection;

  @NonNull
  public final ConstraintLayout smartScheduleSettings;

  @NonNull
  public final ImageView snowflakeAway;

  @NonNull
  public final ImageView snowflakeCustomCooling;

  @NonNull
  public final ImageView snowflakeHome;

  @NonNull
  public final ImageView snowflakeSleep;

  /**
   * Last field in the list; it is also the last lookup in bind, so it is reported missing only
   * after all others were found.
   */
  @NonNull
  public final AlarmTextView tempSettingsHeader;

  /**
   * Only called from bind, after every lookup succeeded. The arguments are positional and many
   * share a type, so swapping two AlarmTextView or View arguments at the call site would still
   * compile but would wire the wrong views to the fields.
   */
  private ThermostatSchedulesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView alarmTextView, @NonNull RtlImageView awayChevron,
      @NonNull AlarmTextView awayCoolTempText, @NonNull AlarmTextView awayHeatTempText,
      @NonNull RtlImageView awayIcon, @NonNull AlarmTextView awayTextView,
      @NonNull AlarmTextView awayTextViewSubtext, @NonNull RtlImageView coolingScheduleChevron,
      @NonNull TextView coolingScheduleHeader,
      @NonNull ConstraintLayout coolingScheduleSettingsClick,
      @NonNull ConstraintLayout customScheduleSettings, @NonNull View dividerAfterAway,
      @NonNull View dividerAfterCustomCooling, @NonNull View dividerAfterCustomHeating,
      @NonNull View dividerAfterHome, @NonNull View dividerAfterMainSelection,
      @NonNull View dividerAfterPeakProtect, @NonNull View dividerAfterSleep,
      @NonNull View dividerAfterSmartScheduleActivity,
      @NonNull View dividerAfterSmartScheduleHowItWorks, @NonNull ImageView flameAway,
      @NonNull ImageView flameCustomHeating, @NonNull ImageView flameHome,
      @NonNull ImageView flameSleep, @NonNull RtlImageView heatingScheduleChevron,
      @NonNull TextView heatingScheduleHeader,
      @NonNull ConstraintLayout heatingScheduleSettingsClick, @NonNull RtlImageView homeChevron,
      @NonNull AlarmTextView homeCoolTempText, @NonNull AlarmTextView homeHeatTempText,
      @NonNull RtlImageView homeIcon, @NonNull AlarmTextView homeTextView,
      @NonNull AlarmTextView homeTextViewSubtext, @NonNull View howSmartSchedulesWorkClick,
      @NonNull RtlImageView mainScheduleTypeChevron,
      @NonNull ConstraintLayout peakProtectClick,
      @NonNull ConstraintLayout scheduleSettingsView,
      @NonNull AlarmTextView scheduleTypeHeader, @NonNull AlarmTextView schedulesPageMainHeader,
      @NonNull AlarmTextView schedulesPageMainScheduleType,
      @NonNull AlarmTextView schedulesPageMainSubtext, @NonNull ScrollView scrollView2,
      @NonNull RtlImageView sleepChevron, @NonNull AlarmTextView sleepCoolTempText,
      @NonNull AlarmTextView sleepHeatTempText, @NonNull RtlImageView sleepIcon,
      @NonNull AlarmTextView sleepTextView, @NonNull AlarmTextView sleepTextViewSubtext,
      @NonNull RtlImageView smartScheduleActivityChevron,
      @NonNull ImageView smartScheduleActivityIcon, @NonNull AlarmTextView smartScheduleAddons,
      @NonNull RtlImageView smartScheduleHowItWorksChevron,
      @NonNull ImageView smartScheduleHowItWorksIcon,
      @NonNull AlarmTextView smartScheduleInformationHeader,
      @NonNull View smartScheduleMainSelectionOnclick,
      @NonNull AlarmTextView smartSchedulePeakProtect,
      @NonNull RtlImageView smartSchedulePeakProtectChevron,
      @NonNull AlarmTextView smartSchedulePeakProtectEnabledStatus,
      @NonNull ImageView smartSchedulePeakProtectIcon,
      @NonNull ConstraintLayout smartSchedulePeakProtectSection,
      @NonNull ConstraintLayout smartScheduleSettings, @NonNull ImageView snowflakeAway,
      @NonNull ImageView snowflakeCustomCooling, @NonNull ImageView snowflakeHome,
      @NonNull ImageView snowflakeSleep, @NonNull AlarmTextView tempSettingsHeader) {
    // Stores the root that bind already cast; getRoot hands back this exact object.
    this.rootView = rootView;
    // Every assignment below copies the matching parameter unchanged, in the same order the fields
    // are declared.
    this.alarmTextView = alarmTextView;
    this.awayChevron = awayChevron;
    this.awayCoolTempText = awayCoolTempText;
    this.awayHeatTempText = awayHeatTempText;
    this.awayIcon = awayIcon;
    this.awayTextView = awayTextView;
    this.awayTextViewSubtext = awayTextViewSubtext;
    this.coolingScheduleChevron = coolingScheduleChevron;
    this.coolingScheduleHeader = coolingScheduleHeader;
    this.coolingScheduleSettingsClick = coolingScheduleSettingsClick;
    this.customScheduleSettings = customScheduleSettings;
    this.dividerAfterAway = dividerAfterAway;
    this.dividerAfterCustomCooling = dividerAfterCustomCooling;
    this.dividerAfterCustomHeating = dividerAfterCustomHeating;
    this.dividerAfterHome = dividerAfterHome;
    this.dividerAfterMainSelection = dividerAfterMainSelection;
    this.dividerAfterPeakProtect = dividerAfterPeakProtect;
    this.dividerAfterSleep = dividerAfterSleep;
    this.dividerAfterSmartScheduleActivity = dividerAfterSmartScheduleActivity;
    this.dividerAfterSmartScheduleHowItWorks = dividerAfterSmartScheduleHowItWorks;
    this.flameAway = flameAway;
    this.flameCustomHeating = flameCustomHeating;
    this.flameHome = flameHome;
    this.flameSleep = flameSleep;
    this.heatingScheduleChevron = heatingScheduleChevron;
    this.heatingScheduleHeader = heatingScheduleHeader;
    this.heatingScheduleSettingsClick = heatingScheduleSettingsClick;
    this.homeChevron = homeChevron;
    this.homeCoolTempText = homeCoolTempText;
    this.homeHeatTempText = homeHeatTempText;
    this.homeIcon = homeIcon;
    this.homeTextView = homeTextView;
    this.homeTextViewSubtext = homeTextViewSubtext;
    this.howSmartSchedulesWorkClick = howSmartSchedulesWorkClick;
    this.mainScheduleTypeChevron = mainScheduleTypeChevron;
    this.peakProtectClick = peakProtectClick;
    this.scheduleSettingsView = scheduleSettingsView;
    this.scheduleTypeHeader = scheduleTypeHeader;
    this.schedulesPageMainHeader = schedulesPageMainHeader;
    this.schedulesPageMainScheduleType = schedulesPageMainScheduleType;
    this.schedulesPageMainSubtext = schedulesPageMainSubtext;
    this.scrollView2 = scrollView2;
    this.sleepChevron = sleepChevron;
    this.sleepCoolTempText = sleepCoolTempText;
    this.sleepHeatTempText = sleepHeatTempText;
    this.sleepIcon = sleepIcon;
    this.sleepTextView = sleepTextView;
    this.sleepTextViewSubtext = sleepTextViewSubtext;
    this.smartScheduleActivityChevron = smartScheduleActivityChevron;
    this.smartScheduleActivityIcon = smartScheduleActivityIcon;
    this.smartScheduleAddons = smartScheduleAddons;
    this.smartScheduleHowItWorksChevron = smartScheduleHowItWorksChevron;
    this.smartScheduleHowItWorksIcon = smartScheduleHowItWorksIcon;
    this.smartScheduleInformationHeader = smartScheduleInformationHeader;
    this.smartScheduleMainSelectionOnclick = smartScheduleMainSelectionOnclick;
    this.smartSchedulePeakProtect = smartSchedulePeakProtect;
    this.smartSchedulePeakProtectChevron = smartSchedulePeakProtectChevron;
    this.smartSchedulePeakProtectEnabledStatus = smartSchedulePeakProtectEnabledStatus;
    this.smartSchedulePeakProtectIcon = smartSchedulePeakProtectIcon;
    this.smartSchedulePeakProtectSection = smartSchedulePeakProtectSection;
    this.smartScheduleSettings = smartScheduleSettings;
    this.snowflakeAway = snowflakeAway;
    this.snowflakeCustomCooling = snowflakeCustomCooling;
    this.snowflakeHome = snowflakeHome;
    this.snowflakeSleep = snowflakeSleep;
    this.tempSettingsHeader = tempSettingsHeader;
  }

  /**
   * Satisfies the ViewBinding contract, so generic code holding only a ViewBinding can reach the
   * layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, never a new view, so repeated calls give the same object a caller
    // can attach or use as fragment content.
    return rootView;
  }

  /**
   * Convenience entry point that combines inflating the layout and binding it. parent may be null
   * only when attachToParent is false.
   */
  @NonNull
  public static ThermostatSchedulesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, not the
    // parent. parent, when given, still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.thermostat_schedules_fragment, parent, false);
    // With attachToParent true and a null parent, the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      // The view is added before bind runs, so if bind later throws for a missing view, the partly
      // usable root stays attached to parent.
      parent.addView(root);
    }
    // Delegates all lookups to bind, so both entry points report missing views the same way.
    return bind(root);
  }

  /**
   * Entry point for a view tree that already exists. rootView must contain every required id
   * somewhere below it, and must itself be a ConstraintLayout; the cast at the end enforces this.
   */
  @NonNull
  public static ThermostatSchedulesFragmentBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by resource name.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the constructor call and
    // falling through to the throw, with id still holding the id that failed. For example, if
    // away_icon is absent, the four lookups before it succeed, id is left at R.id.away_icon, and
    // the message names that resource.
    missingId: {
      // id is assigned before each lookup so that a break leaves the exact failing id in place for
      // the error message.
      id = R.id.alarmTextView;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // cast to the variable's type, so a view with this id but of an unrelated class throws
      // ClassCastException here instead of taking the missing-view path.
      AlarmTextView alarmTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmTextView == null) {
        break missingId;
      }

      id = R.id.away_chevron;
      RtlImageView awayChevron = ViewBindings.findChildViewById(rootView, id);
      if (awayChevron == null) {
        break missingId;
      }

      id = R.id.away_cool_temp_text;
      AlarmTextView awayCoolTempText = ViewBindings.findChildViewById(rootView, id);
      if (awayCoolTempText == null) {
        break missingId;
      }

      id = R.id.away_heat_temp_text;
      AlarmTextView awayHeatTempText = ViewBindings.findChildViewById(rootView, id);
      if (awayHeatTempText == null) {
        break missingId;
      }

      id = R.id.away_icon;
      RtlImageView awayIcon = ViewBindings.findChildViewById(rootView, id);
      if (awayIcon == null) {
        break missingId;
      }

      id = R.id.away_text_view;
      AlarmTextView awayTextView = ViewBindings.findChildViewById(rootView, id);
      if (awayTextView == null) {
        break missingId;
      }

      id = R.id.away_text_view_subtext;
      AlarmTextView awayTextViewSubtext = ViewBindings.findChildViewById(rootView, id);
      if (awayTextViewSubtext == null) {
        break missingId;
      }

      id = R.id.cooling_schedule_chevron;
      RtlImageView coolingScheduleChevron = ViewBindings.findChildViewById(rootView, id);
      if (coolingScheduleChevron == null) {
        break missingId;
      }

      id = R.id.cooling_schedule_header;
      // Found as plain TextView, so any TextView subclass carrying this id passes the lookup.
      TextView coolingScheduleHeader = ViewBindings.findChildViewById(rootView, id);
      if (coolingScheduleHeader == null) {
        break missingId;
      }

      id = R.id.cooling_schedule_settings_click;
      // This container is looked up like any leaf view; its children are found by their own
      // lookups, not through this reference.
      ConstraintLayout coolingScheduleSettingsClick = ViewBindings.findChildViewById(rootView, id);
      if (coolingScheduleSettingsClick == null) {
        break missingId;
      }

      id = R.id.custom_schedule_settings;
      ConstraintLayout customScheduleSettings = ViewBindings.findChildViewById(rootView, id);
      if (customScheduleSettings == null) {
        break missingId;
      }

      id = R.id.divider_after_away;
      // A View-typed lookup fails only when no view has the id; the cast always succeeds for any
      // view class.
      View dividerAfterAway = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterAway == null) {
        break missingId;
      }

      id = R.id.divider_after_custom_cooling;
      View dividerAfterCustomCooling = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterCustomCooling == null) {
        break missingId;
      }

      id = R.id.divider_after_custom_heating;
      View dividerAfterCustomHeating = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterCustomHeating == null) {
        break missingId;
      }

      id = R.id.divider_after_home;
      View dividerAfterHome = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterHome == null) {
        break missingId;
      }

      id = R.id.divider_after_main_selection;
      View dividerAfterMainSelection = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterMainSelection == null) {
        break missingId;
      }

      id = R.id.divider_after_peak_protect;
      View dividerAfterPeakProtect = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterPeakProtect == null) {
        break missingId;
      }

      id = R.id.divider_after_sleep;
      View dividerAfterSleep = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterSleep == null) {
        break missingId;
      }

      id = R.id.divider_after_smart_schedule_activity;
      View dividerAfterSmartScheduleActivity = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterSmartScheduleActivity == null) {
        break missingId;
      }

      id = R.id.divider_after_smart_schedule_how_it_works;
      View dividerAfterSmartScheduleHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterSmartScheduleHowItWorks == null) {
        break missingId;
      }

      id = R.id.flame_away;
      // If the layout held two views with this id, the descendant search returns the first match
      // it reaches in child order, so the earlier subtree wins.
      ImageView flameAway = ViewBindings.findChildViewById(rootView, id);
      if (flameAway == null) {
        break missingId;
      }

      id = R.id.flame_custom_heating;
      ImageView flameCustomHeating = ViewBindings.findChildViewById(rootView, id);
      if (flameCustomHeating == null) {
        break missingId;
      }

      id = R.id.flame_home;
      ImageView flameHome = ViewBindings.findChildViewById(rootView, id);
      if (flameHome == null) {
        break missingId;
      }

      id = R.id.flame_sleep;
      ImageView flameSleep = ViewBindings.findChildViewById(rootView, id);
      if (flameSleep == null) {
        break missingId;
      }

      id = R.id.heating_schedule_chevron;
      RtlImageView heatingScheduleChevron = ViewBindings.findChildViewById(rootView, id);
      if (heatingScheduleChevron == null) {
        break missingId;
      }

      id = R.id.heating_schedule_header;
      TextView heatingScheduleHeader = ViewBindings.findChildViewById(rootView, id);
      if (heatingScheduleHeader == null) {
        break missingId;
      }

      id = R.id.heating_schedule_settings_click;
      ConstraintLayout heatingScheduleSettingsClick = ViewBindings.findChildViewById(rootView, id);
      if (heatingScheduleSettingsClick == null) {
        break missingId;
      }

      id = R.id.home_chevron;
      RtlImageView homeChevron = ViewBindings.findChildViewById(rootView, id);
      if (homeChevron == null) {
        break missingId;
      }

      id = R.id.home_cool_temp_text;
      AlarmTextView homeCoolTempText = ViewBindings.findChildViewById(rootView, id);
      if (homeCoolTempText == null) {
        break missingId;
      }

      id = R.id.home_heat_temp_text;
      AlarmTextView homeHeatTempText = ViewBindings.findChildViewById(rootView, id);
      if (homeHeatTempText == null) {
        break missingId;
      }

      id = R.id.home_icon;
      RtlImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.home_text_view;
      AlarmTextView homeTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeTextView == null) {
        break missingId;
      }

      id = R.id.home_text_view_subtext;
      AlarmTextView homeTextViewSubtext = ViewBindings.findChildViewById(rootView, id);
      if (homeTextViewSubtext == null) {
        break missingId;
      }

      id = R.id.how_smart_schedules_work_click;
      // Plain View lookup, so the test here is only whether the id exists.
      View howSmartSchedulesWorkClick = ViewBindings.findChildViewById(rootView, id);
      if (howSmartSchedulesWorkClick == null) {
        break missingId;
      }

      id = R.id.main_schedule_type_chevron;
      RtlImageView mainScheduleTypeChevron = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleTypeChevron == null) {
        break missingId;
      }

      id = R.id.peak_protect_click;
      ConstraintLayout peakProtectClick = ViewBindings.findChildViewById(rootView, id);
      if (peakProtectClick == null) {
        break missingId;
      }

      id = R.id.schedule_settings_view;
      ConstraintLayout scheduleSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSettingsView == null) {
        break missingId;
      }

      id = R.id.schedule_type_header;
      AlarmTextView scheduleTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTypeHeader == null) {
        break missingId;
      }

      id = R.id.schedules_page_main_header;
      AlarmTextView schedulesPageMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (schedulesPageMainHeader == null) {
        break missingId;
      }

      id = R.id.schedules_page_main_schedule_type;
      AlarmTextView schedulesPageMainScheduleType = ViewBindings.findChildViewById(rootView, id);
      if (schedulesPageMainScheduleType == null) {
        break missingId;
      }

      id = R.id.schedules_page_main_subtext;
      AlarmTextView schedulesPageMainSubtext = ViewBindings.findChildViewById(rootView, id);
      if (schedulesPageMainSubtext == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      // Finding the ScrollView does not end the search for later ids; those lookups still start at
      // rootView and descend into the scroll container.
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.sleep_chevron;
      RtlImageView sleepChevron = ViewBindings.findChildViewById(rootView, id);
      if (sleepChevron == null) {
        break missingId;
      }

      id = R.id.sleep_cool_temp_text;
      AlarmTextView sleepCoolTempText = ViewBindings.findChildViewById(rootView, id);
      if (sleepCoolTempText == null) {
        break missingId;
      }

      id = R.id.sleep_heat_temp_text;
      AlarmTextView sleepHeatTempText = ViewBindings.findChildViewById(rootView, id);
      if (sleepHeatTempText == null) {
        break missingId;
      }

      id = R.id.sleep_icon;
      RtlImageView sleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepIcon == null) {
        break missingId;
      }

      id = R.id.sleep_text_view;
      AlarmTextView sleepTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepTextView == null) {
        break missingId;
      }

      id = R.id.sleep_text_view_subtext;
      AlarmTextView sleepTextViewSubtext = ViewBindings.findChildViewById(rootView, id);
      if (sleepTextViewSubtext == null) {
        break missingId;
      }

      id = R.id.smart_schedule_activity_chevron;
      RtlImageView smartScheduleActivityChevron = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleActivityChevron == null) {
        break missingId;
      }

      id = R.id.smart_schedule_activity_icon;
      ImageView smartScheduleActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleActivityIcon == null) {
        break missingId;
      }

      id = R.id.smart_schedule_addons;
      AlarmTextView smartScheduleAddons = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleAddons == null) {
        break missingId;
      }

      id = R.id.smart_schedule_how_it_works_chevron;
      RtlImageView smartScheduleHowItWorksChevron = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleHowItWorksChevron == null) {
        break missingId;
      }

      id = R.id.smart_schedule_how_it_works_icon;
      ImageView smartScheduleHowItWorksIcon = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleHowItWorksIcon == null) {
        break missingId;
      }

      id = R.id.smart_schedule_information_header;
      AlarmTextView smartScheduleInformationHeader = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleInformationHeader == null) {
        break missingId;
      }

      id = R.id.smart_schedule_main_selection_onclick;
      View smartScheduleMainSelectionOnclick = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleMainSelectionOnclick == null) {
        break missingId;
      }

      id = R.id.smart_schedule_peak_protect;
      AlarmTextView smartSchedulePeakProtect = ViewBindings.findChildViewById(rootView, id);
      if (smartSchedulePeakProtect == null) {
        break missingId;
      }

      id = R.id.smart_schedule_peak_protect_chevron;
      RtlImageView smartSchedulePeakProtectChevron = ViewBindings.findChildViewById(rootView, id);
      if (smartSchedulePeakProtectChevron == null) {
        break missingId;
      }

      id = R.id.smart_schedule_peak_protect_enabled_status;
      // The long names follow the same pattern: the local variable's type decides the cast, and a
      // null result breaks out with this id recorded.
      AlarmTextView smartSchedulePeakProtectEnabledStatus = ViewBindings.findChildViewById(rootView, id);
      if (smartSchedulePeakProtectEnabledStatus == null) {
        break missingId;
      }

      id = R.id.smart_schedule_peak_protect_icon;
      ImageView smartSchedulePeakProtectIcon = ViewBindings.findChildViewById(rootView, id);
      if (smartSchedulePeakProtectIcon == null) {
        break missingId;
      }

      id = R.id.smart_schedule_peak_protect_section;
      ConstraintLayout smartSchedulePeakProtectSection = ViewBindings.findChildViewById(rootView, id);
      if (smartSchedulePeakProtectSection == null) {
        break missingId;
      }

      id = R.id.smart_schedule_settings;
      ConstraintLayout smartScheduleSettings = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleSettings == null) {
        break missingId;
      }

      id = R.id.snowflake_away;
      ImageView snowflakeAway = ViewBindings.findChildViewById(rootView, id);
      if (snowflakeAway == null) {
        break missingId;
      }

      id = R.id.snowflake_custom_cooling;
      ImageView snowflakeCustomCooling = ViewBindings.findChildViewById(rootView, id);
      if (snowflakeCustomCooling == null) {
        break missingId;
      }

      id = R.id.snowflake_home;
      ImageView snowflakeHome = ViewBindings.findChildViewById(rootView, id);
      if (snowflakeHome == null) {
        break missingId;
      }

      id = R.id.snowflake_sleep;
      ImageView snowflakeSleep = ViewBindings.findChildViewById(rootView, id);
      if (snowflakeSleep == null) {
        break missingId;
      }

      id = R.id.temp_settings_header;
      // Last lookup; once it passes, every required view is known to be non-null.
      AlarmTextView tempSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tempSettingsHeader == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups succeed, so a root that is not a
      // ConstraintLayout but holds every id throws ClassCastException here. The argument order
      // must match the constructor's parameter order exactly.
      return new ThermostatSchedulesFragmentBinding((ConstraintLayout) rootView, alarmTextView,
          awayChevron, awayCoolTempText, awayHeatTempText, awayIcon, awayTextView,
          awayTextViewSubtext, coolingScheduleChevron, coolingScheduleHeader,
          coolingScheduleSettingsClick, customScheduleSettings, dividerAfterAway,
          dividerAfterCustomCooling, dividerAfterCustomHeating, dividerAfterHome,
          dividerAfterMainSelection, dividerAfterPeakProtect, dividerAfterSleep,
          dividerAfterSmartScheduleActivity, dividerAfterSmartScheduleHowItWorks, flameAway,
          flameCustomHeating, flameHome, flameSleep, heatingScheduleChevron, heatingScheduleHeader,
          heatingScheduleSettingsClick, homeChevron, homeCoolTempText, homeHeatTempText, homeIcon,
          homeTextView, homeTextViewSubtext, howSmartSchedulesWorkClick, mainScheduleTypeChevron,
          peakProtectClick, scheduleSettingsView, scheduleTypeHeader, schedulesPageMainHeader,
          schedulesPageMainScheduleType, schedulesPageMainSubtext, scrollView2, sleepChevron,
          sleepCoolTempText, sleepHeatTempText, sleepIcon, sleepTextView, sleepTextViewSubtext,
          smartScheduleActivityChevron, smartScheduleActivityIcon, smartScheduleAddons,
          smartScheduleHowItWorksChevron, smartScheduleHowItWorksIcon,
          smartScheduleInformationHeader, smartScheduleMainSelectionOnclick,
          smartSchedulePeakProtect, smartSchedulePeakProtectChevron,
          smartSchedulePeakProtectEnabledStatus, smartSchedulePeakProtectIcon,
          smartSchedulePeakProtectSection, smartScheduleSettings, snowflakeAway,
          snowflakeCustomCooling, snowflakeHome, snowflakeSleep, tempSettingsHeader);
    }
    // Reached only through a break, so id is the first required id that was not found.
    // getResourceName turns it into its full resource name for the message and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return promise; callers get
    // either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
