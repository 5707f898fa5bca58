/*
 * Picks a drawable resource id for a sensor from its numeric type id, its status and, for some
 * types, its device roles. getSensorGlyphFromDevice dispatches on the type id to a private helper,
 * and every helper chooses between two drawables depending on whether the status equals 3. Contact
 * and motion sensors also check the role list to swap in a variant icon set. Types with no case
 * get a generic activity icon, and the class holds no state.
 */
package com.lorvirio.alarmmobile.android.feature.security.util

import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.moni.R

class SensorImageRetriever {

    /**
     * Returns a drawable resource id. For example, type 2 with status 3 and no DRIVEWAY_SENSOR
     * role yields icn_motion_active, while type 99 yields icn_activity_event whatever the status.
     */
    fun getSensorGlyphFromDevice(sensorTypeId: Int, sensorStatus: Int, deviceRoles: List<DeviceRoleEnum>): Int {
        return when (sensorTypeId) {
            1 -> getContactSensorType(deviceRoles, sensorStatus)
            2 -> getMotionSensoryType(deviceRoles, sensorStatus)
            16 -> getWaterSensorType(sensorStatus)
            19 -> getGlassBreakSensorType(sensorStatus)
            27 -> getOrientationSensorType(sensorStatus)
            30 -> getImageSensorType(sensorStatus)
            65 -> getTroubleSensorType(sensorStatus)
            74 -> getOilSensorType(sensorStatus)
            else -> R.drawable.icn_activity_event
        }
    }

    // A sensor status of 3 means open/active.
    @DrawableRes
    private fun getContactSensorType(deviceRoles: List<DeviceRoleEnum>, sensorStatus: Int): Int {
        // The role check comes before the status check. A pull-apart contact sensor always gets a
        // magnapull icon; status 3 gives the open one and any other status the closed one.
        return if (deviceRoles.contains(DeviceRoleEnum.PULL_APART_SENSOR)) {
            if (sensorStatus == 3) {
                R.drawable.icn_magnapull_open
            } else {
                R.drawable.icn_magnapull_closed
            }
        } else {
            if (sensorStatus == 3) {
                R.drawable.icn_sensor_open
            } else {
                R.drawable.icn_sensor_closed
            }
        }
    }

    @DrawableRes
    private fun getMotionSensoryType(deviceRoles: List<DeviceRoleEnum>, sensorStatus: Int): Int {
        // With the DRIVEWAY_SENSOR role, driveway icons replace the motion icons; other roles in
        // the list are ignored.
        return if (deviceRoles.contains(DeviceRoleEnum.DRIVEWAY_SENSOR)) {
            if (sensorStatus == 3) {
                R.drawable.icn_driveway_active
            } else {
                R.drawable.icn_driveway_idle
            }
        } else {
            if (sensorStatus == 3) {
                R.drawable.icn_motion_active
            } else {
                R.drawable.icn_motion_idle
            }
        }
    }

    @DrawableRes
    private fun getGlassBreakSensorType(sensorStatus: Int): Int {
        return if (sensorStatus == 3) {
            R.drawable.icn_glassbreak_active
        } else {
            R.drawable.icn_glassbreak_idle
        }
    }

    /**
     * Type 30 reuses the plain motion icons, so it looks the same as a type-2 sensor without the
     * driveway role.
     */
    @DrawableRes
    private fun getImageSensorType(sensorStatus: Int): Int {
        return if (sensorStatus == 3) {
            R.drawable.icn_motion_active
        } else {
            R.drawable.icn_motion_idle
        }
    }

    @DrawableRes
    private fun getOilSensorType(sensorStatus: Int): Int {
        return if (sensorStatus == 3) {
            R.drawable.icn_oil_low
        } else {
            R.drawable.icn_oil_full
        }
    }

    /**
     * Type 27 reuses the plain contact-sensor open and closed icons.
     */
    @DrawableRes
    private fun getOrientationSensorType(sensorStatus: Int): Int {
        return if (sensorStatus == 3) {
            R.drawable.icn_sensor_open
        } else {
            R.drawable.icn_sensor_closed
        }
    }

    /**
     * Any status other than 3 shows the closed-sensor icon instead of a trouble-specific idle
     * icon.
     */
    @DrawableRes
    private fun getTroubleSensorType(sensorStatus: Int): Int {
        return if (sensorStatus == 3) {
            R.drawable.icn_warning
        } else {
            R.drawable.icn_sensor_closed
        }
    }

    /**
     * Status 3 shares icn_warning with type 65, so water and trouble sensors look alike when
     * active.
     */
    @DrawableRes
    private fun getWaterSensorType(sensorStatus: Int): Int {
        return if (sensorStatus == 3) {
            R.drawable.icn_warning
        } else {
            R.drawable.icn_water_sensor_dry
        }
    }
}
