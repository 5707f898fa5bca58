/*
 * Presenter for the cancel-command screen. It builds its client on the application's request
 * processor, and on a cancel click it queues the cancel request and then tells the view to close.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.presenter

import com.lorvirio.alarmmobile.android.feature.commandtimeout.client.CancelCommandClient
import com.lorvirio.alarmmobile.android.feature.commandtimeout.client.CancelCommandClientImpl
import com.lorvirio.alarmmobile.android.feature.commandtimeout.ui.CancelCommandView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class CancelCommandPresenterImpl(app: AlarmApplication?, msaManager: IMultiSystemAccessManager) : AlarmPresenterImpl<CancelCommandView, CancelCommandClient>(app, msaManager), CancelCommandPresenter
{
    override fun createClient(): CancelCommandClient
    {
        return CancelCommandClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onCancelButtonClick(customerId: Int, eventId: Long)
    {
        // The view is updated right after the request is queued, without waiting for its result;
        // if client or view is null, that step is skipped with no error.
        client?.queueCommandCancelRequest(customerId, eventId)
        view?.updateUiOnCancel()
    }
}
