/*
 * Sends one create-default-notification request for each notification type on a device, then
 * reports overall success or failure to its listener. The manager passes itself to the client as
 * the listener, so replies arrive in onUpdate, while all other listener callbacks go to the
 * supplied delegate. If a reply shows push notifications unsubscribed or paused, push is turned on
 * once. Every recorded type is sent again when a push settings reply comes back.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepNotificationClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Creates a collection of default notifications
 *
 * This will call Listener.finishedRequests() once all notifications have been created.
 * This will also call Listener.failedRequests() if anything fails.
 */
class PostInstallationStepNotificationManagerImpl(
	private val application:AlarmApplication,
	dependencyProvider:PostInstallationStepNotificationDependencyProvider,
	clientListenerDelegate:AlarmClient.AlarmClientListener,
	private val deviceId:Int,
	private val listener:PostInstallationStepNotificationManager.Listener
) : PostInstallationStepNotificationManager, AlarmClient.AlarmClientListener by clientListenerDelegate {

	private val client = dependencyProvider.providePostInstallationStepNotificationClient(application, this)

	private val outgoingRequests = AtomicInteger(0)
	/**
	 * Set while push is being turned on, so that later replies showing push off do not trigger the
	 * toggle a second time.
	 */
	private var attemptingToTurnOnNotifications = AtomicBoolean(false)

	/**
	 * Remembers each requested type so it can be resent after push is turned on. A type listed
	 * twice is sent twice but stored once.
	 */
	private val notificationsToCreate = mutableSetOf<CustomerNotificationTypeEnum>()

	override fun createNotifications(notificationTypeEnums:List<CustomerNotificationTypeEnum>) {
		client.registerAsDelegate()

		notificationTypeEnums.forEach { cnte ->

			outgoingRequests.incrementAndGet()
			notificationsToCreate.add(cnte)

			BaseLogger.d("Sending create notification for $cnte")

			client.sendCreateNotification(deviceId, cnte.toInt())
		}
	}

	/**
	 * Handle responses from the Client
	 */
	override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
		if (response is CreateDefaultNotificationResponse) {
			handleCreateDefaultNotificationResponse(response)
		} else if (response is GetPushNotificationSettingsResponse) {
			handlePushNotificationSettingsResponse(response)
		}
	}

	private fun handleCreateDefaultNotificationResponse(response:CreateDefaultNotificationResponse) {
		// Example: two types are sent, so the counter is 2. The first reply brings it to 1, so
		// even a success only reaches the later branches. The second reply brings it to 0.
		val count = outgoingRequests.decrementAndGet()

		//Call it good if all requests have been cleared out, and responses are successful
		if (count <= 0 && response.isSuccess) {
			BaseLogger.d("Finished all requests")

			client.unregisterFromDelegates()
			listener.finishedRequests()
		} else if (!hasNotificationsTurnedOn(response) && !attemptingToTurnOnNotifications.get()) {
			BaseLogger.d("Subscribing to notifications")

			attemptingToTurnOnNotifications.set(true)
			application.pushManager.togglePushNotifications(true, false, null, null)
		} else if (!response.isSuccess && hasNotificationsTurnedOn(response)) {
			BaseLogger.d("Error here, subscribed to push, and not paused, and failed")

			client.unregisterFromDelegates()
			listener.failedRequests()
		}
	}

	private fun hasNotificationsTurnedOn(response:CreateDefaultNotificationResponse) = response.isSubscribed && !response.isPaused

	private fun handlePushNotificationSettingsResponse(response:GetPushNotificationSettingsResponse) {
		attemptingToTurnOnNotifications.set(false)
		if (!response.isSuccess) {
			client.unregisterFromDelegates()
			listener.failedRequests()
			return
		}
		else {
			createNotifications(notificationsToCreate.toList())
		}
	}
}
