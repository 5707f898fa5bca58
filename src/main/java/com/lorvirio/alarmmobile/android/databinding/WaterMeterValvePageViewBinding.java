/*
 * Holds direct references to the views of the water meter and valve page, so callers can reach
 * them without repeated lookups. A caller can pass an inflater to inflate, which builds the layout
 * and hands its root to bind. A caller can also pass an already inflated root straight to bind.
 * bind looks up every required child by id in a fixed order and builds the instance only when all
 * of them are found. The first missing view stops the lookup and raises an exception that names
 * it. The fields are final, so an instance stays tied to the one view tree it was built from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.water.ui.view.GaugeView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

/**
 * Implements ViewBinding so that shared code can ask for the root through getRoot without knowing
 * the concrete layout.
 */
public final class WaterMeterValvePageViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind fills it by casting the view it is given, so
   * it is the same object as waterMeterValvePageConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier places itself against the outer edge of the views it references and
   * draws nothing of its own. It is held here like the other children.
   */
  @NonNull
  public final Barrier waterHorizontalBarrier;

  @NonNull
  public final AlarmTextView waterMeterDailyAverage;

  @NonNull
  public final ImageView waterMeterDailyAverageGlyph;

  @NonNull
  public final AlarmTextView waterMeterDeviceName;

  @NonNull
  public final GaugeView waterMeterGauge;

  /**
   * A ConstraintLayout Group draws nothing itself. Visibility set on it is applied to each view it
   * references, so one call shows or hides those views as a set.
   */
  @NonNull
  public final Group waterMeterGaugeGroup;

  @NonNull
  public final ImageView waterMeterIssueGlyph;

  @NonNull
  public final AlarmTextView waterMeterIssueTimestamp;

  @NonNull
  public final ImageView waterMeterMalfunctionGlyph;

  @NonNull
  public final AlarmTextView waterMeterStatus;

  @NonNull
  public final AlarmTextView waterMeterUsage;

  @NonNull
  public final LinearLayout waterMeterValveButton;

  @NonNull
  public final ImageView waterMeterValveButtonGlyph;

  @NonNull
  public final Group waterMeterValveButtonGroup;

  @NonNull
  public final AlarmTextView waterMeterValveButtonLabel;

  @NonNull
  public final AlarmTextView waterMeterValveButtonStatus;

  /**
   * Not a separate child. bind sets it from the root itself, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout waterMeterValvePageConstraintLayout;

  @NonNull
  public final AlarmTextView waterMeterVolumeUnit;

  @NonNull
  public final AlarmTextView waterStatus;

  @NonNull
  public final ImageView waterStatusGlyph;

  @NonNull
  public final Group waterStatusGroup;

  @NonNull
  public final AlarmTextView waterStatusType;

  @NonNull
  public final ImageView waterValveGlyph;

  @NonNull
  public final AlarmTextView waterValveName;

  @NonNull
  public final Group waterValveStandaloneGroup;

  @NonNull
  public final AlarmTextView waterValveStatus;

  /**
   * Guidelines are invisible layout anchors. Holding a reference lets callers read or move them at
   * runtime.
   */
  @NonNull
  public final Guideline waterVerticalCenterEndGuideline;

  @NonNull
  public final Guideline waterVerticalCenterStartGuideline;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The constructor only stores references and does no checks of its own.
   */
  private WaterMeterValvePageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier waterHorizontalBarrier, @NonNull AlarmTextView waterMeterDailyAverage,
      @NonNull ImageView waterMeterDailyAverageGlyph, @NonNull AlarmTextView waterMeterDeviceName,
      @NonNull GaugeView waterMeterGauge, @NonNull Group waterMeterGaugeGroup,
      @NonNull ImageView waterMeterIssueGlyph, @NonNull AlarmTextView waterMeterIssueTimestamp,
      @NonNull ImageView waterMeterMalfunctionGlyph, @NonNull AlarmTextView waterMeterStatus,
      @NonNull AlarmTextView waterMeterUsage, @NonNull LinearLayout waterMeterValveButton,
      @NonNull ImageView waterMeterValveButtonGlyph, @NonNull Group waterMeterValveButtonGroup,
      @NonNull AlarmTextView waterMeterValveButtonLabel,
      @NonNull AlarmTextView waterMeterValveButtonStatus,
      @NonNull ConstraintLayout waterMeterValvePageConstraintLayout,
      @NonNull AlarmTextView waterMeterVolumeUnit, @NonNull AlarmTextView waterStatus,
      @NonNull ImageView waterStatusGlyph, @NonNull Group waterStatusGroup,
      @NonNull AlarmTextView waterStatusType, @NonNull ImageView waterValveGlyph,
      @NonNull AlarmTextView waterValveName, @NonNull Group waterValveStandaloneGroup,
      @NonNull AlarmTextView waterValveStatus, @NonNull Guideline waterVerticalCenterEndGuideline,
      @NonNull Guideline waterVerticalCenterStartGuideline) {
    this.rootView = rootView;
    this.waterHorizontalBarrier = waterHorizontalBarrier;
    this.waterMeterDailyAverage = waterMeterDailyAverage;
    this.waterMeterDailyAverageGlyph = waterMeterDailyAverageGlyph;
    this.waterMeterDeviceName = waterMeterDeviceName;
    this.waterMeterGauge = waterMeterGauge;
    this.waterMeterGaugeGroup = waterMeterGaugeGroup;
    this.waterMeterIssueGlyph = waterMeterIssueGlyph;
    this.waterMeterIssueTimestamp = waterMeterIssueTimestamp;
    this.waterMeterMalfunctionGlyph = waterMeterMalfunctionGlyph;
    this.waterMeterStatus = waterMeterStatus;
    this.waterMeterUsage = waterMeterUsage;
    this.waterMeterValveButton = waterMeterValveButton;
    this.waterMeterValveButtonGlyph = waterMeterValveButtonGlyph;
    this.waterMeterValveButtonGroup = waterMeterValveButtonGroup;
    this.waterMeterValveButtonLabel = waterMeterValveButtonLabel;
    this.waterMeterValveButtonStatus = waterMeterValveButtonStatus;
    this.waterMeterValvePageConstraintLayout = waterMeterValvePageConstraintLayout;
    this.waterMeterVolumeUnit = waterMeterVolumeUnit;
    this.waterStatus = waterStatus;
    this.waterStatusGlyph = waterStatusGlyph;
    this.waterStatusGroup = waterStatusGroup;
    this.waterStatusType = waterStatusType;
    this.waterValveGlyph = waterValveGlyph;
    this.waterValveName = waterValveName;
    this.waterValveStandaloneGroup = waterValveStandaloneGroup;
    this.waterValveStatus = waterValveStatus;
    this.waterVerticalCenterEndGuideline = waterVerticalCenterEndGuideline;
    this.waterVerticalCenterStartGuideline = waterVerticalCenterStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout, attaches it to the parent by hand when asked, and then binds it. If
   * attachToParent is true, parent must be non-null, or addView throws.
   */
  @NonNull
  public static WaterMeterValvePageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, which is
    // the view bind needs. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.water_meter_valve_page_view, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same tree as letting inflate attach, but root keeps
      // pointing at the new view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the casts below throw ClassCastException. Each child
   * must be a descendant with the listed id and a compatible type.
   */
  @NonNull
  public static WaterMeterValvePageViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block: any failed lookup breaks out of it, skipping the return and falling through
    // to the throw. Reaching the end of the block means every view was found.
    missingId: {
      id = R.id.water_horizontal_barrier;
      // findChildViewById searches only the root's descendants and returns null when no view has
      // the id. The check below turns that null into a break.
      Barrier waterHorizontalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (waterHorizontalBarrier == null) {
        break missingId;
      }

      id = R.id.water_meter_daily_average;
      AlarmTextView waterMeterDailyAverage = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterDailyAverage == null) {
        break missingId;
      }

      id = R.id.water_meter_daily_average_glyph;
      ImageView waterMeterDailyAverageGlyph = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterDailyAverageGlyph == null) {
        break missingId;
      }

      id = R.id.water_meter_device_name;
      AlarmTextView waterMeterDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterDeviceName == null) {
        break missingId;
      }

      id = R.id.water_meter_gauge;
      GaugeView waterMeterGauge = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterGauge == null) {
        break missingId;
      }

      id = R.id.water_meter_gauge_group;
      Group waterMeterGaugeGroup = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterGaugeGroup == null) {
        break missingId;
      }

      id = R.id.water_meter_issue_glyph;
      ImageView waterMeterIssueGlyph = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterIssueGlyph == null) {
        break missingId;
      }

      id = R.id.water_meter_issue_timestamp;
      AlarmTextView waterMeterIssueTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterIssueTimestamp == null) {
        break missingId;
      }

      id = R.id.water_meter_malfunction_glyph;
      ImageView waterMeterMalfunctionGlyph = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterMalfunctionGlyph == null) {
        break missingId;
      }

      id = R.id.water_meter_status;
      AlarmTextView waterMeterStatus = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterStatus == null) {
        break missingId;
      }

      id = R.id.water_meter_usage;
      AlarmTextView waterMeterUsage = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterUsage == null) {
        break missingId;
      }

      id = R.id.water_meter_valve_button;
      LinearLayout waterMeterValveButton = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterValveButton == null) {
        break missingId;
      }

      id = R.id.water_meter_valve_button_glyph;
      ImageView waterMeterValveButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterValveButtonGlyph == null) {
        break missingId;
      }

      id = R.id.water_meter_valve_button_group;
      Group waterMeterValveButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterValveButtonGroup == null) {
        break missingId;
      }

      id = R.id.water_meter_valve_button_label;
      AlarmTextView waterMeterValveButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterValveButtonLabel == null) {
        break missingId;
      }

      id = R.id.water_meter_valve_button_status;
      AlarmTextView waterMeterValveButtonStatus = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterValveButtonStatus == null) {
        break missingId;
      }

      // This field is bound to the root view itself, so it is taken by cast rather than looked up,
      // because findChildViewById does not test the root. No lookup happens here, so id is left
      // unchanged.
      ConstraintLayout waterMeterValvePageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.water_meter_volume_unit;
      AlarmTextView waterMeterVolumeUnit = ViewBindings.findChildViewById(rootView, id);
      if (waterMeterVolumeUnit == null) {
        break missingId;
      }

      id = R.id.water_status;
      AlarmTextView waterStatus = ViewBindings.findChildViewById(rootView, id);
      if (waterStatus == null) {
        break missingId;
      }

      id = R.id.water_status_glyph;
      ImageView waterStatusGlyph = ViewBindings.findChildViewById(rootView, id);
      if (waterStatusGlyph == null) {
        break missingId;
      }

      id = R.id.water_status_group;
      Group waterStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (waterStatusGroup == null) {
        break missingId;
      }

      id = R.id.water_status_type;
      AlarmTextView waterStatusType = ViewBindings.findChildViewById(rootView, id);
      if (waterStatusType == null) {
        break missingId;
      }

      id = R.id.water_valve_glyph;
      ImageView waterValveGlyph = ViewBindings.findChildViewById(rootView, id);
      if (waterValveGlyph == null) {
        break missingId;
      }

      id = R.id.water_valve_name;
      AlarmTextView waterValveName = ViewBindings.findChildViewById(rootView, id);
      if (waterValveName == null) {
        break missingId;
      }

      id = R.id.water_valve_standalone_group;
      Group waterValveStandaloneGroup = ViewBindings.findChildViewById(rootView, id);
      if (waterValveStandaloneGroup == null) {
        break missingId;
      }

      id = R.id.water_valve_status;
      AlarmTextView waterValveStatus = ViewBindings.findChildViewById(rootView, id);
      if (waterValveStatus == null) {
        break missingId;
      }

      id = R.id.water_vertical_center_end_guideline;
      Guideline waterVerticalCenterEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (waterVerticalCenterEndGuideline == null) {
        break missingId;
      }

      id = R.id.water_vertical_center_start_guideline;
      Guideline waterVerticalCenterStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (waterVerticalCenterStartGuideline == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for the private root
      // field, so both ConstraintLayout arguments are the same object.
      return new WaterMeterValvePageViewBinding((ConstraintLayout) rootView, waterHorizontalBarrier,
          waterMeterDailyAverage, waterMeterDailyAverageGlyph, waterMeterDeviceName, waterMeterGauge,
          waterMeterGaugeGroup, waterMeterIssueGlyph, waterMeterIssueTimestamp,
          waterMeterMalfunctionGlyph, waterMeterStatus, waterMeterUsage, waterMeterValveButton,
          waterMeterValveButtonGlyph, waterMeterValveButtonGroup, waterMeterValveButtonLabel,
          waterMeterValveButtonStatus, waterMeterValvePageConstraintLayout, waterMeterVolumeUnit,
          waterStatus, waterStatusGlyph, waterStatusGroup, waterStatusType, waterValveGlyph,
          waterValveName, waterValveStandaloneGroup, waterValveStatus, waterVerticalCenterEndGuideline,
          waterVerticalCenterStartGuideline);
    }
    // id still holds the lookup that failed. For example, if the first ten views were found but
    // the usage text was not, id is R.id.water_meter_usage. getResourceName turns that id into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout that lost a required view fail at
    // bind time instead of at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
