/*
 * Reads and writes video settings in the app's default shared preferences: a cached codec
 * resolution pair and, for each video event type, a saved-clips filter. Filter keys are the event
 * type's numeric value followed by a constant suffix, so each type owns its own seven entries.
 * saveFilters writes a SavedClipsFilter under those keys, and loadClipFilter rebuilds one through
 * private getters that supply defaults for missing entries. clearFiltersData removes the filter
 * entries for all types.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.util

import android.content.Context

import androidx.preference.PreferenceManager

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.util.convertIntSetToStringSet
import com.lorvirio.alarmmobile.android.util.convertStringSetToIntSet

import java.util.Date

object VideoSharedPreferenceHelper {
    /**
     * These are suffixes only; every key actually used is type.value.toString() plus one of them.
     * For example, a type value of 2 gives "2SAVED_CLIP_DESCRIPTION".
     */
    private const val SAVED_CLIP_HISTORY_TIME_FRAME = "SAVED_CLIP_HISTORY_TIME_FRAME"
    private const val SAVED_CLIP_ONLY_SHOW_PROTECTED_CLIPS = "SAVED_CLIP_ONLY_SHOW_PROTECTED_CLIPS"
    private const val SAVED_CLIP_DESCRIPTION = "SAVED_CLIP_DESCRIPTION"
    private const val SAVED_CLIP_MAC_ADDRESS = "SAVED_CLIP_MAC_ADDRESS"
    private const val SAVED_CLIP_START_DATE = "SAVED_CLIP_START_DATE"
    private const val SAVED_CLIP_END_DATE = "SAVED_CLIP_END_DATE"
    private const val SAVED_CLIP_OPTIONS = "SAVED_CLIP_OPTIONS"

    fun containsPreference(context: Context, key: String): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key)
    }

    fun getIntPreference(context: Context, key: String): Int {
        // Returns 0 when the key is absent, which is why ResolutionCapabilitiesHelper checks
        // containsPreference first to tell a missing value from a stored 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0)
    }

    fun saveHeightAndWidthPreference(context: Context, height: Int, width: Int) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        // These literal keys must equal KEY_HEIGHT and KEY_WIDTH in ResolutionCapabilitiesHelper,
        // or the cached values would never be found.
        editor.putInt("MaxHeight", height)
        editor.putInt("MaxWidth", width)
        // apply writes to disk asynchronously, but the in-memory preferences show the new values
        // at once.
        editor.apply()
    }

    @JvmStatic
    fun loadClipFilter(context: Context, clipFilterType: VideoEventTypeFilterEnum): SavedClipsFilter {
        // Each getter falls back to a default when its key is absent. Loading a type that was
        // never saved therefore yields the LAST_20_EVENTS time frame, no protected-only
        // restriction, an empty description and camera MAC, and null dates. The options come from
        // whatever convertStringSetToIntSet returns for a missing set.
        val timeFrameInt = getTimeFrameType(context, clipFilterType)
        val alertFilter = getOnlyProtectedClips(context, clipFilterType)
        val descCopyFilter = getClipDescription(context, clipFilterType)
        val macFilter = getCameraMac(context, clipFilterType)
        val startDateFilter = getStartDate(context, clipFilterType)
        val endDateFilter = getEndDate(context, clipFilterType)
        val filterOptions = getFilterOptions(context, clipFilterType)

        // The arguments are positional, so their order must match SavedClipsFilter's constructor.
        return SavedClipsFilter(
            clipFilterType,
            macFilter,
            TimeFrameFilterEnum.fromInt(timeFrameInt),
            startDateFilter,
            endDateFilter,
            descCopyFilter,
            alertFilter,
            filterOptions
        )
    }

    @JvmStatic
    fun saveFilters(context: Context, savedClipsFilter: SavedClipsFilter) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context).edit()
        val clipFilter = savedClipsFilter.clipTypeFilter
        // Every key is prefixed with the filter's own event type, so saving one type never touches
        // another type's filter.
        prefs.putInt(clipFilter.value.toString() + SAVED_CLIP_HISTORY_TIME_FRAME, savedClipsFilter.timeFrameType.value)
        prefs.putBoolean(clipFilter.value.toString() + SAVED_CLIP_ONLY_SHOW_PROTECTED_CLIPS, savedClipsFilter.includeOnlyProtectedClips)
        prefs.putString(clipFilter.value.toString() + SAVED_CLIP_DESCRIPTION, savedClipsFilter.clipDescription)
        prefs.putString(clipFilter.value.toString() + SAVED_CLIP_MAC_ADDRESS, savedClipsFilter.cameraMacAddress)
        // A null date is stored as 0L, the marker that getDate turns back into null.
        prefs.putLong(clipFilter.value.toString() + SAVED_CLIP_START_DATE, savedClipsFilter.startDate?.time ?: 0L)
        prefs.putLong(clipFilter.value.toString() + SAVED_CLIP_END_DATE, savedClipsFilter.endDate?.time ?: 0L)
        prefs.putStringSet(clipFilter.value.toString() + SAVED_CLIP_OPTIONS, convertIntSetToStringSet(savedClipsFilter.filterOptions))

        // All seven writes are committed together in a single apply.
        prefs.apply()
    }

    @JvmStatic
    fun clearFiltersData(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()

        // Iterates every event type so that no per-type filter entry survives. The cached
        // MaxHeight and MaxWidth keys are left in place.
        for (type in VideoEventTypeFilterEnum.values()) {
            editor.remove(type.value.toString() + SAVED_CLIP_HISTORY_TIME_FRAME)
            editor.remove(type.value.toString() + SAVED_CLIP_ONLY_SHOW_PROTECTED_CLIPS)
            editor.remove(type.value.toString() + SAVED_CLIP_DESCRIPTION)
            editor.remove(type.value.toString() + SAVED_CLIP_MAC_ADDRESS)
            editor.remove(type.value.toString() + SAVED_CLIP_START_DATE)
            editor.remove(type.value.toString() + SAVED_CLIP_END_DATE)
            editor.remove(type.value.toString() + SAVED_CLIP_OPTIONS)
        }
        editor.apply()
    }

    /**
     * Time frame used when none has been saved for a type.
     */
    val DEFAULT_TIME_FRAME = TimeFrameFilterEnum.LAST_20_EVENTS

    // Clip Filters

    private fun getTimeFrameType(context: Context, clipFilter: VideoEventTypeFilterEnum): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The time frame is stored as the enum's int value; loadClipFilter maps it back with
        // TimeFrameFilterEnum.fromInt.
        return prefs.getInt(clipFilter.value.toString() + SAVED_CLIP_HISTORY_TIME_FRAME, DEFAULT_TIME_FRAME.value)
    }

    private fun getOnlyProtectedClips(context: Context, clipFilter: VideoEventTypeFilterEnum): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getBoolean(clipFilter.value.toString() + SAVED_CLIP_ONLY_SHOW_PROTECTED_CLIPS, false)
    }

    private fun getClipDescription(context: Context, clipFilter: VideoEventTypeFilterEnum): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The elvis guarantees a non-null String even though getString is declared nullable.
        return prefs.getString(clipFilter.value.toString() + SAVED_CLIP_DESCRIPTION, "") ?: ""
    }

    private fun getCameraMac(context: Context, clipFilter: VideoEventTypeFilterEnum): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString(clipFilter.value.toString() + SAVED_CLIP_MAC_ADDRESS, "") ?: ""
    }

    private fun getStartDate(context: Context, clipFilter: VideoEventTypeFilterEnum): Date? {
        return getDate(context, clipFilter, SAVED_CLIP_START_DATE)
    }

    private fun getEndDate(context: Context, clipFilter: VideoEventTypeFilterEnum): Date? {
        return getDate(context, clipFilter, SAVED_CLIP_END_DATE)
    }

    private fun getDate(context: Context, clipFilter: VideoEventTypeFilterEnum, dateKey: String): Date? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val savedDate = prefs.getLong(clipFilter.value.toString() + dateKey, 0L)
        // 0 marks "no date". For example, a filter saved with a null startDate loads back with
        // startDate null.
        return if (savedDate != 0L) Date(savedDate) else null
    }

    private fun getFilterOptions(context: Context, clipFilter: VideoEventTypeFilterEnum): Set<Int> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing set is passed as null to convertStringSetToIntSet, the reverse of the
        // convertIntSetToStringSet call in saveFilters.
        return convertStringSetToIntSet(
            prefs.getStringSet(clipFilter.value.toString() + SAVED_CLIP_OPTIONS, null)
        )
    }
}
