package com.lorvirio.alarmmobile.android.util.thumbnails

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DownloadImageFromUrlInformation
import com.lorvirio.alarmmobile.android.util.Connectivity
import com.lorvirio.alarmmobile.android.util.http.NestAuthenticationHeaders
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

/**
 * Each instance serves one call, because getThumbnail releases the retriever in finally. The
 * factory builds a new one every time.
 */
class NestThumbnail(
    private val mediaMetadataRetriever: MediaMetadataRetriever = MediaMetadataRetriever(),
    private var numberOfFrames: Int = 10
) : ThumbnailCreator {

    companion object {}

    override fun getThumbnail(application: AlarmApplication, downloadImageFromUrlInformation: DownloadImageFromUrlInformation): List<Bitmap> {
        return getThumbnail(application, downloadImageFromUrlInformation.imageUrl)
    }

    fun getThumbnail(application: AlarmApplication, url: String): List<Bitmap> {

        val output = mutableListOf<Bitmap>()

        // First, check if we have internet connection.
        if (!Connectivity.isConnected(application.context)) {
            BaseLogger.w("Not connected to internet. Returning empty bitmap list.")
            mediaMetadataRetriever.release()
            return output
        }

        // Second, make sure we are signed in to the correct Google account.
        val googleSignInManager = application.googleSignInManager
        if (!googleSignInManager.isSignedIntoGoogleAccount()) {
            BaseLogger.w("Not signed into the required google account. Returning empty bitmap list.")
            mediaMetadataRetriever.release()
            return output
        }

        // Third, make sure we can get the access token.
        val nestProperties = application.nestPropertiesManager.getNestPropertiesAsync()
        // Missing properties count the same as an empty token and end the attempt.
        val accessToken = nestProperties?.accessToken ?: ""

        if (accessToken.isEmpty()) {
            BaseLogger.w("We have failed to grab a valid access token. Return an empty bitmap list.")
            mediaMetadataRetriever.release()
            return output
        }

        // Fourth, verify that we can get the google sign-in token.
        val googleSignInToken = googleSignInManager.getGoogleSignInTokenAsync(nestProperties?.clientId)
        if (googleSignInToken.isEmpty()) {
            BaseLogger.w("We were not able to get a valid Google sign-in token. Return an empty bitmap list.")
            mediaMetadataRetriever.release()
            return output
        }

        // Fifth, if we have all the right authentication information, try to download the bitmaps data.
        val headers = NestAuthenticationHeaders(accessToken, googleSignInToken).getAuthenticationHeaders()
        // Any failure is only logged. Frames extracted before it stay in output, so a partial list
        // can be returned.
        try {
            mediaMetadataRetriever.setDataSource(url, headers)
            downloadFrames(output)
        } catch (exception: Exception) {
            // There was some error and we can not get the thumbnail at this time.
            BaseLogger.e("There was an error downloading the required bitmap information with exception: $exception")
        } finally {
            mediaMetadataRetriever.release()
        }

        return output
    }

    private fun downloadFrames(output: MutableList<Bitmap>) {
        // getFrameAtIndex exists only from API 28. Older versions sample by timestamp instead.
        if (BaseVersionUtils.isVersionAtLeastPie()) {
            downloadFramesApi28(output)
        } else {
            downloadFramesApi10(output)
        }
    }

    // this should be better as it gets the frames by frame index
    // unfortunately, pie was the first api that allowed us to get frames in this manner
    @TargetApi(Build.VERSION_CODES.P)
    private fun downloadFramesApi28(output: MutableList<Bitmap>) {
        val frameCount = mediaMetadataRetriever
            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)
            ?.toDouble()

        if (frameCount != null) {
            // This is the step between sampled indices. Example: 95 frames with numberOfFrames 10
            // give a step of 9.5, reading indices 0, 9, 19, 28 ... 85, ten frames in all.
            val frameRate = (frameCount / numberOfFrames)
            var index = 0.0

            while (index < frameCount) {
                // Frames that fail to decode come back null and are skipped, so output can hold
                // fewer than numberOfFrames.
                mediaMetadataRetriever.getFrameAtIndex(Math.floor(index).toInt())?.let(output::add)
                index += frameRate
            }
        }
    }

    // this got pretty bad pretty fast
    // we only got here if we are on an api < 28
    // we are trying to get the duration of the video in microseconds to parse through the video
    private fun downloadFramesApi10(output: MutableList<Bitmap>) {
        // Duration metadata is in milliseconds and getFrameAtTime takes microseconds, hence the
        // factor of 1000.
        val videoLength = mediaMetadataRetriever
            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            ?.toLong()
            ?.times(1000)

        if (videoLength != null) {
            // Example: a 5000 ms clip is 5,000,000 µs. With 10 frames the step is 500,000 µs,
            // sampling at 0 s, 0.5 s ... 4.5 s.
            val frameRate = videoLength / numberOfFrames
            var index: Long = 0

            while (index < videoLength) {
                // OPTION_CLOSEST decodes the frame nearest each timestamp rather than the nearest
                // key frame. It is slower, but the frames stay evenly spaced.
                mediaMetadataRetriever.getFrameAtTime(index, MediaMetadataRetriever.OPTION_CLOSEST)?.let(output::add)
                index += frameRate
            }
        }
    }
}
