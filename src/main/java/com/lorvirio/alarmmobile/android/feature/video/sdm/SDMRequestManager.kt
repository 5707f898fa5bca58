/*
 * Runs SDM HTTP requests with OkHttp's blocking `execute()` on the calling thread. It turns every
 * outcome into listener callbacks and, for `sendRequest`, into a `NetworkResult`. Both request
 * methods send failures through `error`, which builds a `NetworkResult.Error` and calls
 * `listener.onFailure`. Unknown-host failures also trigger `listener.onNoConnection`. In
 * `sendRequest`, a successful response body is decoded with Moshi into the requested type and then
 * passed to `listener.onSuccess`.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.android.util.MoshiWrapper
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.HttpUtils
import java.net.UnknownHostException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Wrapper for OkHttp requests in the Smart Device Management module.
 * @param listener is an instance of [SDMRequestListener] which can be overridden to extract additional data when requests are executed.
 */
class SDMRequestManager(private val listener: SDMRequestListener) {
    /**
     * One client is created per manager instance and reused for every request it sends.
     */
    private val httpClient: OkHttpClient = HttpUtils.getHttpClient(AlarmBuildConfig())

    /**
     * Returns nothing, so callers learn about a failure only through the listener. A non-2xx
     * status is reported as SDM_ERROR with only the status code, because the body is never read.
     */
    fun sendRequestAndIgnoreResponse(request: Request, camera: CameraMemberModel) {
        try {
            val response = httpClient.newCall(request).execute()
            // The body is closed before the status check, so the connection is released whichever
            // branch follows.
            response.body()?.close()

            if (!response.isSuccessful) {
                error(camera, customSDMError(code = response.code()), NetworkErrorTypeEnum.SDM_ERROR)
            }

        } catch (exception: UnknownHostException) {
            BaseLogger.d("UnknownHostException while executing OkHttp request $exception")
            // Here no-connection only calls `onNoConnection`; unlike `sendRequest`, it does not
            // also call `onFailure`.
            onNoConnection(camera)
        } catch (exception: Exception) {
            BaseLogger.w("Error executing OkHttp request $exception")
            // Any other exception is reported with a synthetic code 500 and UNKNOWN_ERROR.
            error(camera, customSDMError(code = 500), NetworkErrorTypeEnum.UNKNOWN_ERROR)
        }
    }

    /**
     * The default camera is a placeholder built from an empty `CameraListItem`, and listener
     * callbacks receive it when no camera is passed. The body is read once as a string, because
     * `string()` consumes it.
     */
    fun <T> sendRequest(
        type: Class<T>,
        request: Request,
        camera: CameraMemberModel = CameraMemberModel(CameraListItem())
    ): NetworkResult<T> {
        try {
            val response = httpClient.newCall(request).execute()

            // The body is read before the status check so that an error body can be decoded into
            // an `SDMError`.
            val responseStringBody = response.body()?.string()
            if (!response.isSuccessful) {
                return error(camera, customSDMError(response.code(), errorBody = responseStringBody), NetworkErrorTypeEnum.SDM_ERROR)
            }

            if (responseStringBody == null) {
                return error(camera, customSDMError(code = response.code()), NetworkErrorTypeEnum.SDM_ERROR)
            }

            // Malformed JSON makes `fromJson` throw, which the generic catch below maps to code
            // 500, UNKNOWN_ERROR.
            val model = MoshiWrapper.moshi.adapter(type).fromJson(responseStringBody)
            listener.onSuccess(model, camera)
            return NetworkResult.Success(model as T)
        } catch (exception: UnknownHostException) {
            BaseLogger.d("UnknownHostException while executing OkHttp request $exception")
            onNoConnection(camera)
            // On this path the listener gets both `onNoConnection` and `onFailure`, the latter
            // with code "503".
            return error(camera, customSDMError(code = 503), NetworkErrorTypeEnum.NO_CONNECTION)
        } catch (exception: Exception) {
            BaseLogger.w("Error executing OkHttp request $exception")
            return error(camera, customSDMError(code = 500), NetworkErrorTypeEnum.UNKNOWN_ERROR)
        }
    }

    /**
     * The listener is notified before the result is returned, so each failure routed here fires
     * `onFailure` once.
     */
    private fun error(model: CameraMemberModel, sdmError: SDMError, errorType: NetworkErrorTypeEnum): NetworkResult.Error {
        val error = NetworkResult.Error(sdmError, errorType)
        listener.onFailure(sdmError, model)
        return error
    }

    // Parses the error body if present, otherwise builds an error from the given values
    private fun customSDMError(code: Int, message: String = "", status: String = "", errorBody: String? = null): SDMError {
        // A null or blank body gives, for code 404, `SDMErrorResults("404", "", "")`; a body that
        // decodes to JSON null falls back the same way. A malformed body throws, and inside
        // `sendRequest` that exception is caught as code 500.
        return (if (errorBody.isNullOrBlank()) null else MoshiWrapper.moshi.adapter(SDMError::class.java).fromJson(errorBody)) ?: SDMError(SDMError.SDMErrorResults(code.toString(), message, status))
    }

    fun onNoConnection(camera: CameraMemberModel) {
        listener.onNoConnection(camera)
    }
}
