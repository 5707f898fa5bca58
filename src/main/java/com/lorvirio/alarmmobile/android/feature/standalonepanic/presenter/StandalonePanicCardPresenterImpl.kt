/*
 * Feeds the panic card's items to the view from two sources: the cached dashboard response on
 * refresh, and live dashboard updates. Both paths store the list in panicItems and then show it. A
 * refresh with no cache or no items, or an update with an empty list, leaves the current display
 * unchanged. When the progress animation completes on an item, the presenter only asks the view to
 * start the countdown for it.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.StandalonePanicCardView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import java.util.ArrayList

class StandalonePanicCardPresenterImpl(
        application: AlarmApplication,
        manager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : AlarmPresenterImpl<StandalonePanicCardView, AlarmNoClient>(application, manager), StandalonePanicCardPresenter {

    /**
     * Uses the no-op client type, with this presenter as its listener.
     */
    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    private var panicItems: ArrayList<PanicItem> = ArrayList()

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // Reads only the cache, so it shows nothing new until a dashboard response has been
        // stored.
        val dashboardResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
        if (dashboardResponse != null) {
            val items = dashboardResponse.panicItems
            if (items != null) {
                panicItems = items
                view?.showPanicItems(panicItems)
            }
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, data: Bundle?) {
        // The base handling runs first. After that, only GetDashboardResponse is acted on.
        super.onUpdate(response, data)

        if (response is GetDashboardResponse) {
            // An empty list is ignored here, so the previously shown items stay on screen.
            if (response.panicItems.isNotEmpty()) {
                panicItems = response.panicItems
                view?.showPanicItems(response.panicItems)
            }
        }
    }

    override fun onPanicProgressBarAnimFinished(lastTouchedPanicItem: PanicItem) {
        // Passes the last touched item straight to the view, with no further checks.
        view?.startCountdownFragment(lastTouchedPanicItem)
    }
}
