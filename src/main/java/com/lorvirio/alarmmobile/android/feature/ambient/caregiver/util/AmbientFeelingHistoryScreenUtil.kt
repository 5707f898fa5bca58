package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model.AmbientFeelingHistoryAdapterItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Utils class for the "Ambient Feeling History" Screen
 */
class AmbientFeelingHistoryScreenUtil(
    private val ambientUtils: AmbientUtils = AmbientUtils()
){
    /**
     * Transforms the feeling events to [AmbientFeelingHistoryAdapterItem]s that can be used with [AmbientFeelingHistoryAdapter].
     */
    fun getFeelingHistoryAdapterItems(
        feelingEvents: List<FeelingEvent>,
        initDateInMillis: Long,
        todayMillis: Long
    ): List<AmbientFeelingHistoryAdapterItem>{
        val currentEventFeelingDate = Calendar.getInstance()
        currentEventFeelingDate.timeInMillis = initDateInMillis

        val tempEventFeelingDate = Calendar.getInstance()

        // Events are consumed from the last index down while the day steps backward, so the last
        // element is expected to be the newest. An empty list skips the loop.
        var feelingEventsCount = feelingEvents.size - 1
        var modEventsCount = 0 // this index points to the current item in historyListItemsList, changes after each while loop
        // Reset for each day and compared by clock time only. An event is dropped when its hour,
        // minute and second match the last one added on the same day.
        var previousHour = -1
        var previousMin = -1
        var previousSecond = -1

        val historyListItemsList = ArrayList<AmbientFeelingHistoryAdapterItem>()

        // loop the whole feelings list ("feelingEvents") to organize event data into a list according to adapter ("historyListItemsList")
        while (feelingEventsCount >= 0) {
            historyListItemsList.add(AmbientFeelingHistoryAdapterItem())

            tempEventFeelingDate.timeInMillis = feelingEvents.get(feelingEventsCount).feelingTimestamp // see which date is the current feeling event

            // check if current feeling event belongs to the same date as the one initialized before while loop
            if (currentEventFeelingDate.get(Calendar.DAY_OF_YEAR) == tempEventFeelingDate.get(Calendar.DAY_OF_YEAR)) {
                previousHour = -1
                previousMin = -1
                previousSecond = -1
                // Days are matched by DAY_OF_YEAR alone; the year is not compared.
                while (currentEventFeelingDate.get(Calendar.DAY_OF_YEAR) == // while the current feeling event is still on the same date
                    tempEventFeelingDate.get(Calendar.DAY_OF_YEAR)) {
                    // get the current feeling event values
                    val hour = tempEventFeelingDate.get(Calendar.HOUR_OF_DAY)
                    val min = tempEventFeelingDate.get(Calendar.MINUTE)
                    val second = tempEventFeelingDate.get(Calendar.SECOND)

                    if (hour != previousHour || min != previousMin || second != previousSecond) {   // Check for duplicate entries
                        historyListItemsList.get(modEventsCount).feelingEvents.add(feelingEvents.get(feelingEventsCount))   // Add the current feeling event into current mod feeling event
                        // update the current values, they might be used in loop's next iteration if duplicate occurs
                        previousHour = hour
                        previousMin = min
                        previousSecond = second
                    }


                    feelingEventsCount--
                    if (feelingEventsCount < 0) //make sure you don't fetch an feeling event that are not available in the "feelingEvents"
                        // Once the list is exhausted the outer condition fails too, so no further
                        // item is added.
                        break
                    tempEventFeelingDate.timeInMillis = feelingEvents.get(feelingEventsCount).feelingTimestamp // see which date is the next feeling event
                }
                // Step to the previous day, so the next pass either fills it or starts a gap item.
                currentEventFeelingDate.add(
                    Calendar.DATE,
                    -1
                )
            } else {

                // A gap item starts at the current day. Unless the gap is a single day, it ends
                // the day after the next event.
                historyListItemsList[modEventsCount].firstDayWithNoEvents = currentEventFeelingDate.timeInMillis

                // check if next day has entries
                if (feelingEventsCount >= 0) {
                    // get the oldest feeling event
                    tempEventFeelingDate.timeInMillis = feelingEvents.get(feelingEventsCount).feelingTimestamp // see which date is the current feeling event
                    tempEventFeelingDate.add(
                        Calendar.DATE,
                        1
                    )
                    // Ensure EventDate is not one day before tmpEventDate
                    // if it is, it means event is for the current day.
                    if (currentEventFeelingDate.get(Calendar.DAY_OF_YEAR) != tempEventFeelingDate.get(Calendar.DAY_OF_YEAR)) {
                        historyListItemsList[modEventsCount].lastDayWithNoEvents = tempEventFeelingDate.timeInMillis
                    }
                }
                // Jump to the event's day so the next pass matches it.
                currentEventFeelingDate.timeInMillis = feelingEvents.get(feelingEventsCount).feelingTimestamp
            }

            modEventsCount++
        }

        // initialize "tempEventFeelingDate" with the first feeling event's time
        tempEventFeelingDate.timeInMillis = if(feelingEvents.isNotEmpty()) feelingEvents.first().feelingTimestamp else initDateInMillis
        // initialize "currentEventFeelingDate" with the oldest day we should check if it has feeling event
        val thirtyDaysAgo = initDateInMillis - TimeUnit.DAYS.toMillis(29L)
        // This is the later of todayMillis and 29 days before initDateInMillis, so the window
        // spans 30 days counting the init day: init day 30 gives day 1.
        currentEventFeelingDate.timeInMillis = max(todayMillis, thirtyDaysAgo)

        // initialize "dateFirstItemInAdapter"
        val dateFirstItemInAdapter = Calendar.getInstance()

        // initialize "dateLastItemInAdapter"
        val dateLastItemInAdapter = Calendar.getInstance()

        dateFirstItemInAdapter.timeInMillis = currentEventFeelingDate.timeInMillis
        dateLastItemInAdapter.timeInMillis = tempEventFeelingDate.timeInMillis //tmpEventDate represents the most recent entry


        // A positive count means a trailing gap between the window start and the first event, or
        // the init day when there are no events.
        val totalDaysInRange = BaseDateUtils.daysBetween(dateFirstItemInAdapter, dateLastItemInAdapter)
        // if there are days between the first and the last item without any entries
        if (totalDaysInRange > 0) {
            // leave out the day of the first feeling event
            if(feelingEvents.isNotEmpty()){
                dateLastItemInAdapter.add(Calendar.DAY_OF_YEAR,-1)
            }
            val newNoFeelingEventAdapterItem = AmbientFeelingHistoryAdapterItem()
            newNoFeelingEventAdapterItem.firstDayWithNoEvents = dateLastItemInAdapter.timeInMillis
            // A one-day gap gets only a start day.
            if (totalDaysInRange > 1) {
                newNoFeelingEventAdapterItem.lastDayWithNoEvents = currentEventFeelingDate.timeInMillis
            }
            historyListItemsList.add(newNoFeelingEventAdapterItem)
        } else if (feelingEvents.isEmpty() && ambientUtils.isToday(todayMillis)) {
            // With no events, only today gets an empty item, and only when todayMillis falls on
            // today.
            val noFeelingForTodayNoEventsAdapterItem = AmbientFeelingHistoryAdapterItem()
            noFeelingForTodayNoEventsAdapterItem.firstDayWithNoEvents = todayMillis
            historyListItemsList.add(noFeelingForTodayNoEventsAdapterItem)
        }
        return historyListItemsList
    }

    companion object
}
