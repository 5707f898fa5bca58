/*
 * Runs after the device boots or the app is updated. If a care receiver session is stored, it asks
 * the ambient manager to refresh permissions for that customer and care receiver.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service

import android.content.Context
import com.lorvirio.alarmmobile.android.BootOrAppUpdateCompletedListener
import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger

class AmbientBootCompletedListener(private val context: Context) : BootOrAppUpdateCompletedListener {

    override fun onBootOrUpdateCompleted() {
        BaseLogger.d("Boot completed")

        val application = context.applicationContext as AlarmApplication
        val sessionInfoPreferences = application.sessionInfoAdapter as SessionInfoPreferencesAdapter
        val careReceiverId = sessionInfoPreferences.getInt("SESSION_INFO_CARE_RECEIVER_ID", -1)
        val customerId = application.selectedCustomerId

        // Both IDs use -1 to mean missing, so with no stored care receiver or no selected customer
        // nothing is refreshed.
        if (careReceiverId != -1 && customerId != -1) {
            BaseLogger.d("Starting Ambient Service on Boot Completed")
            AmbientManager.getInstance(application.context)
                .refreshPermissions(customerId, careReceiverId)
        }

    }
}
