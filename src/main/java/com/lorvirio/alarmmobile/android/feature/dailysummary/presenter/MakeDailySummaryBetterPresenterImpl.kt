/*
 * Backs a dialog whose only action forwards the recording-rules click to the attached view. None
 * of its methods sends a request, and the base class's client type parameter is filled with
 * AlarmNoClient.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.MakeDailySummaryBetterDialogView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class MakeDailySummaryBetterPresenterImpl(
    application: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : AlarmPresenterImpl<MakeDailySummaryBetterDialogView, AlarmNoClient>(
    application,
    multiSystemAccessManager
),
    MakeDailySummaryBetterPresenter {

    /**
     * Uses view?, so a click with no view attached has no effect.
     */
    override fun recordingRulesClicked() {
        view?.showRecordingRulesFragment()
    }

    /**
     * Built from the application's request processor, with this presenter passed as the third
     * argument.
     */
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor,
            this
        )
    }
}
