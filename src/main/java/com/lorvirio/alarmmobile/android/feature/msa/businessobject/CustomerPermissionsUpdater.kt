/*
 * Fetches a customer's permissions and tells one registered listener when they are ready or
 * invalid. updateCustomerPermissions stamps the caller's bundle with the current time. It answers
 * at once when MultiSystemAccessManager reports cached permissions, and otherwise queues a
 * GetCustomerPermissionsRequest through the nested CustomerPermissionsClient. Replies arrive in
 * onUpdate, where only a bundle carrying the latest stamp is processed, so a reply to an older
 * call is dropped. Registering a listener also calls registerAsDelegate on the client, and with no
 * listener set, fetched results are discarded.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.msa.webservice.request.GetCustomerPermissionsRequest
import com.lorvirio.alarmmobile.android.feature.msa.webservice.response.GetCustomerPermissionsResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class CustomerPermissionsUpdater(alarmApp : AlarmApplication, requestProcessor: IRequestProcessor) :
    AlarmClient.AlarmClientListener {

    private var client = CustomerPermissionsClient(
        alarmApp,
        requestProcessor,
        this
    )

    private val msaManager = MultiSystemAccessManager()
    private var customerPermissionUpdatedListener : CustomerPermissionsUpdatedListener? = null
    /**
     * Stamp of the most recent updateCustomerPermissions call; -1 until the first call.
     */
    private var timestamp: Long = -1L

    fun updateCustomerPermissions(customerId : Int, extraData: Bundle) {
        // Stamped before the cache check, so even a cache hit makes a reply still in flight from
        // an earlier call fail sameTimestamp and be ignored.
        timestamp = addTimestamp(extraData)

        if (msaManager.hasCachedPermissionsForCustomer(customerId)) {
            // Cache hit: the listener, if any, is told synchronously with the caller's customerId,
            // and no request is sent.
            customerPermissionUpdatedListener?.onCustomerPermissionsUpdated(customerId, extraData)
            return
        }

        client.doGetCustomerPermissions(customerId, extraData)
    }

    private fun addTimestamp(bundle: Bundle): Long {
        val currentTimeMillis = System.currentTimeMillis()
        // Writes into the caller's own bundle, so the stamp travels with extraData wherever it is
        // passed next.
        bundle.putLong(
            EXTRA_TIMESTAMP,
            currentTimeMillis
        )

        return currentTimeMillis
    }

    private fun sameTimestamp(bundle: Bundle?): Boolean {
        if (bundle == null) return false

        // A bundle without the key reads as -1. Otherwise, a reply stamped 1000 after a newer call
        // stamped 1500 compares unequal and is dropped.
        val bundleTimestamp = bundle.getLong(
            EXTRA_TIMESTAMP,
            -1
        )

        return timestamp == bundleTimestamp
    }

    fun registerCustomerPermissionsUpdatedListener(listener: CustomerPermissionsUpdatedListener?) {
        // The client is registered before the listener is stored; unregistering undoes both steps
        // in the same order.
        client.registerAsDelegate()
        customerPermissionUpdatedListener = listener
    }

    fun unregisterCustomerPermissionUpdatedListener() {
        client.unregisterFromDelegates()
        customerPermissionUpdatedListener = null
    }

    override fun <T : BaseResponse?> onUpdate(response: T, extraData: Bundle) {
        // Only customer-permission responses are handled; any other response type is ignored.
        when (response) {
            is GetCustomerPermissionsResponse -> handleGetCustomerPermissionsResponse(response, extraData)
        }
    }

    private fun handleGetCustomerPermissionsResponse(response: GetCustomerPermissionsResponse, extraData: Bundle) {
        if (!sameTimestamp(extraData)) return

        // Without a listener the response is dropped, and nothing from it is kept in this class.
        if (customerPermissionUpdatedListener != null) handleCustomerPermissionsUpdate(response, extraData)
    }

    private fun handleCustomerPermissionsUpdate(response: GetCustomerPermissionsResponse, extraData: Bundle) {
        val customerPermissions = response.selectedCustomerPermissions
        // Three checks run in turn, each logging a warning and calling onError: a missing customer
        // item, a null or empty permission list, then a customer id below 1.
        if (customerPermissions == null) {
            BaseLogger.w("CustomerPermissionItem is null")
            customerPermissionUpdatedListener?.onError()
            return
        }

        val permissions = customerPermissions.permissions

        if (permissions.isNullOrEmpty()) {
            BaseLogger.w("Permission items are null or empty")
            customerPermissionUpdatedListener?.onError()
            return
        }

        val customerId = customerPermissions.customerId
        if (customerId < 1) {
            BaseLogger.w("Invalid customer id: $customerId")
            customerPermissionUpdatedListener?.onError()
            return
        }

        // The id reported here comes from the response, not from the id passed to
        // updateCustomerPermissions.
        customerPermissionUpdatedListener?.onCustomerPermissionsUpdated(customerId, extraData)
    }

    class CustomerPermissionsClient(
        alarmApp : AlarmApplication,
        requestProcessor : IRequestProcessor,
        listener : AlarmClient.AlarmClientListener
    ) : AlarmClientImpl(alarmApp, requestProcessor, listener) {

        /**
         * Matches on the request's canonical class name, so this client accepts only updates for
         * GetCustomerPermissionsRequest.
         */
        override fun isUpdateRelevant(requestClassName: String) : Boolean {
            return GetCustomerPermissionsRequest::class.java.canonicalName == requestClassName
        }

        fun doGetCustomerPermissions(customerId: Int, extraData: Bundle) {
            val request = GetCustomerPermissionsRequest(customerId)
            // The stamped extraData goes to the request's listener, keeping the timestamp attached
            // to this request.
            request.setListener(BaseModelRequestListener(request, mAlarmApplication, extraData))
            mAlarmApplication.requestProcessor.queueRequest(request)
        }
    }

    // did nothing methods:
    override fun <T : BaseTokenRequest<*>?> onNoConnection(request: T) {}
    override fun onRequestFinished(extraData: Bundle) {}
    override fun onPollingStarted(extraData: Bundle)  {}
    override fun <T : BaseResponse?> onUberPollingSucceeded(response: T, extraData: Bundle)  {}
    override fun <T : BaseResponse?> onUberPollingTimeout(response: T, extraData: Bundle)  {}
    override fun onRetryDialogConfirmed(requestClassName: String) {}
    override fun onRetryDialogCanceled(requestClassName: String) {}

    companion object {
        /**
         * Any value already under this key in a caller's bundle is overwritten by
         * updateCustomerPermissions.
         */
        private const val EXTRA_TIMESTAMP = "EXTRA_TIMESTAMP"
    }
}
