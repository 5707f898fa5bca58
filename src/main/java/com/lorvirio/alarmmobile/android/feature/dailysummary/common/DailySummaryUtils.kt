package com.lorvirio.alarmmobile.android.feature.dailysummary.common

import android.os.Environment
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import java.io.File
import java.util.Date

/**
 * Interface for object to be injected into Presenter used to make decisions and delegate tasks.
 */
interface DailySummaryUtils {
    /**
     * Returns an appropriate filename based on current time ("Highlights-{currentTime}.mp4").
     */
    fun getFileName(): String {
        // Names have one-second resolution, so two calls within the same second return the same
        // name.
        return "Highlights-" + DailySummaryConstants.ONLY_NUMBERS_DATE_FORMAT.format(Date()) + ".mp4"
    }

    /**
     * Returns if the external storage state is mounted.
     *
     * @return `true` if the external storage state is mounted, `false` otherwise
     */
    fun isExternalStorageMounted(): Boolean {
        // Only read-write storage counts; MEDIA_MOUNTED_READ_ONLY and every other state return
        // false.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * Returns the result of calling `new File(parentPath, fileName)`.
     */
    fun createFile(parentPath: String, fileName: String): File {
        return File(parentPath, fileName)
    }

    /**
     * Returns whether the device runs Android Q (10) or newer.
     *
     * @return `true` if the app should use the Media Store
     */
    fun shouldUseMediaStore(): Boolean {
        // On Android 10 and newer, clips are saved through the Media Store instead of a plain file
        // path.
        return BaseVersionUtils.isVersionAtLeast10()
    }

    /**
     * Returns whether the video should be shared as a link. Returns `false` by default.
     */
    fun shouldShareVideoAsLink(): Boolean = false
}
