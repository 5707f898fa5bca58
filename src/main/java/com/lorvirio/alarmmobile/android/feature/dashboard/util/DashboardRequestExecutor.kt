package com.lorvirio.alarmmobile.android.feature.dashboard.util

/**
 * Both overloads take plain Int codes. Only the second one also passes the reason for opening the
 * dashboard.
 */
interface DashboardRequestExecutor {
    /**
     * Call the "Refresh Dashboard" web service call.
     *
     * @param transactionOrigin The origin of the transaction\refresh request
     */
    fun performDashboardRequest(transactionOrigin: Int)

    /**
     * Call the "Refresh Dashboard" web service call.
     *
     * @param transactionOrigin The origin of the transaction\refresh request
     * @param loginSource       why we are going to the dash.
     */
    fun performDashboardRequestWithSource(transactionOrigin: Int, loginSource: Int)

}
