/*
 * Holds typed references to the views of the thermostat_user_settings_fragment layout, so a screen
 * can reach them without doing its own lookups. inflate builds the view tree from that layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up every required id
 * under the root in a fixed order, wraps each included sub-layout in that sub-layout's own binding
 * class, and passes everything to the private constructor. If a required id is absent, bind stops
 * at the first such id and throws a NullPointerException naming it, so every plain view field of a
 * returned binding holds a found view. Once built, the fields are final and the class does no
 * further lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, directly or through inflate, because the constructor is private.
 */
public final class ThermostatUserSettingsFragmentBinding implements ViewBinding {
  /**
   * The root that bind received, cast to RelativeLayout when the object is built. A root of any
   * other class fails that cast with a ClassCastException, after all the id lookups have already
   * succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.advanced_settings_glyph. The RtlImageView type is fixed at the lookup in bind,
   * so a view of another class under that id raises a ClassCastException there rather than the
   * missing-id error.
   */
  @NonNull
  public final RtlImageView advancedSettingsGlyph;

  /**
   * FrameLayout found by R.id.advanced_settings_layout. The binding only stores the reference and
   * sets nothing on it.
   */
  @NonNull
  public final FrameLayout advancedSettingsLayout;

  @NonNull
  public final RtlImageView humidityControlGlyph;

  /**
   * AlarmTextView under R.id.humidity_settings_status_text. Like every plain view field, bind has
   * checked that it is non-null before the constructor runs.
   */
  @NonNull
  public final AlarmTextView humiditySettingsStatusText;

  /**
   * RtlImageView under R.id.installation_settings_glyph, the third field of that class alongside
   * the advanced settings and humidity control glyphs.
   */
  @NonNull
  public final RtlImageView installationSettingsGlyph;

  @NonNull
  public final FrameLayout installationSettingsLayout;

  /**
   * ScrollView under R.id.installation_settings_scrollview. The field name drops the id's
   * underscores and capitalises each following word, the same mapping every field here follows.
   */
  @NonNull
  public final ScrollView installationSettingsScrollview;

  /**
   * RelativeLayout from R.id.loading_panel, which sits in the middle of bind's lookup order. If it
   * is absent, none of the ids after it are searched.
   */
  @NonNull
  public final RelativeLayout loadingPanel;

  /**
   * LinearLayout from R.id.save_cancel_layout. Its declared type must match the layout, or the
   * lookup assignment throws.
   */
  @NonNull
  public final LinearLayout saveCancelLayout;

  @NonNull
  public final RelativeLayout thermostatAdvancedSettingsLayout;

  /**
   * Unlike the plain view fields, this holds a ThermostatSettingsPlusMinusItemBinding, built by
   * that class's bind over the view at R.id.thermostat_aux_heat_stages_layout. The views inside
   * that included layout are reached through the nested binding's fields.
   */
  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatAuxHeatStagesLayout;

  /**
   * Same pattern for a single-item seekbar: the view at
   * R.id.thermostat_calibration_temperature_layout is wrapped by
   * ThermostatSettingsSeekbarSingleItemBinding.bind.
   */
  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatCalibrationTemperatureLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatCompressorDelayLayout;

  /**
   * Dropdown item wrapped by ThermostatSettingsDropdownLayoutBinding. The lock options field
   * further down uses the same binding class.
   */
  @NonNull
  public final ThermostatSettingsDropdownLayoutBinding thermostatConfigurableTerminalLayout;

  /**
   * Uses ThermostatSettingsSeekbarItemBinding, a different class from the single-item seekbar
   * binding used by fields such as thermostatCompressorDelayLayout, so the two are not
   * interchangeable.
   */
  @NonNull
  public final ThermostatSettingsSeekbarItemBinding thermostatCoolSetpointLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatCoolStagesLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatCoolStagingDelayLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatCoolingDifferentialOptionsLayout;

