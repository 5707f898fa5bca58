/*
 * Turns a merged clip list into the rows shown on screen. buildSavedClipsViewItems sorts the
 * caller's list in place by parsed date, newest first, and keeps the first numberOfSavedClips.
 * addDateHeaderItems then inserts a SavedClipsItem header before each run of clips that share a
 * day.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsItem
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger

import java.util.ArrayList

/**
 * Builds SavedClipsViewItems
 * 1. Sorts the savedClipsList by date, newest first.
 * 2. Only takes a specific number of savedClips.
 * 3. Adds date items.
 */
class SavedClipsViewItemsBuilder {

    fun buildSavedClipsViewItems(savedClipsList: MutableList<BaseSavedClip>, numberOfSavedClips: Int): List<BaseSavedClip> {
        // A list of zero or one clip is already in order, so sorting is skipped.
        if (savedClipsList.size > MINIMUM_SAVED_CLIPS_NEEDED_TO_SORT) {
            savedClipsList.sortByDescending { it.clipDateParsed }
        }

        // take returns a new list. A limit of zero gives an empty list, and a negative limit
        // throws IllegalArgumentException.
        val savedClipsToAddDateHeader = savedClipsList.take(numberOfSavedClips)

        return if (savedClipsToAddDateHeader.isEmpty()) {
            BaseLogger.d("savedClipsToAddDateHeader is Empty: savedClipsList = $savedClipsList, savedClipsToAddDateHeader = $savedClipsToAddDateHeader, numberOfSavedClips = $numberOfSavedClips")
            savedClipsToAddDateHeader
        } else {
            addDateHeaderItems(savedClipsToAddDateHeader)
        }
    }

    private fun addDateHeaderItems(savedClipsToAddDateHeader: List<BaseSavedClip>): List<BaseSavedClip> {
        if (savedClipsToAddDateHeader.isEmpty()) {
            return savedClipsToAddDateHeader
        }

        val newSavedClips = ArrayList<BaseSavedClip>()
        // tempDate tracks the day of the last header. For clips Tue 9:00, Tue 8:00 and Mon 20:00,
        // the output is a Tue header, both Tue clips, a Mon header and the Mon clip: five items.
        var tempDate = savedClipsToAddDateHeader[0].clipDateParsed
        newSavedClips.add(SavedClipsItem(savedClipsToAddDateHeader[0].stringClipDate))
        savedClipsToAddDateHeader.forEach {
            // The first clip is compared with its own date, which tempDate was taken from; later
            // clips start a new header only when their day differs from the last header's.
            if (!AlarmDateUtils.sameDay(tempDate, it.clipDateParsed)) {
                tempDate = it.clipDateParsed
                newSavedClips.add(SavedClipsItem(it.stringClipDate))
            }
            newSavedClips.add(it)
        }
        return newSavedClips
    }

    companion object {
        private const val MINIMUM_SAVED_CLIPS_NEEDED_TO_SORT = 1
    }
}
