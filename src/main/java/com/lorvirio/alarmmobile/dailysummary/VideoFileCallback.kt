/*
 * Forwards a prefetch result for one event to the manager. On success, a shallow copy points
 * mediaUrl at the local file. On error, the unchanged event goes through.
 */
package com.lorvirio.alarmmobile.dailysummary

import android.util.Log
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent
import com.lorvirio.alarmmobile.dailysummary.prefetcher.FileCallbacks
import java.io.File

class VideoFileCallback(val dsEvent: DSEvent, var autoPlay: Boolean, private var dsManager: DSManager?) : FileCallbacks {

    companion object {
        private val TAG = "DS_${VideoFileCallback::class.java.simpleName}"
    }

    override fun onFileReady(file: File) {
        Log.d(TAG, "onFileReady: ${file.absolutePath}")
        dsManager?.eventReady(dsEvent.shallowCopy().apply { mediaUrl = file.absolutePath }, autoPlay)
    }

    override fun onFileError(throwable: Throwable) {
        Log.w(TAG, "onFileError: Prefetch failed", throwable)
        dsManager?.eventReady(dsEvent, autoPlay)
    }

    /**
     * After this, both callbacks still log but reach no manager.
     */
    fun release() {
        dsManager = null
    }

}
