/*
 * Handler on a given Looper that writes SharedPreferenceStepsRecord messages to ambient
 * preferences, so StepsRepository can delay and replace pending writes.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientPreferencesAdapter

class StepsPersistenceHandler(looper: Looper, private val ambientPreferencesAdapter: AmbientPreferencesAdapter?) : Handler(looper) {

    companion object {
        const val MESSAGE = 1
    }
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MESSAGE -> {
                // obj must be a SharedPreferenceStepsRecord, and when the adapter is null the
                // message is dropped.
                ambientPreferencesAdapter?.saveStepsRecord(msg.obj as SharedPreferenceStepsRecord)
            }
        }
    }
}
