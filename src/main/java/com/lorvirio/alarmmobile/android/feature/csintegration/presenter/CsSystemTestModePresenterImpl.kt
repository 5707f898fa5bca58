/*
 * Drives the CS system test-mode screen. On start it shows options from a cached successful
 * options response, or requests them and shows progress. It keeps the on-test flag, the offered
 * durations, the chosen duration position and the on-test-until text in fields. View callbacks for
 * start, stop, duration choice and retry send set-on-test requests through the client, and
 * onUpdate routes both response types back into those fields and the view. durations must be
 * filled by an options response before any start, confirm or retry path indexes it.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClientImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsSystemTestModeView
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsResponse
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class CsSystemTestModePresenterImpl(private val alarmApplication: AlarmApplication,
                                    msaManager: IMultiSystemAccessManager)
    : AlarmPresenterImpl<CsSystemTestModeView, CsSystemTestModeClient>(alarmApplication, msaManager),
        CsSystemTestModePresenter {

    /**
     * Local copy of whether the system is on test; it is set from the options response and flipped
     * on each successful set-on-test response rather than read back from that response.
     */
    private var onTest: Boolean = false
    private lateinit var durations: ArrayList<Int>
    private var selectedDurationPosition = 0
    /**
     * Until-text from the last response; empty means no end time was returned.
     */
    private var onTestUntil: String = ""

    override fun createClient(): CsSystemTestModeClientImpl {
        return CsSystemTestModeClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onStart() {
        super.onStart()

        initData()
    }

    /**
     * Progress is hidden for every response first, and response!! throws if a null response
     * arrives. When a set-on-test request fails, onTest is left unchanged, so !onTest is the state
     * that was being requested: if the system was off before a start, the dialog is told true.
     */
    override fun <T : BaseResponse?> onUpdate(response: T?, parameters: Bundle?) {
        view?.hideProgress()
        if (response!!.isSuccess) {
            when (response) {
                is GetCsAccountTestModeOptionsResponse -> handleAccountTestModeOptionsResponse(response)
                is SetSystemOnTestResponse -> {
                    onTest = !onTest
                    onTestUntil = response.onTestUntil

                    // An empty until-text after a toggle redraws with the duration picker at the
                    // current position; a non-empty one shows the layout as on with that end text.
                    if (response.onTestUntil.isEmpty()) {
                        view?.showTestModeOnOffLayout(onTest, durations, selectedDurationPosition)
                    } else {
                        view?.showTestModeOnOffLayout(true, onTestUntil = response.onTestUntil)
                    }
                    view?.informTestModeUpdate(onTest)
                }
            }
        } else {
            if (response is SetSystemOnTestResponse) {
                view?.showTurnOnOffSystemFailureDialog(!onTest)
            } else {
                view?.handleResponseError(response.errorMessage)
            }
        }
    }

    private fun initData() {
        // A cached successful options response is reused without a network call; otherwise the
        // client fetches it and progress shows until onUpdate hides it.
        val cachedResponse = alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)
        if (cachedResponse != null && cachedResponse.isSuccess) {
            handleAccountTestModeOptionsResponse(cachedResponse)
        } else {
            client?.doGetCSAccountTestModeOptionsRequest(alarmApplication.selectedCustomerId)
            view?.showProgress()
        }
    }

    private fun handleAccountTestModeOptionsResponse(response: GetCsAccountTestModeOptionsResponse) {
        onTest = response.onTest
        // A missing duration list becomes empty, which keeps onStartTestModeClick from opening the
        // confirm dialog.
        durations = response.optionDurationsHours ?: ArrayList()
        onTestUntil = response.onTestUntil
        view?.showTestModeOnOffLayout(response.onTest, durations, selectedDurationPosition, onTestUntil)
    }

    override fun onStartTestModeClick() {
        // Without a duration offered there is nothing to start.
        if (durations.isNotEmpty()) {
            view?.showConfirmDialog()
        }
    }

    override fun getSelectedDuration(): Int {
        // durations is only set once the options response is handled, so calling this earlier
        // throws. Start is only confirmed when the list holds a duration.
        return durations[selectedDurationPosition]
    }

    override fun onTurnOnTestModeConfirmed() {
        view?.showProgressAfterConfirming()
        // Turning on sends the duration at the stored position, while stopping sends no duration
        // at all.
        client?.doSetSystemOnTestRequest(alarmApplication.selectedCustomerId, true, durations[selectedDurationPosition])
    }

    override fun onStopTestModeClick() {
        view?.showProgressAfterPressingStop()
        client?.doSetSystemOnTestRequest(alarmApplication.selectedCustomerId, false)
    }

    override fun onDurationSelected(selectedDurationPosition: Int) {
        // Stored as given and used later only as an index into durations.
        this.selectedDurationPosition = selectedDurationPosition
    }

    override fun onFailureRetry() {
        view?.showProgress()
        // onTest changes only on success, so after a failure it still holds the old state and the
        // retry repeats the same request: stop when on, start with the chosen duration when off.
        if (onTest) {
            client?.doSetSystemOnTestRequest(alarmApplication.selectedCustomerId, false)
        } else {
            client?.doSetSystemOnTestRequest(alarmApplication.selectedCustomerId, true, durations[selectedDurationPosition])
        }
    }

    override fun onFailure() {
        // Redraws from the unchanged fields after a failure; the selected position is not passed
        // here.
        view?.showTestModeOnOffLayout(onTest, durations, onTestUntil = onTestUntil)
    }
}
