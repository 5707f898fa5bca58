/*
 * Switches the active customer, first rebuilding the real-time socket for that customer when
 * real-time updates are enabled. If a session already exists, the customer is selected at once.
 * Otherwise a permissions fetch starts, and its result returns through
 * onCustomerPermissionsUpdated or onError. Permission updates are subscribed to only in
 * registerSystemChangedListener, so call it before switching.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import android.os.Bundle

import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class SystemSwitcherImpl(
    private val alarmApp: AlarmApplication,
    requestProcessor: IRequestProcessor
) : SystemSwitcher, CustomerPermissionsUpdatedListener {

    private val msaManager = MultiSystemAccessManager()
    private val permissionsUpdater: CustomerPermissionsUpdater =
        CustomerPermissionsUpdater(alarmApp, requestProcessor)

    private var systemChangedListener: SystemChangedListener? = null

    override fun switchSystem(customerId: Int, extraData: Bundle) {
        // Reinitialise socket connection with the new customerId
        if (Utils.isRealTimeUpdatesEnabled()) {
            SocketSessionInitializer.init(alarmApp, customerId)
            SocketSessionInitializer.getInstance().requestNewSocketAuthToken()
        }

        // A true result means the customer was selected from an existing session, so no request is
        // sent.
        val success = msaManager.selectCustomerIfSessionExists(customerId)
        if (success) {
            onSystemChanged(extraData)
            return
        }

        // If the session isn't set we try updating it with a fetch permissions request
        permissionsUpdater.updateCustomerPermissions(customerId, extraData)
    }

    private fun onSystemChanged(extraData: Bundle) {
        // The group selection belongs to the previous system, so it is reset before the listener
        // hears of the change.
        msaManager.setSelectedSystemGroup(null)
        systemChangedListener?.onSystemChanged(extraData)
    }

    fun registerSystemChangedListener(systemChangedListener: SystemChangedListener?) {
        permissionsUpdater.registerCustomerPermissionsUpdatedListener(this)
        this.systemChangedListener = systemChangedListener
    }

    fun unregisterSystemChangedListener() {
        permissionsUpdater.unregisterCustomerPermissionUpdatedListener()
        systemChangedListener = null
    }

    // region callbacks
    override fun onCustomerPermissionsUpdated(
        customerId: Int,
        extraData: Bundle?
    ) {
        // With no listener registered, the fetched result is dropped and the customer is not
        // selected.
        if (systemChangedListener == null) {
            return
        }

        msaManager.selectCustomer(customerId)
        // With a null Bundle the customer is still selected, but the group selection is kept and
        // no listener is told.
        extraData?.let {
            onSystemChanged(extraData)
        }
    }

    override fun onError() {
        systemChangedListener?.onError()
    }
    // endregion
}
