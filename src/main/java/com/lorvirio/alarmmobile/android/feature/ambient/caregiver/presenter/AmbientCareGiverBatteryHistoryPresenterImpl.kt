/*
 * Presenter for the caregiver battery history screen: onStart reads the cached events summary
 * response, then sets the header nickname, the battery chart and the battery tips on the view.
 * onDaysSpanChanged redraws only the chart, reusing the batteryEvents and lastInviteUpdate that
 * onStart stored, so it shows an empty chart with a zero timestamp if onStart has not filled them.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.UiModelFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverBatteryHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsHistoryUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientCareGiverBatteryHistoryPresenterImpl(
    alarmApplication: AlarmApplication,
    private val ambientEventsUtil: AmbientEventsUtil = AmbientEventsUtil(),
    private val modelFactory: UiModelFactory = UiModelFactory(),
    private val ambientEventsHistoryUtil: AmbientEventsHistoryUtil = AmbientEventsHistoryUtil()
) : AlarmPresenterImpl<AmbientCareGiverBatteryHistoryView, AlarmNoClient>(alarmApplication), AmbientCareGiverBatteryHistoryPresenter {

    /**
     * Chosen span, which also drives defaultDaysBehind; starts off, so the first chart uses the
     * shorter span.
     */
    private var shouldUse7DaysSpan: Boolean = false
    private var batteryEvents: List<BatteryEvent> = arrayListOf()
    private var lastInviteUpdate = 0L

    override fun createClient(): AlarmNoClientImpl = AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    override fun onStart() {
        // When the cached response or its item is null, the view gets no updates and the fields
        // keep their defaults.
        mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)?.ambientCareReceiverItem?.let { it ->
            view?.updateScreenHeaderText(it.nickName)

            batteryEvents = ambientEventsUtil.getBatteryEvents(it.events)

            lastInviteUpdate = it.lastInviteUpdate
            val startDaysBehind = ambientEventsHistoryUtil.getBarChartStartDaysBehind(lastInviteUpdate, defaultDaysBehind)
            view?.updateBatteryChart(batteryEvents, shouldUse7DaysSpan, startDaysBehind)

            // Tips follow the first device only; an empty device list gives type 0.
            val deviceType = it.devices.firstOrNull()?.type ?: 0
            view?.updateBatteryTips(modelFactory.getBatteryTipsUiModel(deviceType))
        }
    }

    override fun onDaysSpanChanged(shouldUse7DaysSpan: Boolean) {
        // Must be stored before defaultDaysBehind is read below, because that getter reads this
        // field.
        this.shouldUse7DaysSpan = shouldUse7DaysSpan
        val startDaysBehind = ambientEventsHistoryUtil.getBarChartStartDaysBehind(lastInviteUpdate, defaultDaysBehind)
        view?.updateBatteryChart(batteryEvents, shouldUse7DaysSpan, startDaysBehind)
    }

    /**
     * Gives 6 when the 7-day span is on and 2 otherwise; it is passed with lastInviteUpdate to
     * work out the chart start.
     */
    private val defaultDaysBehind: Int
        get() = if (shouldUse7DaysSpan) 6 else 2
}
