package com.lorvirio.alarmmobile.android.feature.thermostat.util;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Thermostat rules shared by the thermostat screens and the dashboard card. Temperature modes: 0
 * off, 1 heat, 2 cool, 3 auto, 4 auxiliary (emergency) heat. Fan modes: 0 auto low, 1 on low, 2
 * auto high, 3 on high, 4 auto medium, 5 on medium, 6 circulate, 7 humidity.
 */
public class ThermostatUtils {

    /**
     * Least gap, in degrees, the arrows keep between the heat and cool set points in auto mode.
     */
    private static final int AUTO_MODE_MIN_GAP = 3;

    private ThermostatUtils() {
    }

    public static ThermostatStateItem buildDesiredThermostatState(double acSetBack, double heaterSetBack, int programmingMode, int temperatureMode,
                                                                  int fanMode, boolean isOptOutCommand) {
        return new ThermostatStateItem(acSetBack, heaterSetBack, programmingMode, temperatureMode, fanMode, isOptOutCommand);
    }

    /**
     * An opt-out is under way when the user confirmed one on this page or the command being polled
     * for was sent as one.
     */
    public static boolean isOptOutCommandInProgress(ThermostatStateItem desiredState, boolean optOutCommandConfirmed) {
        return optOutCommandConfirmed || (desiredState != null && desiredState.isOptOutCommand());
    }

    /**
     * True when the current energy event (first of the list) asks for a confirmation before the set
     * point moves in this direction and no opt-out is under way yet.
     */
    public static boolean shouldShowEventTransparencyOptOutDialog(ThermostatStateItem desiredState, boolean optOutCommandConfirmed,
                                                                  List<ThermostatEventTransparencyItem> eventTransparencyList, boolean increased,
                                                                  boolean upperBoundClicked, boolean hasLowerBound) {
        if (isOptOutCommandInProgress(desiredState, optOutCommandConfirmed) || eventTransparencyList == null || eventTransparencyList.isEmpty()) {
            return false;
        }
        ThermostatEventTransparencyItem event = eventTransparencyList.get(0);
        return increased ? event.getConfirmationSetpointUpAction() : event.getConfirmationSetpointDownAction();
    }

