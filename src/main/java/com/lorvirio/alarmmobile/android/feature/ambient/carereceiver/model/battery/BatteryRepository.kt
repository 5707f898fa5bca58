/*
 * Tracks the device battery for the ambient feature and reports it to AmbientManager. Callers can
 * pull a fresh snapshot on demand, which reads the sticky battery broadcast. They can also turn on
 * monitoring, which registers this object as a receiver, so each matching broadcast updates the
 * snapshot and immediately sends an update event. Both paths change the same BatteryEvent
 * instance, which is also the object handed out and sent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.InjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager

class BatteryRepository(val context: Context,
                        private val ambientManager: AmbientManager,
                        private val injectorUtils: InjectorUtils = InjectorUtils()) : BroadcastReceiver() {

    /**
     * Guards register and unregister so neither happens twice; Android throws when asked to
     * unregister a receiver that is not registered.
     */
    private var monitorEnabled = false

    private val utils: AmbientCareReceiverUtils = injectorUtils.provideCareReceiverUtils()

    // Current battery state.
    private val currentBatteryState: BatteryEvent = BatteryEvent(
        -1,
        0,
         utils.getCurrentTime())

    /**
     * Returns the shared instance, not a copy, so a later refresh or broadcast changes values the
     * caller already holds. A level of -1 means it was not known.
     */
    fun getRefreshedBatteryState(): BatteryEvent {
        refreshBatteryState()
        return currentBatteryState
    }

    /**
     * Looks up the current battery state from Android, and updates the local state with the current values.
     */
    private fun refreshBatteryState() {
        val filter = injectorUtils.provideBatteryStateGetIntentFilter()
        // A null receiver returns the last sticky broadcast matching the filter without
        // registering anything.
        val intent: Intent? = context.registerReceiver(null, filter)
        // If no intent comes back, status and level fall back to -1, and the mapper turns status
        // -1 into state 0.
        val batteryStatus: Int = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val batteryStatusMapped: Int = mapAndroidBatteryStatusToAmbientStatus(batteryStatus)
        val batteryLevel: Int = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        updateBatteryState(batteryLevel, batteryStatusMapped)
    }

    fun enableBatteryMonitoring() {
        if(!monitorEnabled) {
            monitorEnabled = true
            val filter = injectorUtils.provideBatteryMonitoringIntentFilter()
            context.registerReceiver(this, filter)
        }
    }

    fun disableBatteryMonitoring() {
        if(monitorEnabled) {
            monitorEnabled = false
            context.unregisterReceiver(this)
        }
    }

    private fun updateBatteryState(level: Int, status: Int) {
        currentBatteryState.batteryLevel = level
        currentBatteryState.batteryState = status
        currentBatteryState.batteryTimestamp = utils.getCurrentTime()
    }

    // Maps an Android BatteryManager status to the battery status code reported to Ambient.
    private fun mapAndroidBatteryStatusToAmbientStatus(androidStatus: Int?) : Int {
        // Charging maps to 2; discharging, not charging and full all map to 4; unknown and any
        // other value, including null or -1, stay 0. onReceive adds 1 and 3 for power connect and
        // disconnect.
        var ambientBatteryState = 0

        if(androidStatus == BatteryManager.BATTERY_STATUS_CHARGING){
            ambientBatteryState = 2
        }

        else if (androidStatus == BatteryManager.BATTERY_STATUS_DISCHARGING ||
                androidStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING  ||
                androidStatus == BatteryManager.BATTERY_STATUS_FULL){
            ambientBatteryState = 4
        }

        else if (androidStatus == BatteryManager.BATTERY_STATUS_UNKNOWN) {
            ambientBatteryState = 0
        }
        return ambientBatteryState
    }

    override fun onReceive(context: Context?, intent: Intent) {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // The received intent is not read for extras; level and fallback status come from the
        // sticky battery-changed broadcast instead.
        val batteryStatus: Intent? = this.context.registerReceiver(null, filter)
        val batteryLevel: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1

        // For example, a power-connected broadcast yields state 1 even if the sticky status says
        // charging, which would map to 2.
        val batteryState = when(intent.action){
            Intent.ACTION_POWER_CONNECTED -> 1
            Intent.ACTION_POWER_DISCONNECTED -> 3
            else -> mapAndroidBatteryStatusToAmbientStatus(batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN))
        }

        updateBatteryState(level = batteryLevel, status = batteryState )

        // Sends an event for every broadcast received, with no check that level or state actually
        // changed.
        ambientManager.sendUpdateEvent(batteryEvent = currentBatteryState, aetme = AmbientEventTriggerMethodEnum.Battery)
    }
}
