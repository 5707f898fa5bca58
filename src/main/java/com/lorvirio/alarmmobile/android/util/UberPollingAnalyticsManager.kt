/*
 * A ModelDelegate that listens only to polling for security system, lock, thermostat, garage door
 * and gate list requests, and turns the status values stored in the result Bundle into analytics
 * events. The Bundle is expected to carry the keys written by UberPollingAnalyticsHelper, and
 * uberPollingSucceeded branches on the response type to read the matching key.
 * compositeAnalyticsLoggerHelper must be assigned before any success callback, and context is
 * passed on to each tracking call as it is. The other delegate callbacks do nothing.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.util.compositelogger.CompositeAnalyticsLoggerHelper
import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse

object UberPollingAnalyticsManager: ModelDelegate {

    override fun doRequestFinished(bundle: Bundle?) {
        // Do Nothing
    }

    override fun onRetryDialogConfirmed(message: String?) {
        // Do Nothing
    }

    override fun onRetryDialogCanceled(message: String?) {
        // Do Nothing
    }

    override fun <T : BaseTokenRequest<*>> handleNoConnection(request: T) {
        // Do Nothing
    }

    override fun <T : BaseResponse> handleUpdate(response: T, requestDataBundle: Bundle?) {
        // Do Nothing
    }

    override fun <T : BaseResponse> uberPollingTimedOut(response: T, resultDataBundle: Bundle?) {
        // Do Nothing
    }

    override fun handlePollingStarted(resultDataBundle: Bundle?) {
        // Do Nothing
    }

    /**
     * Because this is lateinit, a success callback that arrives before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var compositeAnalyticsLoggerHelper: CompositeAnalyticsLoggerHelper
    /**
     * Shared singleton state that stays until it is replaced; a null value is passed to the logger
     * unchanged.
     */
    var context: Context? = null

    /**
     * Matches on the fully qualified class name, so a null name, any other request, or a subclass
     * of these requests returns false.
     */
    override fun isUpdateRelevant(request: String?): Boolean {
        return request == SecuritySystemListRequest::class.qualifiedName
                || request == LocksListRequest::class.qualifiedName
                || request == ThermostatsListRequest::class.qualifiedName
                || request == GarageDoorsListRequest::class.qualifiedName
                || request == GatesListRequest::class.qualifiedName
    }

    override fun <T : BaseResponse> uberPollingSucceeded(response: T, resultDataBundle: Bundle?) {
        // Responses of any other type log nothing, and within a branch a null bundle or a missing
        // key also logs nothing.
        when (response) {
            is GetSecuritySystemListResponse -> {
                // Do NOT log event if arming state is UNKNOWN
                resultDataBundle?.getIntegerArrayList("COMPLETED_ARMING_STATES")?.forEach {
                    if (it != ArmingStateEnum.UNKNOWN.value) {
                        compositeAnalyticsLoggerHelper.trackArmingStateChangeSuccessful(context, ArmingStateEnum.fromInt(it))
                    }
                }
            }

            is GetLocksListResponse -> {
                resultDataBundle?.getIntegerArrayList("COMPLETED_LOCK_STATUSES")?.forEach {
                    // Only statuses 2 and 3 are logged as a completed change
                    when (it) {
                        // Statuses 2 and 3 make the same call and pass the status value along, so
                        // the logger can tell them apart.
                        2 -> { compositeAnalyticsLoggerHelper.trackLockChangeSuccessful(context, it) }
                        3 -> { compositeAnalyticsLoggerHelper.trackLockChangeSuccessful(context, it) }
                        else -> { /* do nothing */ }
                    }
                }
            }
            is GetGarageDoorsListResponse -> {
                resultDataBundle?.getIntegerArrayList("COMPLETED_GARAGE_DOOR_STATUSES")?.forEach {
                    when (it) {
                        // Same rule as for locks: only garage door statuses 2 and 3 produce an
                        // event.
                        2 -> { compositeAnalyticsLoggerHelper.trackGarageChangeSuccessful(context, it) }
                        3 -> { compositeAnalyticsLoggerHelper.trackGarageChangeSuccessful(context, it) }
                        else -> { /* do nothing */ }
                    }
                }
            }
            is GetGatesListResponse -> {
                resultDataBundle?.getIntegerArrayList("COMPLETED_GATE_STATUSES")?.forEach {
                    when (it) {
                        // Same rule again: only gate statuses 2 and 3 produce an event.
                        2 -> { compositeAnalyticsLoggerHelper.trackGateChangeSuccessful(context, it) }
                        3 -> { compositeAnalyticsLoggerHelper.trackGateChangeSuccessful(context, it) }
                        else -> { /* do nothing */ }
                    }
                }
            }
            is GetThermostatsListResponse -> {
                // Every stored mode is logged with no filter. After that the setpoint count is
                // read, where a missing key gives 0 and logs nothing, and a count of 3 logs three
                // events.
                resultDataBundle?.getIntegerArrayList("COMPLETED_THERMOSTAT_MODES")?.forEach {
                    compositeAnalyticsLoggerHelper.trackThermostatModeChange(context, it)
                }

                // One event is pushed for each setpoint change counted in the bundle.
                resultDataBundle?.getInt("COMPLETED_THERMOSTAT_SETPOINTS_COUNT")
                        ?.takeIf { it > 0 }
                        ?.let { (1..it).forEach { _ -> compositeAnalyticsLoggerHelper.trackThermostatSetPointChange(context) } }
            }
        }
    }

}
