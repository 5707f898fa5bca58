/*
 * Maps the integer image codes sent by the backend to drawable resources. Each constant pairs a
 * code with a drawable. fromInt finds a constant by its code and falls back to NOT_SET for unknown
 * codes. The codes have gaps: 37 and 40 to 42 have no constant.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Two codes share one drawable, GENERIC_WHATS_NEW_ICON (3) and WHATS_NEW (33), so getImage alone
 * cannot tell them apart.
 */
public enum  BackendImagesEnum
{
    NOT_SET(0, R.drawable.color_picker_pointer_gone),
    VOLUME_MIN(1, R.drawable.icn_sound_low),
    VOLUME_MAX(2, R.drawable.icn_sound),
    GENERIC_WHATS_NEW_ICON(3, R.drawable.icn_announcement),
    ALERT(4, R.drawable.icn_warning),
    EFFICIENCY(5, R.drawable.icn_car_efficiency),
    ACCESS_CONTROL(6, R.drawable.icn_user_control_open),
    ENERGY_MONITOR(7, R.drawable.icn_energy_monitor),
    IMAGE_SENSOR(8, R.drawable.icn_image_sensor),
    LUTRON(9, R.drawable.icn_lutron),
    SHADES(10, R.drawable.icn_shades_closed),
    SUMP_PUMP(11, R.drawable.icn_sumppump),
    WATER_VALVE(12, R.drawable.icn_water_valve_open),
    ABOUT(13, R.drawable.icn_feature_about),
    AUTOMATION(14, R.drawable.icn_feature_automation),
    CAR(15, R.drawable.icn_car),
    DOORBELL(16, R.drawable.icn_feature_doorbell),
    ENERGY(17, R.drawable.icn_energy),
    GARAGE(18, R.drawable.icn_feature_garage),
    HOME(19, R.drawable.icn_feature_home),
    IRRIGATION(20, R.drawable.icn_feature_irrigation),
    LIGHT(21, R.drawable.icn_feature_lights),
    LOCK(22, R.drawable.icn_feature_locks),
    NOTIFICATION(23, R.drawable.icn_feature_notifications),
    REPORTS(24, R.drawable.icn_feature_reports),
    SCENE(25, R.drawable.icn_feature_scenes),
    SETTINGS(26, R.drawable.icn_feature_settings),
    SYSTEM(27, R.drawable.icn_feature_system),
    THERMOSTAT(28, R.drawable.icn_feature_thermostat),
    USERS(29, R.drawable.icn_feature_users),
    VIDEO(30, R.drawable.icn_feature_video),
    WATER(31, R.drawable.icn_feature_water),
    WELLNESS(32, R.drawable.icn_feature_wellness),
    WHATS_NEW(33, R.drawable.icn_announcement),
    BUG_FIX(34, R.drawable.icn_schedule_custom),
    WEATHER(35, R.drawable.icn_w_cloud_sun),
    GENERIC_SWITCH(36, R.drawable.icn_switch_on),
    TEMP_INCREASE(38, R.drawable.icn_temperature_increase),
    TEMP_DECREASE(39, R.drawable.icn_temperature_decrease),
    MODE_HOME(43, R.drawable.icn_mode_home),
    MODE_AWAY(44, R.drawable.icn_mode_away),
    MODE_SLEEP(45, R.drawable.icn_mode_sleep),
    MOTION_IDLE(46, R.drawable.icn_motion_idle),
    MOTION_ACTIVE(47, R.drawable.icn_motion_active),
    SYSTEM_DISARMED(48, R.drawable.icn_system_disarmed),
    SYSTEM_ARMED_STAY(49, R.drawable.icn_system_armed_stay),
    SCHEDULE(50, R.drawable.icn_schedule);

    /**
     * The backend code, used only for lookup in fromInt. It is separate from ordinal(), which
     * differs once codes skip numbers: MODE_HOME has code 43 but ordinal 39.
     */
    private final int value;
    /**
     * Drawable resource id from R, passed as-is to whatever displays the image.
     */
    private final int image;

    BackendImagesEnum(int value, int image)
    {
        this.value = value;
        this.image = image;
    }

    /**
     * A linear scan over values() that returns the first constant whose code matches. With the
     * codes unique, at most one constant can match.
     */
    public static BackendImagesEnum fromInt(int value)
    {
        for (BackendImagesEnum backendImage : BackendImagesEnum.values())
        {
            if (backendImage.getValue() == value)
            {
                return backendImage;
            }
        }

        // Codes that match nothing, such as 37, 40 or a negative number, resolve here, never to
        // null.
        return NOT_SET;
    }

    public int getValue()
    {
        return value;
    }

    public int getImage()
    {
        return image;
    }
}
