/*
 * Drives a daily-summary highlight video from request to result. When the view first attaches, it
 * asks the client for a video URL covering at most capableOfDownloadMaxDays days, then requests
 * the clip bytes at that URL. Both responses come back through onUpdate, which routes each one by
 * type to its handler. The clip bytes are written to an app-private file named by
 * DailySummaryUtils, and isDownloadType picks between saving that file to the gallery and starting
 * a share screen. Outcomes reach the view as result calls, and the dialog is dismissed once the
 * clip response is handled.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryDownloadShareClient
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryDownloadShareClientImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.common.DailySummaryUtils
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.DailySummaryDownloadView
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryVideoUrlResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.StorageWriteCode
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.ViewProperties
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.min

/**
 * Presenter to manage Views and http requests.
 */
class DailySummaryShareDownloadPresenterImpl(
    application: AlarmApplication?,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val downloadPath: String,
    private val daysBack: Int,
    private val isDownloadType: Boolean,
    private val dailySummaryUtils: DailySummaryUtils = object : DailySummaryUtils {}
) : AlarmPresenterImpl<DailySummaryDownloadView, DailySummaryDownloadShareClient>(
    application,
    multiSystemAccessManager
) {

    // Most days the clip request may cover, read once in init from the cached summary response.
    private val capableOfDownloadMaxDays: Int

    // Set on the first attachView so the video-URL request is sent once per presenter, and not
    // again each time a view reattaches.
    private var workStarted = false

    /**
     * Constructor.
     *
     * @param application         The [AlarmApplication] instance.
     * @param downloadPath        The path to download clips to on the user's device.
     * @param daysBack            The number of days back to download.
     * @param isDownloadType      The operation type that will be performed on successful retrieval of the requested clip(s).
     * @param dailySummaryUtils   [DailySummaryUtils] object.
     * @param multiSystemAccessManager Manages the list of MSA systems to use as the application is used
     */
    init {
        // Reads whatever summary response the application has cached; nothing is fetched here, so
        // this can be null.
        val getDailySummaryResponse = mAlarmApplication.getCachedResponse(
            GetDailySummaryResponse::class.java
        )

        // Falls back to 3 when no cached response is available.
        capableOfDownloadMaxDays =
            getDailySummaryResponse?.capableOfDownloadMaxDays ?: 3 // Fallback to 3
    }

    /**
     * {@inheritDoc}
     */
    override fun attachView(
        view: DailySummaryDownloadView?,
        properties: ViewProperties?
    ) {
        super.attachView(view, properties)

        if (!workStarted) {
            workStarted = true
            // Example: daysBack 5 with a limit of 3 requests 3 days, while daysBack 2 requests 2.
            val limitedDaysBack =
                min(daysBack, capableOfDownloadMaxDays)

            if (daysBack > capableOfDownloadMaxDays) {
                // Shown only when the request was cut down; with a limit of 3 the view is passed
                // 4.
                view?.showClipsLimitedMessage(capableOfDownloadMaxDays + 1)
            }

            val client = getClient()
            client?.apply {
                // Starts the chain; its response arrives in onUpdate as a
                // GetDailySummaryVideoUrlResponse.
                this.doGetDailySummaryVideoUrlRequest(
                    mAlarmApplication.selectedCustomerId,
                    limitedDaysBack
                )
            }
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // The base class sees every response first; only the two types below are handled here, and
        // any other type is left to it.
        super.onUpdate(response, bundle)

        when (response) {
            is GetDailySummaryVideoUrlResponse -> {
                handleGetDailySummaryVideoUrlResponse(response)
            }
            is DownloadSavedClipResponse -> {
                handleDownloadSavedClipResponse(response)
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun createClient(): DailySummaryDownloadShareClient {
        // Passes this presenter and a request builder tied to the currently selected customer id.
        return DailySummaryDownloadShareClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor,
            this,
            DailySummaryRequestBuilderImpl(mAlarmApplication.selectedCustomerId)
        )
    }

    private fun handleGetDailySummaryVideoUrlResponse(
        response: GetDailySummaryVideoUrlResponse
    ) {
        val videoUrl = response.clipUrl

        // With a null URL nothing else happens: no download is requested and no view result is
        // set.
        videoUrl?.apply {
            getClient()?.doDownloadClipRequest(
                mAlarmApplication.selectedCustomerId,
                this
            )
        }
    }

    private fun handleDownloadSavedClipResponse(response: DownloadSavedClipResponse) {
        // When the clip is absent, no file is written and the view gets the not-found result
        // instead.
        if (response.clipExists) {
            // Write the clip bytes to a private file
            try {
                val filename = dailySummaryUtils.getFileName()

                // MODE_PRIVATE creates or overwrites the file in the app's own files directory.
                val outputStream =
                    mAlarmApplication.context.openFileOutput(filename, Context.MODE_PRIVATE)
                // The use call closes the stream even when the write throws, before the
                // IOException branch below runs.
                outputStream?.use { it.write(response.rawBytes) }

                // Both branches sit inside the try, so an IOException raised while saving or
                // sharing also ends in the loading-error result.
                if (isDownloadType) {
                    downloadClip(filename)
                } else {
                    shareClip(filename)
                }
            } catch (e: FileNotFoundException) {
                BaseLogger.e("FileNotFoundException when loading clip")
                view?.setVideoLoadingErrorResult()
            } catch (e: IOException) {
                BaseLogger.e("IOException when loading clip")
                view?.setVideoLoadingErrorResult()
            }
        } else {
            view?.setClipNotFoundResult()
        }
        // Runs after every branch, including the caught errors, so the dialog closes whatever the
        // outcome.
        view?.dismissDialog()
    }

    private fun downloadClip(fileName: String) {
        // Builds the target file from downloadPath and the same filename, and passes whether to
        // use the Media Store (Android 10 and newer) and whether external storage is mounted.
        val resultMap = DownloadSavedClipHelper.saveClipToGallery(
            mAlarmApplication.context,
            dailySummaryUtils.createFile(downloadPath, fileName),
            dailySummaryUtils.shouldUseMediaStore(),
            dailySummaryUtils.isExternalStorageMounted()
        )

        // The helper returns a pair of a result code and a URI that may be null.
        val resultCode = resultMap.first
        val fileUri = resultMap.second

        // Each code maps to one view call; a code that matches none of these branches leaves the
        // view without any download result.
        when {
            resultCode == 0 -> {
                // A code of 0 with a null URI also reports nothing.
                fileUri?.apply {
                    view?.setDownloadSuccessResult(this.toString())
                }
            }
            // Code 2 and the gallery write-failed code both pass true to setDownloadFailedResult,
            // while code 3 and the gallery missing-file code below pass false.
            resultCode == 2
                    || resultCode == StorageWriteCode.GALLERY_WRITE_FAILED.resultCode -> {
                view?.setDownloadFailedResult(true)
            }
            resultCode == 1 -> {
                view?.setStorageFullResult()
            }
            resultCode == 3
                    || resultCode == StorageWriteCode.GALLERY_FILE_DOES_NOT_EXIST.resultCode -> {
                view?.setDownloadFailedResult(false)
            }
        }
    }

    private fun shareClip(fileName: String) {
        val file = dailySummaryUtils.createFile(downloadPath, fileName)

        // If the file is missing, the share screen is not started and the view gets no result.
        if (file.exists()) {
            view?.startShareClipActivity(downloadPath, fileName)
        }
    }
}
