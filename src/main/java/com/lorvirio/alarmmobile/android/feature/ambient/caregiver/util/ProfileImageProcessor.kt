/*
 * Encodes profile photos on one background thread and returns each result on the main thread.
 * encodeImage queues a task that asks AmbientCareGiverUtils for the encoded image and then posts
 * the callback through a main-looper Handler, so requests finish in the order they were submitted.
 * After dispose runs, the executor rejects any further encodeImage calls.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ProfileImageProcessor {
    private val uiHandler = Handler(Looper.getMainLooper())
    private val executorService: ExecutorService  by lazy {
        //Single threaded executor, images are encoded one after another
        Executors.newSingleThreadExecutor() 
    }
    private val utils = AmbientCareGiverUtils()

    fun encodeImage(alarmApplication: AlarmApplication, profilePhotoPath: String, callback: ProfileImageProcessorCallback) {
        executorService.execute {
            val encodedImage = utils.getEncodedImage(alarmApplication, profilePhotoPath)
            uiHandler.post {
                callback.imageProcessed(profilePhotoPath, encodedImage)
            }
        }
    }

    fun dispose() {
        executorService.shutdown()
        // Blocks the caller for up to 3 seconds while queued encodings finish, then interrupts
        // whatever is still running; callbacks that were already posted may still arrive
        // afterwards.
        if (!executorService.awaitTermination(3, TimeUnit.SECONDS)) {
            executorService.shutdownNow()
        }
    }

    interface ProfileImageProcessorCallback {
        /**
         * Called on the main thread with the encoded image
         * @param profilePhotoPath Profile image path
         * @param encodedImage Encoded image
         */
        fun imageProcessed(profilePhotoPath: String, encodedImage: String)
    }
}
