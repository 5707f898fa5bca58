/*
 * Turns a notification's cloud identifiers into a comma-separated list of recognised face names by
 * requesting face info directly.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.NotificationContent

class NestNotificationRepositoryImpl(private val nestApiClient: NestApiClient) {

	/**
	 * An Error, or a null anywhere along data, results or faceNames, gives "". Names ["A","B"]
	 * become "A, B" through joinToString's default separator.
	 */
	fun getFaceInfo(notificationContent: NotificationContent): String =
		when (val faceInfoResult =
			nestApiClient.doGetFaceInfo(
				cloudEventSessionId = notificationContent.cloudEventSessionId,
				cloudEventId = notificationContent.cloudEventId,
				cloudDeviceId = notificationContent.cloudDeviceId)) {
			is NetworkResult.Success -> faceInfoResult.data?.results?.faceNames?.joinToString() ?: ""
			is NetworkResult.Error -> ""
		}
}
