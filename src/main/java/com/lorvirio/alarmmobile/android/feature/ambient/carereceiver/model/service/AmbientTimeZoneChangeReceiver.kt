/*
 * When a time zone change is broadcast, this receiver resends the cached ambient permissions as a
 * permissions update through AmbientManager. It does so only when a cached care receiver response
 * with permissions exists and the manager reports this device as the active one.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientTimeZoneChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val application = context.applicationContext as AlarmApplication
        val cachedAmbientResponse = application.getCachedResponse(AmbientCareReceiverData::class.java)
        val ambientManager = AmbientManager.getInstance(context)
        if (cachedAmbientResponse != null) {
            cachedAmbientResponse.ambientCareReceiverPermissions?.also { permissions ->
                if(ambientManager.isCurrentDeviceActive(permissions)) {
                    // The three flags come straight from the cache, and nothing is sent if the
                    // cache is empty or its permissions field is null.
                    ambientManager.sendPermissionsUpdate(
                        permissions.dataShareAccept,
                        permissions.gpsAccept,
                        permissions.stepsAccept,
                        false)
                }
            }
        }
    }
}
