/*
 * Drives the severe weather alert dashboard card. Responses, either read from the cache on refresh
 * or delivered through onUpdate, are unpacked into SevereWeatherAlertData and turned into warning
 * text, status bar state and a card expiry value for the view. The latest alert data is kept in
 * swaData, and the status-bar tap handler later reads it to choose a dialog, so a successful
 * response must arrive before that tap. Silence commands go out through the SWAClientImpl that
 * createClient builds. Every view call is skipped while no view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.CardSWAStrings
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClientImpl
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.CardSWAView
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.text.DateFormat
import java.util.Date

class CardSWAPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        private val cardSWAStrings: CardSWAStrings
) : AlarmPresenterImpl<CardSWAView, SWAClient>(application, msaManager), CardSWAPresenter {

    companion object

    /**
     * Set only from a successful dashboard or severe weather alert response. Reading it earlier,
     * for example on a status tap, throws UninitializedPropertyAccessException.
     */
    private lateinit var swaData: SevereWeatherAlertData

    /**
     * Passes this presenter as the client's listener, so it receives the client's callbacks. The
     * silence request provider is left at its default.
     */
    override fun createClient(): SWAClient {
        return SWAClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun doRefreshCalled() {
        // The dashboard cache is preferred. The alert cache is read only when no dashboard
        // response is cached at all, even if the cached dashboard response is unsuccessful and so
        // changes nothing.
        var response: BaseResponse? = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
        if (response == null) {
            response = mAlarmApplication.getCachedResponse(GetSevereWeatherAlertResponse::class.java)
        }

        // With neither cache filled, the card keeps its current state until a request answers.
        response?.let { handleResponse(it) }
    }

    override fun <T : BaseResponse> onUpdate(response: T, requestExtras: Bundle?) {
        super.onUpdate(response, requestExtras)
        handleResponse(response)
    }

    override fun onClickSilenceAlertStatusTest(command: SWACommandRequestEnum) {
        // Sends with the default null listener for the currently selected customer. A null client
        // sends nothing, and the client drops a customer id of -1 with a warning.
        client?.silenceSWARequest(
                customerId = mAlarmApplication.selectedCustomerId,
                command = command)
    }

    override fun onClickSilenceStatusContainer() {
        // Silenceable with alerts on asks to silence, and silenceable with alerts off makes the
        // status bar non-clickable. Otherwise, alerts on asks to pause, alerts off with a pause
        // end time asks to re-enable, and alerts off with no pause time does nothing.
        val canBeSilenced = swaData.panelStatus.canBeSilenced
        val alertsEnabled = swaData.panelStatus.alertsEnabled
        val alertsPausedUntil = swaData.panelStatus.alertsPausedUntil

        view?.let {
            if (canBeSilenced) {
                if (alertsEnabled) {
                    it.showSilenceConfirmationDialog()
                } else {
                    it.toggleClickableStatusBar(false)
                }
            } else {
                if (alertsEnabled) {
                    it.showPauseConfirmationDialog()
                } else if (!alertsPausedUntil.isBlank()) {
                    it.showEnableAlertsConfirmationDialog()
                }
            }
        }
    }

    private fun <T : BaseResponse> handleResponse(response: T) {
        // Anything other than a successful dashboard or severe weather alert response (the
        // answer to a silence command too) leaves the card unchanged.
        if (response is GetDashboardResponse && response.isSuccess) {
            handleSevereWeatherAlertResponse(response.severeWeatherAlertResponse)
        } else if (response is GetSevereWeatherAlertResponse && response.isSuccess) {
            handleSevereWeatherAlertResponse(response)
        }
    }

    private fun handleSevereWeatherAlertResponse(alertResponse: GetSevereWeatherAlertResponse?) {
        // Replaced on every successful response; the click handler reads this latest copy. A
        // dashboard with no alert hides the card.
        if (alertResponse == null) {
            view?.handleCardExpirationDate(0)
            return
        }
        // Stored before any view work, so the tap handler sees this data even when no view is
        // attached.
        swaData = alertResponse.severeWeatherAlertData

        val validUntil = swaData.alertInfo.validUntil
        var validUntilPassed = false

        // A blank end time leaves validUntilPassed false. The current time is formatted to an ISO
        // string and parsed back, so both sides of the before check come from the same parser.
        if (!validUntil.isBlank()) {
            val dateFromIsoString = AlarmDateUtils.getDateFromIsoString(
                    AlarmDateUtils.formatDateAsIsoString(Date(System.currentTimeMillis())))
            val dateFromIsoStringToCheck = AlarmDateUtils.getDateFromIsoString(validUntil)

            validUntilPassed = dateFromIsoStringToCheck.before(dateFromIsoString)
        }
        val warningText = swaData.alertInfo.title
        val validFromText: String = AlarmDateUtils.getFormattedDateStringFromIso(swaData.alertInfo.validFrom, DateFormat.SHORT, DateFormat.SHORT)
        val validUntilText: String = AlarmDateUtils.getFormattedDateStringFromIso(validUntil, DateFormat.SHORT, DateFormat.SHORT)
        handleWarningTextUpdate(warningText, validFromText, validUntilText, validUntilPassed)

        val canBeSilenced = swaData.panelStatus.canBeSilenced
        val alertsEnabled = swaData.panelStatus.alertsEnabled
        // Only the time of day of the pause end is shown, in the short format.
        val pausedUntilText: String = AlarmDateUtils.getFormattedTimeStringFromIso(swaData.panelStatus.alertsPausedUntil, DateFormat.SHORT)
        handleStatusBarUpdate(canBeSilenced, alertsEnabled, pausedUntilText)

        val validFrom = swaData.alertInfo.validFrom
        val alertsValidUntil = swaData.alertInfo.validUntil
        val alertsPausedUntil = swaData.panelStatus.alertsPausedUntil
        setupCardExpiration(validFrom, alertsValidUntil, alertsPausedUntil)
    }

    private fun handleWarningTextUpdate(warningText: String?, validFromText: String, validUntilText: String, validUntilPassed: Boolean) {
        view?.let{
            // Each of the three templates is filled with the alert title and then one date. No end
            // time shows the start as issued-on, a past end time shows expired-on, and otherwise
            // the end time is shown as until.
            val warningIssuedText: String = if (validUntilText.isBlank()) {
                String.format(cardSWAStrings.warningIssuedOn, warningText, validFromText)
            } else {
                if (validUntilPassed) {
                    String.format(cardSWAStrings.warningExpiredOn, warningText, validUntilText)
                } else {
                    String.format(cardSWAStrings.warningUntil, warningText, validUntilText)
                }
            }

            it.updateWarningText(warningIssuedText)
        }
    }

    private fun handleStatusBarUpdate(canBeSilenced: Boolean, alertsEnabled: Boolean, pausedUntilText: String) {
        view?.let {
            // Silenceable panels show the silence icon and prompt while alerts are on. Otherwise
            // they show the mute icon with either a plain silenced text or the pause end time.
            if (canBeSilenced) {
                if (alertsEnabled) {
                    // PANEL SILENCING = YES; ALERTS ENABLED = YES
                    it.toggleSilenceIcon(true)
                    it.updateStatusBarText(cardSWAStrings.silenceAlert)
                } else {
                    // PANEL SILENCING = YES; ALERTS ENABLED = NO
                    if (pausedUntilText.isBlank()) {
                        it.toggleMuteIcon(true)
                        view?.updateStatusBarText(cardSWAStrings.alertSilenced)
                    } else {
                        it.toggleMuteIcon(true)
                        val silenceWarningText = String.format(cardSWAStrings.alertSilencedUntil, pausedUntilText)
                        it.updateStatusBarText(silenceWarningText)
                    }
                }
            } else {
                // Non-silenceable panels offer the four-hour pause only while alerts are on and no
                // pause time is set. In every other case the pause end time is shown.
                if (alertsEnabled && pausedUntilText.isBlank()) {
                    // PANEL SILENCING = NO; ALERTS ENABLED = YES
                    it.updateStatusBarText(cardSWAStrings.pauseAlerts4Hours)
                } else {
                    // PANEL SILENCING = NO; ALERTS ENABLED = NO
                    val pausedUntilTimeText = String.format(cardSWAStrings.alertsPausedUntil, pausedUntilText)
                    it.updateStatusBarText(pausedUntilTimeText)
                }
            }
        }
    }

    private fun setupCardExpiration(validFrom: String?, alertsValidUntil: String, alertsPausedUntil: String) {
        view?.let{
            val validFromDate: Long = AlarmDateUtils.getDateFromIsoString(validFrom).time
            val alertsValidUntilDate: Date? = if (!alertsValidUntil.isBlank()) AlarmDateUtils.getDateFromIsoString(alertsValidUntil) else null
            val alertsPausedUntilDate: Date? = if (!alertsPausedUntil.isBlank()) AlarmDateUtils.getDateFromIsoString(alertsPausedUntil) else null
            // The fallback expiry is four hours (4*60*60*1000 = 14,400,000 ms) after the alert
            // start, round-tripped through ISO text like the other dates. For example, a start of
            // 10:00 gives 14:00.
            val fourHourDate = AlarmDateUtils.getDateFromIsoString(AlarmDateUtils.formatDateAsIsoString(Date(validFromDate + 4*60*60*1000)))

            val targetExpirationDate = calculateCardExpiration(alertsValidUntilDate, alertsPausedUntilDate, fourHourDate)

            // The view gets a millisecond value derived from the chosen date, while the no-alert
            // path passes 0.
            it.handleCardExpirationDate(BaseDateUtils.getMilliSecondsFromFutureDate(targetExpirationDate))
        }
    }

    /**
     * possible valid date combinations
     *  1. alertsValidUntilDate == null; alertsPausedUntilDate == null
     *  2. alertsValidUntilDate == null; alertsPausedUntilDate > fourHourDate
     *  3. alertsValidUntilDate == null; alertsPausedUntilDate < fourHourDate
     *  4. alertsValidUntilDate > fourHourDate; alertsPausedUntilDate = null
     *  5. alertsValidUntilDate < fourHourDate; alertsPausedUntilDate = null
     *  6. alertsValidUntilDate > fourHourDate; alertsPausedUntilDate < fourHourDate
     *  7. alertsValidUntilDate > fourHourDate; alertsPausedUntilDate > fourHourDate
     *  8. alertsValidUntilDate < fourHourDate; alertsPausedUntilDate < fourHourDate
     */
    private fun calculateCardExpiration(alertsValidUntilDate: Date?, alertsPausedUntilDate: Date?, fourHourDate: Date): Date? {
        // With a four-hour mark of 14:00 and no pause time, an end of 16:00 gives 16:00 and an end
        // of 12:00 gives 14:00, so the later of the two wins. With only a pause time, the pause
        // wins; with neither date, 14:00.
        if (alertsValidUntilDate != null) {
            if (alertsPausedUntilDate != null) {
                // With both dates set, an end of 16:00 and a pause of 18:00 skip this block and
                // return the pause, 18:00. An end of 16:00 with a pause of 15:00 returns 14:00,
                // and an end of 12:00 with a pause of 13:00 returns the pause.
                if (!alertsValidUntilDate.after(fourHourDate) || !alertsPausedUntilDate.after(alertsValidUntilDate)) {
                    if (!alertsValidUntilDate.before(fourHourDate)) {
                        return fourHourDate
                    } else {
                        return alertsPausedUntilDate
                    }
                }
            } else if (!alertsValidUntilDate.after(fourHourDate)) {
                return fourHourDate
            } else {
                return alertsValidUntilDate
            }
        } else if (alertsPausedUntilDate == null) {
            return fourHourDate
        }
        // Reached with only a pause date, or with both dates when the end is after the four-hour
        // mark and the pause is later still.
        return alertsPausedUntilDate
    }
}
