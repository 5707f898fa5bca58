/*
 * Maps a scene glyph name to a drawable resource id through one static string switch, keeping no
 * state. Null, empty and unrecognized names all get the same generic scenes icon, so a caller
 * always receives a usable drawable id.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.moni.R;

public class GlyphConstantsConverter {

    /**
     * Matching is exact and case-sensitive, because a String switch compares with equals. For
     * example, "adc-scenes-home" gives icn_scenes_home, but "ADC-scenes-home" or "adc-scenes-home
     * " falls through to the default.
     */
    public static int GlyphConstantFromName(String glyphName) {
        // The null test has to come before the switch, since switching on a null String throws
        // NullPointerException rather than reaching the fallback.
        if (glyphName == null || glyphName.isEmpty()) {
            return R.drawable.icn_feature_scenes;
        }
        // Each case returns at once, so there is no fall-through between labels, and a name listed
        // twice would not compile.
        switch (glyphName) {
            case ("adc-scenes-car"):
                return R.drawable.icn_scenes_car;
            case ("adc-scenes-thermostat"):
                return R.drawable.icn_thermostat;
            case ("adc-scenes-padlock-closed"):
                return R.drawable.icn_lock_locked;
            case ("adc-scenes-padlock-open"):
                return R.drawable.icn_lock_unlocked;
            case ("adc-scenes-gate-closed"):
                return R.drawable.icn_gate_closed;
            case ("adc-scenes-gate-open"):
                return R.drawable.icn_gate_open;
            case ("adc-scenes-garage-closed"):
                return R.drawable.icn_garage_closed;
            case ("adc-scenes-garage-open"):
                return R.drawable.icn_garage_open;

            case ("adc-scenes-commercial-open"):
                return R.drawable.icn_scenes_commercial_open;
            case ("adc-scenes-commercial-closed"):
                return R.drawable.icn_scenes_commercial_closed;
            case ("adc-scenes-commercial-occupied"):
                return R.drawable.icn_scenes_commercial_occupied;

            case ("adc-scenes-shade-open"):
                return R.drawable.icn_shades_open;
            case ("adc-scenes-shade-closed"):
                return R.drawable.icn_shades_closed;

            case ("adc-scenes-away"):
                return R.drawable.icn_scenes_away;
            case ("adc-scenes-game"):
                return R.drawable.icn_scenes_game;
            case ("adc-scenes-wake-up"):
                return R.drawable.icn_scenes_wake_up;
            case ("adc-scenes-home"):
                return R.drawable.icn_scenes_home;
            case ("adc-scenes-romantic"):
                return R.drawable.icn_scenes_romantic;
            case ("adc-scenes-dinner"):
                return R.drawable.icn_scenes_dinner;
            case ("adc-scenes-sleep"):
                return R.drawable.icn_scenes_sleep;
            case ("adc-scenes-daylight"):
                return R.drawable.icn_scenes_daylight;
            case ("adc-scenes-movie"):
                return R.drawable.icn_scenes_movie;
            case ("adc-scenes-light-on"):
                return R.drawable.icn_scenes_light;
            case ("adc-scenes-light-off"):
                return R.drawable.icn_scenes_light_off;
            case ("adc-scenes-pets"):
                return R.drawable.icn_scenes_pet;
            case ("adc-scenes-security"):
                return R.drawable.icn_scenes_security;
            case ("adc-scenes-savings"):
                return R.drawable.icn_scenes_savings;
            case ("adc-scenes-study"):
                return R.drawable.icn_scenes_study;
            // The label and the resource name differ here: "adc-scenes-travel" resolves to the
            // vacation drawable.
            case ("adc-scenes-travel"):
                return R.drawable.icn_scenes_vacation;
            case ("adc-scenes-party"):
                return R.drawable.icn_scenes_party;

            // The three generic names each map to a distinct numbered drawable, so a new generic
            // glyph needs its own case or it gets the default icon.
            case ("adc-scenes-generic-1"):
                return R.drawable.icn_scenes_generic_1;
            case ("adc-scenes-generic-2"):
                return R.drawable.icn_scenes_generic_2;
            case ("adc-scenes-generic-3"):
                return R.drawable.icn_scenes_generic_3;
        }

        // This is the same id as the null or empty case, so a caller cannot tell a missing name
        // from an unknown one.
        return R.drawable.icn_feature_scenes;
    }
}