    /**
     * Confirmation for a set point change during an energy event; the result carries the command as
     * EXTRA_EVENT_TRANSPARENCY_COMMAND.
     */
    public static DialogFragment buildThermostatOptOutEventTransparencySetpointDialog(DialogListener listener, int requestCode,
                                                                                     ThermostatEventTransparencyCommand command) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_EVENT_TRANSPARENCY_COMMAND", command);
        return DialogFactory.buildGenericDialogWithBundle(listener, requestCode, command.getThermostatEventTransparencyItem().getOptOutConfirmationText(),
                R.string.yes, R.string.cancel, args);
    }

    /**
     * Confirmation for a mode change during an energy event; the result carries the event item as
     * EXTRA_EVENT_TRANSPARENCY_ITEM and the chosen row as EXTRA_SELECTED_MODE.
     */
    public static DialogFragment buildThermostatOptOutEventTransparencyModeDialog(DialogListener listener, int requestCode,
                                                                                 ThermostatEventTransparencyItem item, int selectedModeIndex) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_EVENT_TRANSPARENCY_ITEM", item);
        args.putInt("EXTRA_SELECTED_MODE", selectedModeIndex);
        return DialogFactory.buildGenericDialogWithBundle(listener, requestCode, item.getOptOutConfirmationText(), R.string.yes, R.string.cancel, args);
    }

    /**
     * Rounds the value to the step (0.5 steps show one decimal, whole steps none), e.g. 71.74 with
     * step 0.5 gives "71.5", with step 1 gives "72".
     */
    public static String formatSetpointWithStepValue(double value, double stepValue) {
        double step = stepValue > 0 ? stepValue : 1d;
        double rounded = Math.round(value / step) * step;
        if (step % 1 == 0) {
            return String.format(Locale.getDefault(), "%d", Math.round(rounded));
        }
        return String.format(Locale.getDefault(), "%.1f", rounded);
    }

    public static String formatSetpointWithStepValue(double value, double stepValue, boolean withDegrees, Resources resources) {
        String formatted = formatSetpointWithStepValue(value, stepValue);
        return withDegrees ? resources.getString(R.string.x_degrees, formatted) : formatted;
    }

    /**
     * A temperature with the degree sign, or a dash when it is not to be shown.
     */
    public static String formatTemperature(int temperature, boolean showTemperature, String degreesFormat) {
        return String.format(degreesFormat, showTemperature ? String.valueOf(temperature) : "-");
    }

    public static String formatTemperature(int temperature, boolean showTemperature, Resources resources) {
        return formatTemperature(temperature, showTemperature, resources.getString(R.string.x_degrees));
    }

    public static boolean thermostatSupportsMode(ThermostatItem item, int mode) {
        switch (mode) {
            case 0:
                return true;
            case 1:
                return item.getSupportsHeatMode();
            case 2:
                return item.getSupportsCoolMode();
            case 3:
                return item.getSupportsAutoMode();
            case 4:
                return getSupportedModeCodes(item).contains(4);
            default:
                return false;
        }
    }

    /**
     * The temperature modes to offer, in display order: off, heat, cool, auto, aux heat.
     */
    public static ArrayList<Integer> getModeList(ThermostatItem item) {
        ArrayList<Integer> modes = new ArrayList<>();
        for (int mode = 0; mode <= 4; mode++) {
            if (thermostatSupportsMode(item, mode)) {
                modes.add(mode);
            }
        }
        return modes;
    }

    public static ArrayList<String> getModeDisplayList(ThermostatItem item, Resources resources) {
        ArrayList<String> names = new ArrayList<>();
        for (int mode : getModeList(item)) {
            names.add(resources.getString(getModeNameResource(mode)));
        }
        return names;
    }

    public static int getModeNameResource(int mode) {
        switch (mode) {
            case 1:
                return R.string.heat;
            case 2:
                return R.string.cool;
            case 3:
                return R.string.auto;
            case 4:
                return R.string.heat_emer;
            default:
                return R.string.off;
        }
    }

    /**
     * Schedule edit rows: 1 heat, 2 cool.
     */
    public static int getStringResourceForMode(int mode) {
        return mode == 1 ? R.string.heat : R.string.cool;
    }

    public static int getGlyphResourceForMode(int mode) {
        return mode == 1 ? R.drawable.icn_heat : R.drawable.icn_cool;
    }

    public static int getGlyphColorForMode(int mode) {
        return mode == 1 ? R.color.thermostat_heat : R.color.thermostat_cool;
    }

    public static int getFanModeBasicStringResource(int fanMode) {
        switch (fanMode) {
            case 1:
            case 3:
            case 5:
                return R.string.on;
            case 6:
                return R.string.fan_circulate;
            case 7:
                return R.string.fan_humidity;
            default:
                return R.string.auto;
        }
    }

    public static int getFanModeGlyph(int fanMode) {
        switch (fanMode) {
            case 1:
            case 3:
            case 5:
                return R.drawable.icn_fan_on;
            default:
                return R.drawable.icn_fan;
        }
    }

    /**
     * Sensors in malfunction or reporting no real value show a dash instead of a temperature.
     */
    public static boolean shouldShowTemperature(RemoteTemperatureSensorItem sensor) {
        return sensor.getHasRealValue() && !sensor.isInMalfunction();
    }

    public static boolean shouldShowWarning(RemoteTemperatureSensorItem sensor) {
        return sensor.isInMalfunction() || sensor.isTemperatureOutsideOfThreshold();
    }

    /**
     * Enables each arrow while its bound can still move; in auto mode (3) the two set points keep
     * at least AUTO_MODE_MIN_GAP degrees apart.
     */
    public static void updateArrows(View lowerBoundDown, View lowerBoundUp, View upperBoundDown, View upperBoundUp, double lowerBound,
                                    double upperBound, int minLowerBound, int maxLowerBound, int minUpperBound, int maxUpperBound,
                                    int temperatureMode) {
        boolean gapReached = temperatureMode == 3 && upperBound - lowerBound <= AUTO_MODE_MIN_GAP;
        ViewExtensionsKt.setEnabledAndAlpha(upperBoundUp, upperBound < maxUpperBound);
        ViewExtensionsKt.setEnabledAndAlpha(upperBoundDown, upperBound > minUpperBound && !gapReached);
        ViewExtensionsKt.setEnabledAndAlpha(lowerBoundUp, lowerBound < maxLowerBound && !gapReached);
        ViewExtensionsKt.setEnabledAndAlpha(lowerBoundDown, lowerBound > minLowerBound);
    }

    private static ArrayList<Integer> getSupportedModeCodes(ThermostatItem item) {
        ArrayList<Integer> codes = new ArrayList<>();
        String supportedModes = item.getSupportedModes();
        if (supportedModes == null) {
            return codes;
        }
        for (String part : supportedModes.split(",")) {
            try {
                codes.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return codes;
    }
}
