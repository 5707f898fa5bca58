/*
 * Picks the drawable resource id that serves as the icon for an event-history item. The
 * one-argument overload reads the device type and roles from the item and delegates to the
 * three-argument form. That form checks in a fixed order: an event source of "C", then the item's
 * classification type, then an event source of "I", and last the numeric event type id. For event
 * types 0 and 15 a nested switch on device type, sometimes refined by device roles, chooses the
 * glyph, and type 390 looks at the event subtype. Anything left unmatched ends at icn_warning.
 */
package com.lorvirio.alarmmobile.android.feature.history;

import com.lorvirio.alarmmobile.android.feature.activityhistory.ActivityHistoryExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

import java.util.List;

public class HistoryHelper {

    /**
     * The item must be non-null, because its device type and roles are read before any check runs.
     */
    public static int getEventGlyph(EventHistoryItem item) {
        return getEventGlyph(item, item.getDeviceType(), item.getDeviceRoles());
    }

    /**
     * The caller may pass a device type and roles that differ from the item's own, and the glyph
     * follows the passed values. deviceRoles must be non-null whenever event type 0 or 15 meets
     * device type 2 or 1, because contains is then called on it.
     */
    public static int getEventGlyph(
            EventHistoryItem historyItem,
            int deviceTypeId,
            List<DeviceRoleEnum> deviceRoles) {
        // Calling equals on the literal tolerates a null event source. A "C" source wins over
        // every later check, including the classification.
        if ("C".equals(historyItem.getEventSource())) {
            return R.drawable.icn_tap;
        }

        // getClassificationType must not return null, because a switch on a null enum throws
        // NullPointerException. A classified item gets its classification glyph whatever its event
        // type, and only the default case continues to the checks below.
        switch (historyItem.getClassificationType()){
            case PERSON:
                return R.drawable.icn_va_person;
            case UNKNOWN:
                return R.drawable.icn_va_generic;
            case DELIVERY_VEHICLE:
            case VEHICLE:
                return R.drawable.icn_va_vehicle;
            case ANIMAL:
                return R.drawable.icn_va_animal;
            default:
                // NO-OP
        }
        // An "I" source gives the image-sensor glyph only when no classification matched above.
        if ("I".equals(historyItem.getEventSource())) {
            return R.drawable.icn_image_sensor;
        }

        switch(historyItem.getEventTypeId()) {
            case -1:
            case 2:
            case 42:
                return R.drawable.color_picker_pointer_gone;

            // Sensor closed: glyph depends on device type
            case 0:
                // Every branch of this inner switch returns, including default, so control never
                // falls through into case 15. For example, device type 2 with the DRIVEWAY_SENSOR
                // role gives icn_driveway_idle, and device type 1 without PULL_APART_SENSOR gives
                // icn_sensor_closed.
                switch (deviceTypeId) {
                    case 2:
                        if (deviceRoles.contains(DeviceRoleEnum.DRIVEWAY_SENSOR)) {
                            return R.drawable.icn_driveway_idle;
                        }
                        return R.drawable.icn_motion_idle;
                    case 30:
                        return R.drawable.icn_motion_idle;
                    case 36:
                        return R.drawable.icn_garage_closed;
                    case 46:
                        return R.drawable.icn_car_stop;
                    case 19:
                        return R.drawable.icn_glassbreak_idle;
                    case 107:
                        return R.drawable.icn_shades_closed;
                    case 115:
                        return R.drawable.icn_gate_closed;
                    case 1:
                        if (deviceRoles.contains(DeviceRoleEnum.PULL_APART_SENSOR)) {
                            return R.drawable.icn_magnapull_closed;
                        }
                        return R.drawable.icn_sensor_closed;
                    // Device type 40 falls through to 63, so both show the closed water-valve
                    // glyph.
                    case 40:
                        //NO-OP
                    case 63:
                        return R.drawable.icn_water_valve_closed;
                    default:
                        return R.drawable.icn_sensor_closed;
                }

            // Sensor opened: glyph depends on device type
            case 15:
                // As in case 0, every inner branch returns, so an unlisted device type ends at
                // icn_sensor_open and never reaches case 1.
                switch (deviceTypeId) {
                    case 36:
                        return R.drawable.icn_garage_open;
                    case 2:
                        if (deviceRoles.contains(DeviceRoleEnum.DRIVEWAY_SENSOR)) {
                            return R.drawable.icn_driveway_active;
                        }
                        return R.drawable.icn_motion_active;
                    // Device type 30 falls through to 11, so both show icn_motion_active.
                    case 30:
                        //NO-OP
                    case 11:
                        return R.drawable.icn_motion_active;
                    case 46:
                        return R.drawable.icn_car_start;
                    case 19:
                        return R.drawable.icn_glassbreak_active;
                    case 107:
                        return R.drawable.icn_shades_open;
                    case 115:
                        return R.drawable.icn_gate_open;
                    case 1:
                        if (deviceRoles.contains(DeviceRoleEnum.PULL_APART_SENSOR)) {
                            return R.drawable.icn_magnapull_open;
                        }
                        return R.drawable.icn_sensor_open;
                    case 40:
                        //NO-OP
                    case 63:
                        return R.drawable.icn_water_valve_open;
                    default:
                        return R.drawable.icn_sensor_open;
                }

            case 1:
                return R.drawable.icn_alarm;

            case 3:
            case 24:
            case 200:
            case 220:
            case 221:
                return R.drawable.icn_fire_panic;

            case 17:
            case 18:
            case 86:
            case 201:
                return R.drawable.icn_medical_panic;

            case 47:
            case 48:
            case 177:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
                // These nine ids all delegate to getBusinessHourEventTypeGlyph with false as its
                // second argument, and that function chooses the glyph.
                return ActivityHistoryExtensionsKt.getBusinessHourEventTypeGlyph(historyItem, false);

            case 22:
            case 60:
            case 202:
                return R.drawable.icn_police_panic;

            case 73:
            case 172:
            case 203:
                return R.drawable.icn_silent_police_panic;

            case 8:
                return R.drawable.icn_system_disarmed;

            case 9:
                return R.drawable.icn_system_armed_stay;

            case 10:
            case 74:
                return R.drawable.icn_system_armed_away;

            case 113:
                return R.drawable.icn_system_armed_night;

            case 99:
                return R.drawable.icn_image_sensor;

            case 100:
                return R.drawable.icn_sensor_open;

            case 136:
                return R.drawable.icn_button_press;

            case 137:
                return R.drawable.icn_car_lowfuel;

            case 55:
                return R.drawable.icn_login;

            case 71:
            case 76:
            case 97:
                return R.drawable.icn_video_record;

            case 94:
            case 95:
            case 105:
            case 120:
                return R.drawable.icn_thermostat;

            case 142:
                return R.drawable.icn_car_lowbattery;

            case 143:
                return R.drawable.icn_car_battery;

            case 144:
            case 145:
            case 147:
                return R.drawable.icn_car;

            case 146:
                return R.drawable.icn_car_checkengine;

            case 148:
                return R.drawable.icn_car_unauthorized;

            case 149:
                return R.drawable.icn_car_speed;

            case 150:
                return R.drawable.icn_car_acceleration;

            case 151:
                return R.drawable.icn_car_hardbrake;

            case 152:
            case 258:
                return R.drawable.icn_watermeter_leak_hd;

            case 153:
                return R.drawable.icn_watermeter_extended_hd;

            case 180:
                return R.drawable.icn_user_control_denied;

            case 182:
                return R.drawable.icn_buzz_open;

            case 210:
                return R.drawable.icn_feature_video;

            case 302:
                return R.drawable.icn_feature_doorbell;

            case 307:
                return R.drawable.icn_intercom;

            case 315:
                return R.drawable.icn_light_on;

            case 316:
                return R.drawable.icn_light_off;

            case 317:
                // Device type 107 is the type that maps to the shades glyphs in cases 0 and 15, so
                // a shade with this event shows open shades and any other device shows
                // icn_light_on.
                if(deviceTypeId == 107) {
                    return R.drawable.icn_shades_open;
                }
                return R.drawable.icn_light_on;

            case 390:
                // The glyph comes from the subtype: 39002 gives icn_mode_home, and any subtype
                // outside the three listed gives icn_warning, the same glyph as the final
                // fallback.
                switch (historyItem.getEventSubtype()) {
                    case 39001:
                        return R.drawable.icn_mode_away;
                    case 39002:
                        return R.drawable.icn_mode_home;
                    case 39003:
                        return R.drawable.icn_mode_sleep;
                    default:
                        return R.drawable.icn_warning;
                }

            case 90:
                // In cases 90 to 92, device type 73 swaps the lock glyphs for user-control glyphs.
                // For other devices, 92 reuses the same unlocked glyph as 90.
                if(deviceTypeId == 73) {
                    return R.drawable.icn_user_control_open;
                }
                return R.drawable.icn_lock_unlocked;

            case 91:
                if(deviceTypeId == 73){
                    return R.drawable.icn_user_control_closed;
                }
                return R.drawable.icn_lock_locked;

            case 92:
                if(deviceTypeId == 73){
                    return R.drawable.icn_user_control_access;
                }
                return R.drawable.icn_lock_unlocked;

            case 93:
                return R.drawable.icn_lock;

            default:
                // NO-OP
        }

        // Reached only when the event type id matches no case above, for example 5. The outer
        // default and the classification default just leave their switch, so both end here or at a
        // later check.
        return R.drawable.icn_warning;
    }

}