  /**
   * Two-choice toggle item wrapped by ThermostatSettingsTwoChoiceToggleItemBinding. Several other
   * fields reuse that class, each over its own subtree.
   */
  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatDualFuelLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatEnableFanOnLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatFanCirculationDutyCycleLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatFanCirculationPeriodLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatFanPurgeTimeLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatFunctionLayout;

  @NonNull
  public final ThermostatSettingsSeekbarItemBinding thermostatHeatSetpointLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatHeatStagesLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatHeatStagingDelayLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatHeatTypeLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatHeatingDifferentialOptionsLayout;

  /**
   * Although its name ends in Layout like the wrapped fields, this is a plain RelativeLayout found
   * directly, with no nested binding.
   */
  @NonNull
  public final RelativeLayout thermostatHumidityControlLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatHumidityDifferentialLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatHumidityDisplaySettingLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatHvacTypeLayout;

  /**
   * Also a plain RelativeLayout found directly. It is not wrapped, unlike the similarly named
   * included items.
   */
  @NonNull
  public final RelativeLayout thermostatInstallationSettingsLayout;

  @NonNull
  public final ThermostatSettingsDropdownLayoutBinding thermostatLockOptionsLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatObTerminalLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatOvershootOptionsLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatPumpStagesLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatRecoverySettingLayout;

  /**
   * The apply control is a FrameLayout. Its text and its progress bar are held in the next two
   * fields, each found by its own id.
   */
  @NonNull
  public final FrameLayout thermostatSettingsApplyButton;

  @NonNull
  public final BrandedProgressBar thermostatSettingsApplyButtonProgress;

  @NonNull
  public final AlarmTextView thermostatSettingsApplyButtonText;

  /**
   * The cancel control is typed as an AlarmTextView, not as a button class.
   */
  @NonNull
  public final AlarmTextView thermostatSettingsCancelButton;

  /**
   * Nested binding over R.id.thermostat_settings_humidity_control_settings_layout. It is separate
   * from the plain thermostatHumidityControlLayout container.
   */
  @NonNull
  public final ThermostatSettingsHumidityControlSettingsLayoutBinding thermostatSettingsHumidityControlSettingsLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatSwingOptionsLayout;

  /**
   * FrameLayout from R.id.user_settings_layout, one of the last two lookups in bind.
   */
  @NonNull
  public final FrameLayout userSettingsLayout;

  @NonNull
  public final ScrollView userSettingsScrollview;

