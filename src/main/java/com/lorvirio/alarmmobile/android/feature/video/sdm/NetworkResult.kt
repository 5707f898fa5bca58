/*
 * Outcome of a request: Success carries the data, while Error keeps its cause and type private.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

sealed class NetworkResult<out T> {

	class Success<out T>(
		val data: T
	) : NetworkResult<T>()

	class Error(
		private val error: NetworkError?,
		private val errorTypeEnum: NetworkErrorTypeEnum
	) : NetworkResult<Nothing>()
}
