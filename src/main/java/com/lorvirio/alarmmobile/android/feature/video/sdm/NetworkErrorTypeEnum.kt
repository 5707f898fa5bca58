/*
 * Categories used to classify a failed request in NetworkResult.Error.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

enum class NetworkErrorTypeEnum {
	SDM_ERROR,
	NO_CONNECTION,
	AUTHENTICATION_ERROR,
	UNKNOWN_ERROR
}