  /**
   * Private, so bind is the only way in. The parameters arrive in the same order as the fields,
   * and each one is stored unchanged.
   */
  private ThermostatUserSettingsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RtlImageView advancedSettingsGlyph, @NonNull FrameLayout advancedSettingsLayout,
      @NonNull RtlImageView humidityControlGlyph,
      @NonNull AlarmTextView humiditySettingsStatusText,
      @NonNull RtlImageView installationSettingsGlyph,
      @NonNull FrameLayout installationSettingsLayout,
      @NonNull ScrollView installationSettingsScrollview, @NonNull RelativeLayout loadingPanel,
      @NonNull LinearLayout saveCancelLayout,
      @NonNull RelativeLayout thermostatAdvancedSettingsLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatAuxHeatStagesLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatCalibrationTemperatureLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatCompressorDelayLayout,
      @NonNull ThermostatSettingsDropdownLayoutBinding thermostatConfigurableTerminalLayout,
      @NonNull ThermostatSettingsSeekbarItemBinding thermostatCoolSetpointLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatCoolStagesLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatCoolStagingDelayLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatCoolingDifferentialOptionsLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatDualFuelLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatEnableFanOnLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatFanCirculationDutyCycleLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatFanCirculationPeriodLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatFanPurgeTimeLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatFunctionLayout,
      @NonNull ThermostatSettingsSeekbarItemBinding thermostatHeatSetpointLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatHeatStagesLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatHeatStagingDelayLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatHeatTypeLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatHeatingDifferentialOptionsLayout,
      @NonNull RelativeLayout thermostatHumidityControlLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatHumidityDifferentialLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatHumidityDisplaySettingLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatHvacTypeLayout,
      @NonNull RelativeLayout thermostatInstallationSettingsLayout,
      @NonNull ThermostatSettingsDropdownLayoutBinding thermostatLockOptionsLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatObTerminalLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatOvershootOptionsLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatPumpStagesLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatRecoverySettingLayout,
      @NonNull FrameLayout thermostatSettingsApplyButton,
      @NonNull BrandedProgressBar thermostatSettingsApplyButtonProgress,
      @NonNull AlarmTextView thermostatSettingsApplyButtonText,
      @NonNull AlarmTextView thermostatSettingsCancelButton,
      @NonNull ThermostatSettingsHumidityControlSettingsLayoutBinding thermostatSettingsHumidityControlSettingsLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatSwingOptionsLayout,
      @NonNull FrameLayout userSettingsLayout, @NonNull ScrollView userSettingsScrollview) {
    // No null checks here: the NonNull annotations are not enforced at runtime, so non-null values
    // rest on bind having rejected every missing view first.
    this.rootView = rootView;
    this.advancedSettingsGlyph = advancedSettingsGlyph;
    this.advancedSettingsLayout = advancedSettingsLayout;
    this.humidityControlGlyph = humidityControlGlyph;
    this.humiditySettingsStatusText = humiditySettingsStatusText;
    this.installationSettingsGlyph = installationSettingsGlyph;
    this.installationSettingsLayout = installationSettingsLayout;
    this.installationSettingsScrollview = installationSettingsScrollview;
    this.loadingPanel = loadingPanel;
    this.saveCancelLayout = saveCancelLayout;
    this.thermostatAdvancedSettingsLayout = thermostatAdvancedSettingsLayout;
    this.thermostatAuxHeatStagesLayout = thermostatAuxHeatStagesLayout;
    this.thermostatCalibrationTemperatureLayout = thermostatCalibrationTemperatureLayout;
    this.thermostatCompressorDelayLayout = thermostatCompressorDelayLayout;
    this.thermostatConfigurableTerminalLayout = thermostatConfigurableTerminalLayout;
    this.thermostatCoolSetpointLayout = thermostatCoolSetpointLayout;
    this.thermostatCoolStagesLayout = thermostatCoolStagesLayout;
    this.thermostatCoolStagingDelayLayout = thermostatCoolStagingDelayLayout;
    this.thermostatCoolingDifferentialOptionsLayout = thermostatCoolingDifferentialOptionsLayout;
    this.thermostatDualFuelLayout = thermostatDualFuelLayout;
    this.thermostatEnableFanOnLayout = thermostatEnableFanOnLayout;
    this.thermostatFanCirculationDutyCycleLayout = thermostatFanCirculationDutyCycleLayout;
    this.thermostatFanCirculationPeriodLayout = thermostatFanCirculationPeriodLayout;
    this.thermostatFanPurgeTimeLayout = thermostatFanPurgeTimeLayout;
    this.thermostatFunctionLayout = thermostatFunctionLayout;
    this.thermostatHeatSetpointLayout = thermostatHeatSetpointLayout;
    this.thermostatHeatStagesLayout = thermostatHeatStagesLayout;
    this.thermostatHeatStagingDelayLayout = thermostatHeatStagingDelayLayout;
    this.thermostatHeatTypeLayout = thermostatHeatTypeLayout;
    this.thermostatHeatingDifferentialOptionsLayout = thermostatHeatingDifferentialOptionsLayout;
    this.thermostatHumidityControlLayout = thermostatHumidityControlLayout;
    this.thermostatHumidityDifferentialLayout = thermostatHumidityDifferentialLayout;
    this.thermostatHumidityDisplaySettingLayout = thermostatHumidityDisplaySettingLayout;
    this.thermostatHvacTypeLayout = thermostatHvacTypeLayout;
    this.thermostatInstallationSettingsLayout = thermostatInstallationSettingsLayout;
    this.thermostatLockOptionsLayout = thermostatLockOptionsLayout;
    this.thermostatObTerminalLayout = thermostatObTerminalLayout;
    this.thermostatOvershootOptionsLayout = thermostatOvershootOptionsLayout;
    this.thermostatPumpStagesLayout = thermostatPumpStagesLayout;
    this.thermostatRecoverySettingLayout = thermostatRecoverySettingLayout;
    this.thermostatSettingsApplyButton = thermostatSettingsApplyButton;
    this.thermostatSettingsApplyButtonProgress = thermostatSettingsApplyButtonProgress;
    this.thermostatSettingsApplyButtonText = thermostatSettingsApplyButtonText;
    this.thermostatSettingsCancelButton = thermostatSettingsCancelButton;
    this.thermostatSettingsHumidityControlSettingsLayout = thermostatSettingsHumidityControlSettingsLayout;
    this.thermostatSwingOptionsLayout = thermostatSwingOptionsLayout;
    this.userSettingsLayout = userSettingsLayout;
    this.userSettingsScrollview = userSettingsScrollview;
  }

  /**
   * Returns the stored root with the narrower RelativeLayout type, which the ViewBinding override
   * allows. It is the same object that was passed to bind, with no new lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience entry point that builds the views from the layout resource and then delegates all
   * lookups to bind.
   */
  @NonNull
  public static ThermostatUserSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false here even when the caller asks to attach.
    // LayoutInflater.inflate with attachment returns the parent rather than the new root, and bind
    // needs the root itself; the parent still supplies the layout params.
    View root = inflater.inflate(R.layout.thermostat_user_settings_fragment, parent, false);
    // Attaching by hand after inflation gives the same tree. A caller that passes true must also
    // pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the new root, so with attachToParent true, getRoot returns the
    // child just added, not the parent.
    return bind(root);
  }

  /**
   * Can bind a root that was inflated elsewhere. The root must be a RelativeLayout and must
   * contain every required id, or this method throws.
   */
  @NonNull
  public static ThermostatUserSettingsFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id
    // whose lookup came back null and can be named in the exception.
    int id;
    // A labelled block, not a loop. Each failed lookup breaks out to the throw below, while a full
    // run of lookups returns from inside the block and never reaches the throw.
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being searched. For example,
      // if only loading_panel were absent, the break there leaves id equal to R.id.loading_panel.
      id = R.id.advanced_settings_glyph;
      // findChildViewById returns the view typed by the assignment target, so the cast to
      // RtlImageView happens here. A wrong view class surfaces as a ClassCastException instead of
      // the missing-id message.
      RtlImageView advancedSettingsGlyph = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsGlyph == null) {
        break missingId;
      }

      id = R.id.advanced_settings_layout;
      FrameLayout advancedSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsLayout == null) {
        break missingId;
      }

      id = R.id.humidity_control_glyph;
      RtlImageView humidityControlGlyph = ViewBindings.findChildViewById(rootView, id);
      if (humidityControlGlyph == null) {
        break missingId;
      }

      id = R.id.humidity_settings_status_text;
      AlarmTextView humiditySettingsStatusText = ViewBindings.findChildViewById(rootView, id);
      if (humiditySettingsStatusText == null) {
        break missingId;
      }

      id = R.id.installation_settings_glyph;
      RtlImageView installationSettingsGlyph = ViewBindings.findChildViewById(rootView, id);
      if (installationSettingsGlyph == null) {
        break missingId;
      }

      id = R.id.installation_settings_layout;
      FrameLayout installationSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (installationSettingsLayout == null) {
        break missingId;
      }

      id = R.id.installation_settings_scrollview;
      ScrollView installationSettingsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (installationSettingsScrollview == null) {
        break missingId;
      }

      // As with every plain view here, a null from the lookup means no view with this id was found
      // under the root, and the break skips all the lookups that follow.
      id = R.id.loading_panel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.save_cancel_layout;
      LinearLayout saveCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveCancelLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_advanced_settings_layout;
      RelativeLayout thermostatAdvancedSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatAdvancedSettingsLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_aux_heat_stages_layout;
      // Included layouts are first found as a plain View, because the nested binding, not this
      // class, fixes the type of their root.
      View thermostatAuxHeatStagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatAuxHeatStagesLayout == null) {
        break missingId;
      }
      // The nested bind runs right away on this subtree, before the next id is searched. Anything
      // it throws leaves this method directly and is not turned into this method's missing-id
      // message.
      ThermostatSettingsPlusMinusItemBinding thermostatAuxHeatStagesLayoutBinding = ThermostatSettingsPlusMinusItemBinding.bind(thermostatAuxHeatStagesLayout);

      id = R.id.thermostat_calibration_temperature_layout;
      View thermostatCalibrationTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCalibrationTemperatureLayout == null) {
        break missingId;
      }
      // Several fields share ThermostatSettingsSeekbarSingleItemBinding. Each comes from a
      // separate bind call on its own subtree found by its own id.
      ThermostatSettingsSeekbarSingleItemBinding thermostatCalibrationTemperatureLayoutBinding = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatCalibrationTemperatureLayout);

      id = R.id.thermostat_compressor_delay_layout;
      View thermostatCompressorDelayLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCompressorDelayLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding thermostatCompressorDelayLayoutBinding = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatCompressorDelayLayout);

      id = R.id.thermostat_configurable_terminal_layout;
      View thermostatConfigurableTerminalLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatConfigurableTerminalLayout == null) {
        break missingId;
      }
      ThermostatSettingsDropdownLayoutBinding thermostatConfigurableTerminalLayoutBinding = ThermostatSettingsDropdownLayoutBinding.bind(thermostatConfigurableTerminalLayout);

      id = R.id.thermostat_cool_setpoint_layout;
      View thermostatCoolSetpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCoolSetpointLayout == null) {
        break missingId;
      }
      // Setpoint items use the plain seekbar item binding, not the single-item one used by the
      // delay and time items nearby.
      ThermostatSettingsSeekbarItemBinding thermostatCoolSetpointLayoutBinding = ThermostatSettingsSeekbarItemBinding.bind(thermostatCoolSetpointLayout);

      id = R.id.thermostat_cool_stages_layout;
      View thermostatCoolStagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCoolStagesLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding thermostatCoolStagesLayoutBinding = ThermostatSettingsPlusMinusItemBinding.bind(thermostatCoolStagesLayout);

      id = R.id.thermostat_cool_staging_delay_layout;
      View thermostatCoolStagingDelayLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCoolStagingDelayLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding thermostatCoolStagingDelayLayoutBinding = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatCoolStagingDelayLayout);

      id = R.id.thermostat_cooling_differential_options_layout;
      View thermostatCoolingDifferentialOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCoolingDifferentialOptionsLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding thermostatCoolingDifferentialOptionsLayoutBinding = ThermostatSettingsPlusMinusItemBinding.bind(thermostatCoolingDifferentialOptionsLayout);

      id = R.id.thermostat_dual_fuel_layout;
      View thermostatDualFuelLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatDualFuelLayout == null) {
        break missingId;
      }
      // Two-choice toggle items are wrapped the same way. This class gives typed access but
      // attaches no listeners.
      ThermostatSettingsTwoChoiceToggleItemBinding thermostatDualFuelLayoutBinding = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatDualFuelLayout);

      id = R.id.thermostat_enable_fan_on_layout;
      View thermostatEnableFanOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatEnableFanOnLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding thermostatEnableFanOnLayoutBinding = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatEnableFanOnLayout);

      id = R.id.thermostat_fan_circulation_duty_cycle_layout;
      View thermostatFanCirculationDutyCycleLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatFanCirculationDutyCycleLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding thermostatFanCirculationDutyCycleLayoutBinding = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatFanCirculationDutyCycleLayout);

      id = R.id.thermostat_fan_circulation_period_layout;
      View thermostatFanCirculationPeriodLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatFanCirculationPeriodLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding thermostatFanCirculationPeriodLayoutBinding = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatFanCirculationPeriodLayout);

      id = R.id.thermostat_fan_purge_time_layout;
      View thermostatFanPurgeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatFanPurgeTimeLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding thermostatFanPurgeTimeLayoutBinding = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatFanPurgeTimeLayout);

      id = R.id.thermostat_function_layout;
      View thermostatFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatFunctionLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding thermostatFunctionLayoutBinding = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatFunctionLayout);

      id = R.id.thermostat_heat_setpoint_layout;
      View thermostatHeatSetpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatSetpointLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarItemBinding thermostatHeatSetpointLayoutBinding = ThermostatSettingsSeekbarItemBinding.bind(thermostatHeatSetpointLayout);

      id = R.id.thermostat_heat_stages_layout;
      View thermostatHeatStagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatStagesLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding thermostatHeatStagesLayoutBinding = ThermostatSettingsPlusMinusItemBinding.bind(thermostatHeatStagesLayout);

      id = R.id.thermostat_heat_staging_delay_layout;
      View thermostatHeatStagingDelayLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatStagingDelayLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding thermostatHeatStagingDelayLayoutBinding = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatHeatStagingDelayLayout);

      id = R.id.thermostat_heat_type_layout;
      View thermostatHeatTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatTypeLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding thermostatHeatTypeLayoutBinding = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatHeatTypeLayout);

      id = R.id.thermostat_heating_differential_options_layout;
      View thermostatHeatingDifferentialOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatingDifferentialOptionsLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding thermostatHeatingDifferentialOptionsLayoutBinding = ThermostatSettingsPlusMinusItemBinding.bind(thermostatHeatingDifferentialOptionsLayout);

      // Found as a RelativeLayout and kept as is, with no nested binding, unlike the included
      // items around it.
      id = R.id.thermostat_humidity_control_layout;
      RelativeLayout thermostatHumidityControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHumidityControlLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_humidity_differential_layout;
      View thermostatHumidityDifferentialLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHumidityDifferentialLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding thermostatHumidityDifferentialLayoutBinding = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatHumidityDifferentialLayout);

      id = R.id.thermostat_humidity_display_setting_layout;
      View thermostatHumidityDisplaySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHumidityDisplaySettingLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding thermostatHumidityDisplaySettingLayoutBinding = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatHumidityDisplaySettingLayout);

      id = R.id.thermostat_hvac_type_layout;
      View thermostatHvacTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHvacTypeLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding thermostatHvacTypeLayoutBinding = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatHvacTypeLayout);

      id = R.id.thermostat_installation_settings_layout;
      RelativeLayout thermostatInstallationSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatInstallationSettingsLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_lock_options_layout;
      View thermostatLockOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatLockOptionsLayout == null) {
        break missingId;
      }
      // Second dropdown item, after the configurable terminal one. Both use
      // ThermostatSettingsDropdownLayoutBinding.
      ThermostatSettingsDropdownLayoutBinding thermostatLockOptionsLayoutBinding = ThermostatSettingsDropdownLayoutBinding.bind(thermostatLockOptionsLayout);

      id = R.id.thermostat_ob_terminal_layout;
      View thermostatObTerminalLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatObTerminalLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding thermostatObTerminalLayoutBinding = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatObTerminalLayout);

      id = R.id.thermostat_overshoot_options_layout;
      View thermostatOvershootOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatOvershootOptionsLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding thermostatOvershootOptionsLayoutBinding = ThermostatSettingsPlusMinusItemBinding.bind(thermostatOvershootOptionsLayout);

      id = R.id.thermostat_pump_stages_layout;
      View thermostatPumpStagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPumpStagesLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding thermostatPumpStagesLayoutBinding = ThermostatSettingsPlusMinusItemBinding.bind(thermostatPumpStagesLayout);

      id = R.id.thermostat_recovery_setting_layout;
      View thermostatRecoverySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatRecoverySettingLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding thermostatRecoverySettingLayoutBinding = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatRecoverySettingLayout);

      // The apply button, its progress bar and its text are three separate lookups. Each is
      // required, so a layout that drops the progress bar makes bind throw.
      id = R.id.thermostat_settings_apply_button;
      FrameLayout thermostatSettingsApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSettingsApplyButton == null) {
        break missingId;
      }

      id = R.id.thermostat_settings_apply_button_progress;
      BrandedProgressBar thermostatSettingsApplyButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSettingsApplyButtonProgress == null) {
        break missingId;
      }

      id = R.id.thermostat_settings_apply_button_text;
      AlarmTextView thermostatSettingsApplyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSettingsApplyButtonText == null) {
        break missingId;
      }

      id = R.id.thermostat_settings_cancel_button;
      AlarmTextView thermostatSettingsCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSettingsCancelButton == null) {
        break missingId;
      }

      // The humidity control settings block is an included layout with its own binding class,
      // distinct from the plain RelativeLayout found by thermostat_humidity_control_layout above.
      id = R.id.thermostat_settings_humidity_control_settings_layout;
      View thermostatSettingsHumidityControlSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSettingsHumidityControlSettingsLayout == null) {
        break missingId;
      }
      ThermostatSettingsHumidityControlSettingsLayoutBinding thermostatSettingsHumidityControlSettingsLayoutBinding = ThermostatSettingsHumidityControlSettingsLayoutBinding.bind(thermostatSettingsHumidityControlSettingsLayout);

      id = R.id.thermostat_swing_options_layout;
      View thermostatSwingOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSwingOptionsLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding thermostatSwingOptionsLayoutBinding = ThermostatSettingsPlusMinusItemBinding.bind(thermostatSwingOptionsLayout);

      id = R.id.user_settings_layout;
      FrameLayout userSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSettingsLayout == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every required id was found in this run.
      id = R.id.user_settings_scrollview;
      ScrollView userSettingsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (userSettingsScrollview == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now, after all the lookups. Included layouts are
      // passed as their binding objects, not as the raw views found for them.
      return new ThermostatUserSettingsFragmentBinding((RelativeLayout) rootView,
          advancedSettingsGlyph, advancedSettingsLayout, humidityControlGlyph,
          humiditySettingsStatusText, installationSettingsGlyph, installationSettingsLayout,
          installationSettingsScrollview, loadingPanel, saveCancelLayout,
          thermostatAdvancedSettingsLayout, thermostatAuxHeatStagesLayoutBinding,
          thermostatCalibrationTemperatureLayoutBinding, thermostatCompressorDelayLayoutBinding,
          thermostatConfigurableTerminalLayoutBinding, thermostatCoolSetpointLayoutBinding,
          thermostatCoolStagesLayoutBinding, thermostatCoolStagingDelayLayoutBinding,
          thermostatCoolingDifferentialOptionsLayoutBinding, thermostatDualFuelLayoutBinding,
          thermostatEnableFanOnLayoutBinding, thermostatFanCirculationDutyCycleLayoutBinding,
          thermostatFanCirculationPeriodLayoutBinding, thermostatFanPurgeTimeLayoutBinding,
          thermostatFunctionLayoutBinding, thermostatHeatSetpointLayoutBinding,
          thermostatHeatStagesLayoutBinding, thermostatHeatStagingDelayLayoutBinding,
          thermostatHeatTypeLayoutBinding, thermostatHeatingDifferentialOptionsLayoutBinding,
          thermostatHumidityControlLayout, thermostatHumidityDifferentialLayoutBinding,
          thermostatHumidityDisplaySettingLayoutBinding, thermostatHvacTypeLayoutBinding,
          thermostatInstallationSettingsLayout, thermostatLockOptionsLayoutBinding,
          thermostatObTerminalLayoutBinding, thermostatOvershootOptionsLayoutBinding,
          thermostatPumpStagesLayoutBinding, thermostatRecoverySettingLayoutBinding,
          thermostatSettingsApplyButton, thermostatSettingsApplyButtonProgress,
          thermostatSettingsApplyButtonText, thermostatSettingsCancelButton,
          thermostatSettingsHumidityControlSettingsLayoutBinding,
          thermostatSwingOptionsLayoutBinding, userSettingsLayout, userSettingsScrollview);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message names the missing view. Only the first missing id is reported, even if later
    // ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers of bind and inflate are
    // not forced to catch it. The concatenated message carries the resource name found just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
