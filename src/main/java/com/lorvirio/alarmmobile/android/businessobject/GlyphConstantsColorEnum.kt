/*
 * Pairs each glyph drawable resource with the color resource used to tint it, and offers a reverse
 * lookup from a drawable id to its color. The lookup matches on the drawable id, not the constant
 * name, so callers pass an R.drawable value. Drawables that no constant uses fall back to the same
 * gray that most neutral glyphs use.
 */
package com.lorvirio.alarmmobile.android.businessobject

import com.lorvirio.alarmmobile.android.moni.R

/**
 * Defines the different Glyphs (images) and their resulting colors for our API
 *
 */
@SuppressWarnings("MagicNumber")
enum class GlyphConstantsColorEnum(val glyphConstant:Int, val color:Int) {
    ALARM(R.drawable.icn_alarm, R.color.adc_accent_red),
    SYSTEM_DISARMED(R.drawable.icn_system_disarmed, R.color.system_disarmed),
    SYSTEM_ARMED_STAY(R.drawable.icn_system_armed_stay, R.color.system_armed_stay),
    SYSTEM_ARMED_NIGHT(R.drawable.icn_system_armed_night, R.color.system_armed_night),
    SYSTEM_ARMED_AWAY(R.drawable.icn_system_armed_away, R.color.system_armed_away),
    /**
     * Plain LOCK is gray, while the locked and unlocked variants use separate state colors.
     */
    LOCK(R.drawable.icn_lock, R.color.gray_80),
    LOCK_LOCKED(R.drawable.icn_lock_locked, R.color.lock_locked),
    LOCK_UNLOCKED(R.drawable.icn_lock_unlocked, R.color.lock_unlocked),
    GARAGE_OPEN(R.drawable.icn_garage_open, R.color.garage_open),
    GARAGE_CLOSED(R.drawable.icn_garage_closed, R.color.garage_closed),
    GATE_OPEN(R.drawable.icn_gate_open, R.color.gate_open),
    GATE_CLOSED(R.drawable.icn_gate_closed, R.color.gate_closed),
    LIGHT_SINGLE_ON(R.drawable.icn_light_on, R.color.lights_on),
    LIGHT_SINGLE_OFF(R.drawable.icn_light_off, R.color.lights_off),
    SHADES_UP(R.drawable.icn_shades_open, R.color.shade_open),
    SHADES_DOWN(R.drawable.icn_shades_closed, R.color.shade_closed),
    SENSOR_OPEN(R.drawable.icn_sensor_open, R.color.gray_80),
    SENSOR_CLOSED(R.drawable.icn_sensor_closed, R.color.gray_80),
    MOTION_ACTIVE(R.drawable.icn_motion_active, R.color.gray_80),
    MOTION_IDLE(R.drawable.icn_motion_idle, R.color.gray_80),
    GLASSBREAK_ACTIVE(R.drawable.icn_glassbreak_active, R.color.gray_80),
    GLASSBREAK_IDLE(R.drawable.icn_glassbreak_idle, R.color.gray_80),
    THERMOSTAT(R.drawable.icn_thermostat, R.color.gray_80),
    IMAGE_SENSOR(R.drawable.icn_image_sensor, R.color.gray_80),
    VIDEO(R.drawable.icn_video, R.color.gray_80),
    DOORBELL_BUTTON_PRESS(R.drawable.icn_button_press, R.color.gray_80),
    CAR(R.drawable.icn_car, R.color.gray_80),
    CAR_ACCELERATION(R.drawable.icn_car_acceleration, R.color.gray_80),
    CAR_CHECK_ENGINE(R.drawable.icn_car_checkengine, R.color.gray_80),
    /**
     * This is the only car glyph other than start, unauthorized movement and low fuel that is not
     * gray; it uses its own battery red resource.
     */
    CAR_LOW_BATTERY(R.drawable.icn_car_lowbattery, R.color.car_battery_red),
    CAR_SPEED(R.drawable.icn_car_speed, R.color.gray_80),
    CAR_HARD_BRAKE(R.drawable.icn_car_hardbrake, R.color.gray_80),
    CAR_START(R.drawable.icn_car_start, R.color.adc_accent_green),
    CAR_STOP(R.drawable.icn_car_stop, R.color.gray_80),
    CAR_UNAUTHORIZED_MOVEMENT(R.drawable.icn_car_unauthorized, R.color.adc_accent_red),
    CAR_BATTERY(R.drawable.icn_car_battery, R.color.gray_80),
    CAR_LOWFUEL(R.drawable.icn_car_lowfuel, R.color.adc_accent_red),
    /**
     * WARNING and DOOR_FORCED_OPEN share icn_warning; both map to the same red, so getColor gives
     * the same answer whichever of them it matches first.
     */
    WARNING(R.drawable.icn_warning, R.color.adc_accent_red),
    LOGIN(R.drawable.icn_login, R.color.gray_80),
    READER_OPEN(R.drawable.icn_user_control_open, R.color.reader_unlocked),
    READER_CLOSED(R.drawable.icn_user_control_closed, R.color.reader_locked),
    DOOR_FAILED_ACCESS(R.drawable.icn_user_control_denied, R.color.adc_accent_red),
    DOOR_BUZZED_FROM_WEBSITE(R.drawable.icn_buzz_open, R.color.reader_buzz_open),
    DOOR_FORCED_OPEN(R.drawable.icn_warning, R.color.adc_accent_red),
    INTERCOM(R.drawable.icn_intercom, R.color.gray_80),
    MAGNAPULL_OPEN(R.drawable.icn_magnapull_open, R.color.gray_80),
    MAGNAPULL_CLOSED(R.drawable.icn_magnapull_closed, R.color.gray_80),
    DRIVEWAY_ACTIVE(R.drawable.icn_driveway_active, R.color.gray_80),
    DRIVEWAY_IDLE(R.drawable.icn_driveway_idle, R.color.gray_80),
    WATER_VALVE_OPEN(R.drawable.icn_water_valve_open, R.color.water_valve_open),
    WATER_VALVE_CLOSED(R.drawable.icn_water_valve_closed, R.color.water_valve_closed),
    WATER_METER_LEAK(R.drawable.icn_watermeter_leak_hd, R.color.adc_accent_red),
    WATER_METER_EXTENDED(R.drawable.icn_watermeter_extended_hd, R.color.adc_accent_orange),
    /**
     * The video analytics glyphs are colored by detection type (person, animal, vehicle), and the
     * generic one stays gray.
     */
    VIDEO_ANALYTICS_PERSON(R.drawable.icn_va_person, R.color.adc_accent_orange),
    VIDEO_ANALYTICS_ANIMAL(R.drawable.icn_va_animal, R.color.adc_accent_blue),
    VIDEO_ANALYTICS_VEHICLE(R.drawable.icn_va_vehicle, R.color.adc_accent_greencyan),
    VIDEO_ANALYTICS_UNKNOWN(R.drawable.icn_va_generic, R.color.gray_80),
    FIRE_PANIC(R.drawable.icn_fire_panic, R.color.fire_panic),
    MEDICAL_PANIC(R.drawable.icn_medical_panic, R.color.medical_panic),
    POLICE_PANIC(R.drawable.icn_police_panic, R.color.police_panic),
    SILENT_POLICE_PANIC(R.drawable.icn_silent_police_panic, R.color.silent_police_panic),
    /**
     * Uses the color picker pointer drawable as an empty glyph, tinted with the default gray.
     */
    NONE_GLYPH(R.drawable.color_picker_pointer_gone, R.color.gray_80);

    companion object {
        /**
         * Scans linearly in declaration order and returns the color of the first constant whose
         * glyphConstant equals the argument. For example, R.drawable.icn_car_lowbattery returns
         * R.color.car_battery_red.
         */
        fun getColor(glyphConstant:Int) : Int {
            for(e in values()) {
                if (e.glyphConstant == glyphConstant)
                    return e.color
            }
            // The fallback is the same neutral gray used by sensor and motion glyphs, so an
            // unknown drawable gets a neutral color instead of an error.
            return R.color.gray_80
        }
    }
}
