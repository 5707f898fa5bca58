/*
 * Turns on push notifications during onboarding and waits for a server reply before advancing.
 * Turning on shows a loading state and hands the work to the application's push manager, and
 * replies then arrive through onUpdate. A subscribe reply advances the page on success or hides
 * the loading state on failure. A push settings reply triggers an unsubscribe request for the
 * notifications it lists. Skipping advances at once without any request.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientPushNotificationsClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientPushNotificationsClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientPushNotificationsView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse

class AmbientPushNotificationsPresenterImpl(
    application: AlarmApplication,
    manager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
    private val ambientManager: AmbientManager = AmbientManager.getInstance(application.context),
) : AlarmPresenterImpl<AmbientPushNotificationsView, AmbientPushNotificationsClient?>(
    application,
    manager
),
    AmbientPushNotificationsPresenter {
    override fun createClient(): AmbientPushNotificationsClient {
        return AmbientPushNotificationsClientImpl(
            mAlarmApplication,
            mAlarmApplication?.requestProcessor,
            this
        )
    }

    override fun turnOnPushClicked() {
        // Loading stays visible until a SubscribeToNotificationsResponse arrives, and only its
        // failure branch turns it off.
        view?.showLoading(true)
        mAlarmApplication.pushManager.togglePushNotifications(
            true,
            true,
            null,
            null
        )
    }

    /**
     * Dispatches on the response type, and any other BaseResponse subtype is ignored.
     */
    override fun <T : BaseResponse> onUpdate(
        response: T,
        bundle: Bundle?
    ) {
        if (response is SubscribeToNotificationsResponse) {
            handleSubscribeToNotificationsResponse(response)
        } else if (response is GetPushNotificationSettingsResponse) {
            // Sends the selected customer id and the reply's updatedNotifications to the
            // unsubscribe request, and nothing is sent while the client is null.
            client?.doUnSubscribeToNotificationsRequest(
                mAlarmApplication.selectedCustomerId,
                response.updatedNotifications
            )
        }
    }

    private fun handleSubscribeToNotificationsResponse(response: SubscribeToNotificationsResponse) {
        // On failure loading is cleared so the buttons can be used again, and on success it is
        // left on while the page changes.
        if (response.isSuccess) {
            view?.goToNextPage()
        } else {
            view?.showLoading(false)
        }
    }

    override fun skipButtonClicked() {
        view?.goToNextPage()
    }
}
