/*
 * Sends an app-settings migration request through the AlarmClientImpl request queue.
 * AmbientOnboardingRequestProvider builds the request, and a private listener handles the outcome
 * by only writing log lines. The provider is a constructor parameter with a default instance, so a
 * different provider can be passed in. The caller of sendMigrationSettingsRequest gets back no
 * result and no callback.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

class AmbientOnboardingClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?,
    private val requestProvider: AmbientOnboardingRequestProvider = AmbientOnboardingRequestProvider(),
) : AlarmClientImpl(application, processor, listener), AmbientOnboardingClient {
    /**
     * Returns false for every URL, including null, so this client reports no update as relevant to
     * it.
     */
    override fun isUpdateRelevant(url: String?): Boolean {
        return false
    }

    /**
     * The request is queued and the method returns at once; completion, failure and outage reports
     * reach only the logging listener below.
     */
    override fun sendMigrationSettingsRequest(customerId: Int) {
        queueBaseRequest(
            requestProvider.provideMigrateAppSettingsRequest(customerId),
            DummyMigrateAppSettingsRequestListener()
        )
    }

    // Only logs the outcome; the result of the migration request is not used.
    private class DummyMigrateAppSettingsRequestListener : RequestListener<MigrateAppSettingsResponse> {
        override fun notifyHttpRequestComplete(response: MigrateAppSettingsResponse?) {
            BaseLogger.v("MigrateAppSettingsRequest complete.")
        }

        override fun notifyHttpRequestFailed() {
            BaseLogger.w("MigrateAppSettingsRequest failed.")
        }

        override fun notifyOutageReported(outageMessage: String) {
            BaseLogger.v("MigrateAppSettingsRequest failed - off-site reported an outage: $outageMessage")
        }
    }
}
