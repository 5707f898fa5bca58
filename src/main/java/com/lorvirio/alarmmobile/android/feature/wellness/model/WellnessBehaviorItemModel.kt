/*
 * Turns one behavior's flat list of daily values into the seven values of a chosen week, counted
 * back from the most recent day, and into the inclusive date range those days cover. The
 * constructor copies the item's fields and derives how many weeks back exist.
 * notifyWeekOffsetChanged must then be called before weeklyValues or the date texts mean anything.
 * Negative values mark days without data. When they fall in a window, the week is either shown as
 * is or shifted to start at the first day with data. That shift is kept in dayOffset and can also
 * lower maxWeeksBack, and later calls read both.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.model

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.BehaviorSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessBehaviorItem
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.ceil

class WellnessBehaviorItemModel {
    var behaviorAverage: Double
        private set
    var behaviorStandardDeviation: Double
        private set
    var behaviorDescription: String
        private set
    var behaviorName: String
        private set
    var behaviorSubType: BehaviorSubTypeEnum
        private set
    private var shouldHideControls = false

    private var behaviorValues: List<Int>
    var weeklyValues = listOf<String>()
        private set

    private var dayOffset = 0
    var maxWeeksBack = 0
        private set

    var startDate: Date = Date()
        private set
    private var endDate: Date = Date()
    var startDateText: String = ""
        private set
    var endDateText: String = ""
        private set

    /**
     * True only for a full week, so a window with fewer than seven values counts as insufficient.
     */
    val hasSufficientData: Boolean
        get() = weeklyValues.size == 7

    /**
     * Empty before the first notifyWeekOffsetChanged call, when weekOffset is beyond maxWeeksBack,
     * or when the incomplete-data path finds nothing to show.
     */
    val dataNotAvailableYet: Boolean
        get() = weeklyValues.isEmpty()

    constructor(behaviorItem: WellnessBehaviorItem) {
        behaviorAverage = behaviorItem.behaviorAverage
        behaviorStandardDeviation = behaviorItem.behaviorStandardDeviation
        behaviorDescription = behaviorItem.behaviorDescription
        behaviorName = behaviorItem.behaviorName
        behaviorSubType = behaviorItem.behaviorSubType
        behaviorValues = behaviorItem.behaviorValues
        // Number of whole or partial weeks minus one: 20 values give ceil(20 / 7) - 1 = 2, so
        // offsets 0 to 2 are reachable, while an empty list gives -1.
        maxWeeksBack = ceil(behaviorValues.size.toDouble() / 7).toInt() - 1
    }


    fun notifyWeekOffsetChanged(applicationContext: Context, weekOffset: Int, mostRecentBehaviorDateParsed: Date) {
        shouldHideControls = weekOffset == 0
        // Must run before the date math, since getWeeklyValues sets the dayOffset that shifts the
        // start date.
        weeklyValues = getWeeklyValues(behaviorValues, weekOffset)
        if (hasSufficientData) {
            // Counts back from the most recent day: offset 0 with dayOffset 0 gives -6 days, so
            // the range ends on that day, and offset 2 with dayOffset 1 gives -(21 - 1) + 1 = -19
            // days.
            startDate =
                BaseDateUtils.addDate(mostRecentBehaviorDateParsed, Calendar.DATE,
                    -((weekOffset + 1) * 7 - dayOffset) + 1) //this application uses inclusive start dates and end dates, hence +1
            endDate = BaseDateUtils.addDate(startDate, Calendar.DATE, 6)
            startDateText = StringUtils.getWellnessDateFormatted(applicationContext, startDate.time)
            endDateText = StringUtils.getWellnessDateFormatted(applicationContext, endDate.time)
        } else {
            startDateText = ""
            endDateText = ""
        }
    }

    private fun getWeeklyValues(behaviorValues: List<Int>, weekOffset: Int): ArrayList<String> {
        var weeklyValues = ArrayList<String>()
        if (weekOffset <= maxWeeksBack) {
            // Window start counted from the end: 20 values at offset 0 give 13, covering indices
            // 13 to 19, while offset 2 gives -1, the earliest partial week.
            var listIndex = behaviorValues.size - (weekOffset + 1) * 7
            if (listIndex < 0) {
                //special case if this is the "first" (earliest) week of data and there are less than seven days worth of data
                val startingIndex = listIndex
                var insufficientDataIndex = -1
                // Takes the first seven values, or fewer if the list is shorter, in which case
                // hasSufficientData stays false.
                for (i in 0..minOf(6, behaviorValues.lastIndex)) {
                    if (behaviorValues[i] < 0) {
                        insufficientDataIndex = i
                    }
                    weeklyValues.add(behaviorValues[i].toString())
                }
                if (insufficientDataIndex != -1) {
                    // Keeps the week as is when any earlier day has data, and switches to stepping
                    // only when every day before the last negative one is also negative.
                    if (!shouldShowIrregularData(insufficientDataIndex, behaviorValues)) {
                        //if we have irregular data, we will have to "step" through the dataset to find data points
                        weeklyValues = getWeeklyValuesForIncompleteDataSet(startingIndex, behaviorValues, weekOffset)
                        return weeklyValues
                    }
                }
                // Records how far the earliest week reaches before the list starts, e.g. 1 for a
                // start of -1, which moves the start date one day later.
                dayOffset = abs(startingIndex)
            } else {
                var insufficientDataIndex = -1
                for (i in listIndex until listIndex + 7) {
                    // Checks each day in the window, so insufficientDataIndex ends as the last
                    // negative index found.
                    if (behaviorValues[listIndex] < 0) {
                        insufficientDataIndex = listIndex
                    }
                    weeklyValues.add(behaviorValues[listIndex++].toString())
                }
                if (insufficientDataIndex != -1 && !shouldShowIrregularData(insufficientDataIndex, behaviorValues)) {
                    // listIndex has advanced by seven in the loop, so listIndex - 7 is the window
                    // start.
                    weeklyValues = getWeeklyValuesForIncompleteDataSet(listIndex - 7, behaviorValues, weekOffset)
                } else dayOffset = 0
            }
        }
        return weeklyValues
    }

    private fun shouldShowIrregularData(insufficientDataIndex: Int, values: List<Int>): Boolean {
        // Scans backwards from the day before the given index to the start of the whole list, not
        // just the window, and returns true at the first non-negative value.
        var i = insufficientDataIndex - 1
        while (i >= 0) {
            if (values[i--] >= 0) return true
        }
        return false
    }

    //possible cases:
    //standard seven day week
    //irregular week with "step" data

    private fun getWeeklyValuesForIncompleteDataSet(startIndex: Int, behaviorValues: List<Int>, weekOffset: Int): ArrayList<String> {
        val results = ArrayList<String>()
        var newDayOffset = 0

        //determine how many days are without data in the first potential week
        var index = if (startIndex < 0) 0 else startIndex
        var indexInsufficientData = 0
        val endIndex = startIndex + 7
        // Counts leading negative days from the window start, clamped to 0 for a partial earliest
        // week; with a start of 13 and values at 13 and 14 negative, it stops at 15 with a count
        // of 2.
        while (index < endIndex && behaviorValues[index] < 0) {
            index++
            indexInsufficientData++
        }

        //if no day of the earliest partial week has data, we have no data to display
        if (startIndex < 0 && index == endIndex) {
            return results
        }
        // At offset 0, or when all seven days are empty, nothing is added and the week shows as
        // having no data.
        if (weekOffset != 0 && indexInsufficientData != 7) {
            //the week starts at the first day with data
            var i = index
            while (i < index + 7) {
                results.add(behaviorValues[i].toString())
                i++
            }
            // For the earliest week the negative start index is also subtracted: a start of -1
            // with 2 empty days gives 2 - (-1) = 3.
            newDayOffset = if (weekOffset == maxWeeksBack) indexInsufficientData - startIndex else indexInsufficientData
        }
        dayOffset = newDayOffset
        // Caps later navigation at this week, because the presenter reads maxWeeksBack for the
        // arrows.
        maxWeeksBack = weekOffset
        return results
    }
}
