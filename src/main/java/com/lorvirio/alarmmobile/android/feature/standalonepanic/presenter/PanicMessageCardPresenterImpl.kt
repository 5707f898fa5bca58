/*
 * Drives the panic message card from the cached dashboard response. updateCalled stores that
 * response's panic messages in panicMessageItems, then hides the card or shows it with the joined
 * message text. onDismiss hides the card and asks the client to dismiss exactly the stored items.
 * Its result therefore depends on the last updateCalled.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.standalonepanic.client.PanicMessageClient
import com.lorvirio.alarmmobile.android.feature.standalonepanic.client.PanicMessageClientImpl
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.PanicMessageCardView
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.StandalonePanicMessageItem
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import java.util.ArrayList

class PanicMessageCardPresenterImpl(
        application: AlarmApplication,
        manager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : AlarmPresenterImpl<PanicMessageCardView, PanicMessageClient>(application, manager), PanicMessageCardPresenter {

    override fun createClient(): PanicMessageClient {
        return PanicMessageClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * Shared between updateCalled and onDismiss. Before any update it is an empty list, so a
     * dismiss then sends no request.
     */
    private var panicMessageItems: ArrayList<StandalonePanicMessageItem>? = ArrayList()

    override fun updateCalled() {
        val dashboardResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
        // Null when no dashboard response is cached or the response has no panic messages. Either
        // case hides the card.
        panicMessageItems = dashboardResponse?.standalonePanicMessages

        if (panicMessageItems == null || panicMessageItems!!.isEmpty()) {
            view?.hideCard()
        } else {
            view?.showCard()

            var panicMessageText = ""
            panicMessageItems?.forEach { item ->
                if (panicMessageText.isNotEmpty()) {
                    panicMessageText += "\n\n"
                }

                panicMessageText += item.message

            }
            view?.setMessageText(panicMessageText)
        }
    }

    override fun onDismiss() {
        // The card is hidden at once, before the dismiss request is queued and whatever its
        // outcome.
        view?.hideCard()
        client?.dismissPanicMessages(panicMessageItems)
    }
}
