/*
 * Supplies helpers for the saved-clips presenter: a thread pool, a bitmap cache, a map of pending
 * bitmap futures and a NestThumbnail. Each one is built anew on every call, so separate callers
 * share no instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider

import android.graphics.Bitmap
import android.util.LruCache

import com.lorvirio.alarmmobile.android.util.thumbnails.NestThumbnail

import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SavedClipsPresenterDependencyProvider {

    fun getThreadPoolExecutor(): ThreadPoolExecutor {
        return Companion.getThreadPoolExecutor()
    }

    fun getBitmapCache(): LruCache<String, List<Bitmap>> {
        // With LruCache's default size of one per entry, this holds at most 50 keys, each mapping
        // to a whole list of bitmaps.
        return LruCache(50)
    }

    fun getBitmapFutures(): MutableMap<String, Future<MutableList<Bitmap>>> {
        return HashMap()
    }

    fun provideNestThumbnail(): NestThumbnail {
        return NestThumbnail()
    }

    companion object {
        private fun getThreadPoolExecutor(): ThreadPoolExecutor {
            val threadPoolExecutor =
                ThreadPoolExecutor(50, 50, 60, TimeUnit.SECONDS, LinkedBlockingQueue())
            threadPoolExecutor.allowCoreThreadTimeOut(true)
            return threadPoolExecutor
        }
    }

}
