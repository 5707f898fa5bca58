/*
 * Holds the search criteria for saved video clips (device type, camera, time frame, date range,
 * description, protected-only flag and selected filter option ids) and carries them between
 * Android components as a Parcelable. Every construction runs the init block, which passes the
 * time frame and dates through EventHistorySearchParameters and keeps the start date, end date and
 * clip limit it returns. The Parcel constructor then replaces that limit with the parceled value,
 * so writeToParcel and that constructor must keep the same field order. The reset methods and
 * default checks let callers clear criteria and tell whether any filter differs from its default.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoSharedPreferenceHelper
import com.lorvirio.alarmmobile.android.util.EventHistorySearchParameters
import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.compatReadBoolean
import com.lorvirio.alarmmobile.android.util.compatWriteBoolean
import com.lorvirio.alarmmobile.android.util.readDateOrNull
import com.lorvirio.alarmmobile.android.util.readStringOrEmpty
import com.lorvirio.alarmmobile.android.util.writeDate
import com.lorvirio.alarmmobile.android.util.writeEnum
import com.lorvirio.alarmmobile.android.util.writeSet
import com.lorvirio.alarmmobile.android.webservice.response.SavedClipFilterOption
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

import java.util.Date

data class SavedClipsFilter(
    val clipTypeFilter: VideoEventTypeFilterEnum = VideoEventTypeFilterEnum.ALL_DEVICES,
    var cameraMacAddress: String = "",
    var timeFrameType: TimeFrameFilterEnum = VideoSharedPreferenceHelper.DEFAULT_TIME_FRAME,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var clipDescription: String = "",
    var includeOnlyProtectedClips: Boolean = false,
    var filterOptions: Set<Int> = emptySet()
) : ParcelableKt {
    var isIncludeDeleteClips = false
        private set
    /**
     * Starts at 200, but the init block declared below runs after this initializer and replaces it
     * with numEvents. It is not a primary constructor property, so data class equals, hashCode,
     * toString and copy ignore it, and copy recomputes it.
     */
    var maxNumberOfClips = 200
        private set

    /**
     * Reads fields in exactly the order writeToParcel writes them. The primary constructor, and so
     * the init block, runs first, so the parceled dates pass through EventHistorySearchParameters
     * again before this body restores the parceled clip limit.
     */
    constructor(parcel: Parcel) : this(
        // A negative ordinal means no enum value was written
        clipTypeFilter = parcel.readInt().let { if (it >= 0) VideoEventTypeFilterEnum.values()[it] else null }
            ?: VideoEventTypeFilterEnum.ALL_DEVICES,
        cameraMacAddress = parcel.readStringOrEmpty(),
        timeFrameType = parcel.readInt().let { if (it >= 0) TimeFrameFilterEnum.values()[it] else null }
            ?: VideoSharedPreferenceHelper.DEFAULT_TIME_FRAME,
        startDate = parcel.readDateOrNull(),
        endDate = parcel.readDateOrNull(),
        clipDescription = parcel.readStringOrEmpty(),
        includeOnlyProtectedClips = parcel.compatReadBoolean(),
        filterOptions = ArrayList<Int>().also {
            // Fills the temporary list with boxed Integers using the Integer class loader, then
            // turns it into a HashSet, so duplicate ids collapse.
            parcel.readList(it, Int::class.javaObjectType.classLoader)
        }.toHashSet()
    ) {
        // Read last because writeToParcel writes it last.
        maxNumberOfClips = parcel.readInt()
    }

    /**
     * Returns a new list, so changing it does not touch the filter. Its order follows the set's
     * iteration order.
     */
    fun getFilterOptionsAsList(): ArrayList<Int> {
        return ArrayList(filterOptions)
    }

    fun setFilterOptionsFromIdList(filterOptionsIdList: List<Int>) {
        filterOptions = filterOptionsIdList.toHashSet()
    }

    private fun resetDescriptionAndProtected() {
        clipDescription = ""
        includeOnlyProtectedClips = false
    }

    /**
     * Restores the default time frame, a range from one day back to now and the given option ids.
     * maxNumberOfClips is not recomputed, because the init block runs only at construction.
     */
    fun resetFilters(filterOptions: ArrayList<Int>) {
        resetDescriptionAndProtected()
        setFilterOptionsFromIdList(filterOptions)
        cameraMacAddress = ""
        timeFrameType = VideoSharedPreferenceHelper.DEFAULT_TIME_FRAME
        startDate = BaseDateUtils.getDateFromDaysBack(1)
        endDate = Date()
    }

    /**
     * Unlike resetFilters, keeps camera, time frame and dates, and clears the option ids instead
     * of taking a list.
     */
    fun resetNonNestFilters() {
        resetDescriptionAndProtected()
        filterOptions = emptySet()
    }

    fun areDefaultFilters(allFilterOptions: List<SavedClipFilterOption>, checkEmptyOnly: Boolean): Boolean {
        // All five checks must hold. && stops at the first false, so the option check runs only
        // when the other four pass.
        return isDefaultCameraName && isDefaultTimeFrame && isDefaultDescription
                && isDefaultProtected && isDefaultFilterOption(allFilterOptions, checkEmptyOnly)
    }

    val isDefaultCameraName: Boolean
        get() {
            return cameraMacAddress == ""
        }

    val isDefaultTimeFrame: Boolean
        get() {
            return timeFrameType == VideoSharedPreferenceHelper.DEFAULT_TIME_FRAME
        }

    val isDefaultDescription: Boolean
        get() {
            return clipDescription == ""
        }

    val isDefaultProtected: Boolean
        get() {
            return !includeOnlyProtectedClips
        }

    /**
     * With checkEmptyOnly, default means no option is selected. Otherwise, given option 1
     * (default) and option 2 (not default): {1} gives true, {} gives false because 1 is missing,
     * and {1, 2} gives false because 2 is selected. Selected ids absent from allFilterOptions are
     * ignored.
     */
    fun isDefaultFilterOption(allFilterOptions: List<SavedClipFilterOption>, checkEmptyOnly: Boolean): Boolean {
        if (checkEmptyOnly) {
            return filterOptions.isEmpty()
        }
        // Do some more complicated checking, be more sure that the selected filter options are all default,
        //  and that all default options are selected.
        var isAllDefaultsAllSelected = true
        var isAnyNonDefaultSelected = false
        allFilterOptions.forEach { option ->
            val optionIsSelected = filterOptions.contains(option.filterOptionId)
            //  A filter option is not selected, but it should be -- this is not default
            if (option.isDefaultFilter && !optionIsSelected) {
                isAllDefaultsAllSelected = false
            }
            // A filter option is selected, but it should not be -- this is not default
            if (optionIsSelected && !option.isDefaultFilter) {
                isAnyNonDefaultSelected = true
            }
        }

        return isAllDefaultsAllSelected && !isAnyNonDefaultSelected
    }

    /**
     * Each write here has a matching read in the Parcel constructor, in the same position. The
     * clip limit goes last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeEnum(clipTypeFilter)
        dest.writeString(cameraMacAddress)
        dest.writeEnum(timeFrameType)
        dest.writeDate(startDate)
        dest.writeDate(endDate)
        dest.writeString(clipDescription)
        dest.compatWriteBoolean(includeOnlyProtectedClips)
        dest.writeSet(filterOptions)
        dest.writeInt(maxNumberOfClips)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SavedClipsFilter> = object : Parcelable.Creator<SavedClipsFilter> {
            override fun createFromParcel(source: Parcel): SavedClipsFilter = SavedClipsFilter(source)
            override fun newArray(size: Int): Array<SavedClipsFilter?> = arrayOfNulls(size)
        }
    }

    /**
     * Runs on every construction, including copy and the Parcel constructor. It replaces the given
     * dates and the clip limit with what getEventHistorySearchParameters returns for this time
     * frame and those dates.
     */
    init {
        val eventHistorySearchParameters = EventHistorySearchParameters
            .getEventHistorySearchParameters(timeFrameType.value, startDate, endDate, false)
        startDate = eventHistorySearchParameters.startDate
        endDate = eventHistorySearchParameters.endDate
        maxNumberOfClips = eventHistorySearchParameters.numEvents
    }
}
