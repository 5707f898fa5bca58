package com.lorvirio.alarmmobile.android.businessobject;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Collection of device types supported in the app. This class is used when compiling lists of available actions and any information needed to display those actions.
 */
public enum DeviceTypeEnumForActions {

    // region - Enum Members

    UNKNOWN(0, R.string.unknown, R.drawable.icn_help, R.color.gray_80),
    /**
     * fromInt returns the first member with a matching value, so values must stay unique. Every
     * member currently uses the same glyph color.
     */
    SECURITY(1, R.string.menu_security, R.drawable.icn_feature_system, R.color.gray_80),
    LOCKS(2, R.string.menu_locks, R.drawable.icn_feature_locks, R.color.gray_80),
    GARAGE_DOOR(3, R.string.menu_garage, R.drawable.icn_feature_garage, R.color.gray_80),
    LIGHTS(4, R.string.menu_lights, R.drawable.icn_feature_lights, R.color.gray_80),
    THERMOSTATS(5, R.string.menu_thermostats, R.drawable.icn_feature_thermostat, R.color.gray_80),
    SHADES(6, R.string.menu_shades, R.drawable.icn_shades_closed, R.color.gray_80),
    /**
     * KEYPADS, PICOS and AUDIO_CONTROLLER share UNKNOWN's name and help icon. They display alike
     * but keep distinct values.
     */
    KEYPADS(7, R.string.unknown, R.drawable.icn_help, R.color.gray_80),
    PICOS(8, R.string.unknown, R.drawable.icn_help, R.color.gray_80),
    WATER(9, R.string.scenes_water_valves_text, R.drawable.icn_water_valve_open, R.color.gray_80),
    AUDIO_ZONE(10, R.string.menu_audio, R.drawable.icn_sound, R.color.gray_80),
    AUDIO_CONTROLLER(11, R.string.unknown, R.drawable.icn_help, R.color.gray_80),
    ACCESS_CONTROL_DOOR(12, R.string.menu_access_control, R.drawable.icn_user_control_closed, R.color.gray_80),
    DOORBELL(13, R.string.doorbell, R.drawable.icn_help, R.color.gray_80),
    GATE(14, R.string.menu_gate, R.drawable.icn_gate_open, R.color.gray_80);

    // endregion

    // region - Properties

    private final int deviceTypeValue;
    /**
     * Android resource ids, checked through the constructor annotations.
     */
    private final int deviceTypeNameResource;
    private final int deviceTypeGlyphResource;
    private final int deviceTypeGlyphColorResource;

    // endregion

    // region - Constructors

    DeviceTypeEnumForActions(final int deviceTypeValue, @StringRes final int deviceTypeNameResource,
                             @DrawableRes final int deviceTypeGlyphResource, @ColorRes final int deviceTypeGlyphColorResource) {

        this.deviceTypeValue = deviceTypeValue;
        this.deviceTypeNameResource = deviceTypeNameResource;
        this.deviceTypeGlyphResource = deviceTypeGlyphResource;
        this.deviceTypeGlyphColorResource = deviceTypeGlyphColorResource;
    }

    // endregion

    // region - Identity

    public int getValue() {
        return deviceTypeValue;
    }

    // endregion

    // region - Conversion

    /**
     * Selects DeviceType enum given an integer id
     */
    public static DeviceTypeEnumForActions fromInt(final int num) {

        // Linear scan over all members. values() returns a new array on each call.
        for (final DeviceTypeEnumForActions deviceType : DeviceTypeEnumForActions.values()) {

            if (deviceType.getValue() == num) {

                return deviceType;
            }
        }

        // Any unmatched number, such as 15 or -1, falls back to UNKNOWN, never null. A result of
        // UNKNOWN does not tell an input of 0 apart from an unknown input.
        return UNKNOWN;
    }


    // endregion

    // region - Complex Logic

    /**
     * Returns resource ID of name of provided action device type.
     */
    public static int getNameResource(final DeviceTypeEnumForActions deviceType) {
        // These static helpers read a field from the given member. A null argument throws
        // NullPointerException.
        return deviceType.deviceTypeNameResource;
    }

    /**
     * Returns resource ID of glyph that represents provided action device type.
     */
    public static int getFeatureGlyphResource(final DeviceTypeEnumForActions deviceType) {
        return deviceType.deviceTypeGlyphResource;
    }

    /**
     * Returns resource ID of the color of the glyph that represents the provided action device type.
     */
    public static int getFeatureGlyphColorResource(DeviceTypeEnumForActions deviceType) {
        return deviceType.deviceTypeGlyphColorResource;
    }

    // endregion

}
