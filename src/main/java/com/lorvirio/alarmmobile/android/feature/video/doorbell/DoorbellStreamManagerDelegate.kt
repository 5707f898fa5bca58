package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import java.util.AbstractMap

/**
 * Delegate for the view, or any necessary functionality provided by a view or application
 *
 */
interface DoorbellStreamManagerDelegate {

    /**
     * Plays the stream.
     *
     * @param streamSource the video stream source to be played.
     */
    fun play(streamSource: StreamSource)

    /**
     * Show the message of the specified resource id.
     *
     * @param resourceId the id of the resource containing the message.
     */
    fun showErrorMessage(resourceId: Int)

    /**
     * Sets the doorbell device together with its live video stream response.
     *
     * @param device the device to set the stream for.
     */
    fun setDoorbell(device: AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>)

    /**
     * Tells the parent window to update all views associated with this doorbell.
     */
    fun updateDoorbellAssociatedItems()

    /**
     * Tells the parent window to show the retry layout.
     *
     * @param shouldShowErrorText     Whether the error text is shown.
     * @param shouldShowRefreshButton Whether the refresh button is shown.
     * @param customErrorText         Error text to show. Uses
     * default if not specified.
     */
    fun showRetryStream(
        shouldShowErrorText: Boolean,
        shouldShowRefreshButton: Boolean,
        customErrorText: String? = null
    )

    /**
     * Informs the owner that the doorbell stream has stopped.
     * */
    fun onDoorbellStreamStopped()

    /**
     * Entries below have no documented contract; callers rely only on their signatures.
     */
    fun setConnecting()

    fun attemptGoogleSignIn()

    fun onIntercomEndCall(doorbellDeviceId: Int, callGuid: String)

    fun createWebRTCSurface()

    fun hasPermission(permission: String): Boolean

    /**
     * The requestCode is handed over together with the permissions array so the result can be told
     * apart from other permission requests.
     */
    fun requestAndroidPermissions(requestCode: Int, permissions: Array<String>)

    /**
     * Returns the main thread handler.
     *
     * @return The main thread handler.
     */
    val handler: MainThreadHandler

    /**
     * Returns the context of the Activity or Fragment associated with the View.
     *
     * @return The context of the Activity or Fragment associated with the View.
     */
    val context: Context
}
