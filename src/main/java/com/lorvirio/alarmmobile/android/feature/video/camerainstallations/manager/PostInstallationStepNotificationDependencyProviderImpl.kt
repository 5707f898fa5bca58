/*
 * Supplies the notification client by constructing PostInstallationStepNotificationClientImpl
 * directly from the application.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepNotificationClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepNotificationClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * The actual implementation
 */
class PostInstallationStepNotificationDependencyProviderImpl : PostInstallationStepNotificationDependencyProvider {
	override fun providePostInstallationStepNotificationClient(application: AlarmApplication,
															   listener: AlarmClient.AlarmClientListener):PostInstallationStepNotificationClient {
		// The client receives the application, the application's request processor for sending its
		// requests, and the listener. A new instance is built on every call.
		return PostInstallationStepNotificationClientImpl(
			application,
			application.requestProcessor,
			listener)
	}
}
