/*
 * Declares the factory through which the notification manager gets its client, so that another
 * implementation can be supplied.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepNotificationClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Provides a PostInstallationStepNotificationClient for a specific context.
 */
interface PostInstallationStepNotificationDependencyProvider {
	/**
	 * Builds a client that reports its responses to the given listener.
	 */
	fun providePostInstallationStepNotificationClient(application:AlarmApplication, listener:AlarmClient.AlarmClientListener):PostInstallationStepNotificationClient
}
