/*
 * Creates AlarmNoClientImpl wired to this presenter's application and request processor.
 */
package com.lorvirio.alarmmobile.android.presenter

fun AlarmPresenterImpl<*, AlarmNoClient>.noClientImpl(): AlarmNoClientImpl {
    return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
}
