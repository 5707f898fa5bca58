package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.feeling

import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response.AmbientEventItem
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * A repository class to manage access to the feeling event persisted data.
 *
 * The purpose of this class is to provide an abstract layer for retrieving feeling events stored
 * in the [AlarmApplication]. This class provides a storage layer to other objects to get a
 * persisted value of the response event.
 */
class FeelingRepository(
    private val application: AlarmApplication,
    private val ambientManager: AmbientManager,
    private val feelingEventsHandler: FeelingEventsHandler =
        FeelingEventsHandler(Looper.getMainLooper(), ambientManager),
    private val utils: AmbientCareReceiverUtils = AmbientCareReceiverUtils()
) {

    companion object

    /**
     * Returns the most recent feeling value stored in the persisted application storage.
     *
     * This function looks at the persisted application storage, finds the first
     * event that has feeling data from today on it. If there is one, it returns the value
     * and timestamp, otherwise it returns a default value of not updated and the
     * current time.
     *
     * @return The current state of the most recent feelings event.
     */
    val feelingEvent: FeelingEvent
        get() {
            application.getCachedResponse(GetCareReceiversListResponse::class.java)?.let {
                val firstSession = it.ambientCareReceiverItems?.firstOrNull()
                // Only the first care receiver's events are scanned, in list order. The first
                // non-zero feeling that passes isToday wins, which is not necessarily the latest.
                firstSession?.events?.forEach { event ->
                    if (event.feelingValue != 0 && utils.isToday(event.feelingTs)) {
                        return FeelingEvent(event.feelingValue, event.feelingTs)
                    }
                }
            }
            // Zero means no feeling was set today; it is also returned when nothing is cached.
            return FeelingEvent(0, utils.getCurrentTime())
        }

    /**
     *  Posts a delayed feeling update and updates the local cache to show the new feeling value.
     *
     *  @param feelingValue The new feeling to set. As a Int value.
     **/
    fun updateFeelingStatus(feelingValue: Int) {
        // Cancelling before posting collapses rapid changes into one report: changes at 0 s, 2 s
        // and 3 s send only the 3 s value, at 8 s.
        if (feelingEventsHandler.hasMessages(1)) {
            feelingEventsHandler.removeMessages(1)
        }
        // One timestamp feeds both the delayed event and the cache so they agree.
        val currentTime = utils.getCurrentDate()
        feelingEventsHandler.postFeelingUpdate(feelingValue, currentTime.time)

        application.getCachedResponse(GetCareReceiversListResponse::class.java)?.let {
            val events = it.ambientCareReceiverItems?.firstOrNull()?.events

            if (events != null) {
                // A null list, when nothing is cached for the session, is left alone. An empty
                // list gets a blank item so the new value can be stored.
                if (events.isEmpty()) {
                    events.add(AmbientEventItem())
                }
                // Only the first event is overwritten, and it is the first one the feelingEvent
                // getter checks.
                events.firstOrNull()?.let {
                    it.feelingValue = feelingValue
                    it.feelingTs = currentTime.time
                }
            }
        }
    }
}
