/*
 * Builds the timeline action sheet through ActionSheetFactory and adds no arguments of its own.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class TimelineActionSheetFactory(application: AlarmApplication) :
    ActionSheetFactory<AlarmNoClient>(application) {
    /**
     * Each call returns a new, empty Bundle.
     */
    override fun createBundle(): Bundle {
        return Bundle()
    }
}
