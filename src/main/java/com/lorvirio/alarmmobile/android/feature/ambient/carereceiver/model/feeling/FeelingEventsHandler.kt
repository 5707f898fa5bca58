package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.feeling

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent

/**
 * Handler to manage queued up feeling events. This class delays notifying the system of a feeling
 * change until the delayed message is delivered.
 */
class FeelingEventsHandler(
    looper: Looper,
    private val ambientManager: AmbientManager
) : Handler(looper) {

    /**
     * Runs on the looper given to the constructor; FeelingRepository's default is the main looper.
     */
    override fun handleMessage(msg: Message) {
        val obj = msg.obj
        // Code 1 is shared with FeelingRepository, which cancels pending updates by that code. Any
        // other message is ignored.
        if (msg.what == 1 && obj is FeelingEvent) {
            ambientManager.sendUpdateEvent(
                false, null, obj,
                AmbientEventTriggerMethodEnum.FeelingUpdate
            )
        }
    }

    /**
     * Adds a feeling update to our queue to be reported in 5 seconds. Pending updates
     * removed before then are dropped in favour of the new one, which minimizes the
     * number of feeling messages we report.
     *
     * @param feelingValue  The feeling value
     * @param timestamp     The time of the feeling update
     */
    fun postFeelingUpdate(feelingValue: Int, timestamp: Long) {
        // Nothing here drops earlier messages. Each post is delivered 5000 ms later unless the
        // caller removes code 1 first.
        sendMessageDelayed(obtainMessage(1, FeelingEvent(feelingValue, timestamp)), 5000)
    }
}
