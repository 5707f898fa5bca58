/*
 * Turns successful security, lock, garage, gate and thermostat changes into fixed event names.
 * Each name is wrapped with the caller's context in an ApptentiveAnalytics event and passed to one
 * injected CompositeLogger. Each track method builds one event and sends it through the private
 * log helper, which keeps the logger as the only state they share. By default the logger is the
 * CompositeAnalyticsLogger object. Every method is open and can be overridden.
 */
package com.lorvirio.alarmmobile.android.util.compositelogger

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.ApptentiveAnalytics
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum

open class CompositeAnalyticsLoggerHelper(
    private val compositeAnalyticsLogger: CompositeLogger = CompositeAnalyticsLogger
) {

    open fun trackArmingStateChangeSuccessful(context: Context?, armingState: ArmingStateEnum) {
        // ARM_STAY, ARM_NIGHT and ARM_AWAY all yield the same arm_success event, so the event does
        // not record which arming mode was chosen; any other state except DISARM is logged as
        // arming_state_unknown.
        val event = when (armingState) {
            ArmingStateEnum.ARM_STAY,
            ArmingStateEnum.ARM_NIGHT,
            ArmingStateEnum.ARM_AWAY -> "arm_success"
            ArmingStateEnum.DISARM -> "disarm_success"
            else -> "arming_state_unknown"
        }
        log(ApptentiveAnalytics(context, event))
    }

    open fun trackLockChangeSuccessful(context: Context?, status: Int) {
        // Only status values 2 and 3 give a success event here and in the garage and gate methods;
        // any other value, zero or negative included, is still logged, under the matching unknown
        // event name.
        val event = when (status) {
            2 -> "lock_success"
            3 -> "unlock_success"
            else -> "lock_status_unknown"
        }
        log(ApptentiveAnalytics(context, event))
    }

    open fun trackGarageChangeSuccessful(context: Context?, status: Int) {
        val event = when (status) {
            2 -> "garage_close_success"
            3 -> "garage_open_success"
            else -> "garage_door_status_unknown"
        }
        log(ApptentiveAnalytics(context, event))
    }

    open fun trackGateChangeSuccessful(context: Context?, status: Int) {
        val event = when (status) {
            2 -> "gate_close_success"
            3 -> "gate_open_success"
            else -> "gate_status_unknown"
        }
        log(ApptentiveAnalytics(context, event))
    }

    open fun trackThermostatSetPointChange(context: Context?) {
        log(ApptentiveAnalytics(context, "thermostat_setpoint_change_success"))
    }

    open fun trackThermostatModeChange(context: Context?, mode: Int) {
        log(ApptentiveAnalytics(context, "thermostat_mode_change_success"))
    }

    private fun log(vararg types: CompositeAnalyticsLogger.AnalyticsType) {
        compositeAnalyticsLogger.log(*types)
    }
}
