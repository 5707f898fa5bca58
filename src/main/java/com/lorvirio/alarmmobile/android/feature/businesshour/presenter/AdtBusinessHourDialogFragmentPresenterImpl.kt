/*
 * Fills the business-hour dialog from a cached event-history response; it makes no request here.
 * When the view is created, it sets up the event layout and passes on the cached filter type. It
 * then adds up to four items and asks for a view-more row. If nothing is cached, only the event
 * layout setup runs.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.presenter

import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourView
import com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response.GetBusinessHourEventHistoryResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AdtBusinessHourDialogFragmentPresenterImpl(private val alarmApplication: AlarmApplication) :
    AlarmPresenterImpl<BusinessHourView, AlarmNoClient>(
        alarmApplication
    ),
    BusinessHourPresenter {

    companion object {
        /**
         * This is the cap on rows shown and also the threshold for the view-more row. With 6
         * cached items, 4 rows appear plus the row; with exactly 4, the row still appears; with 3,
         * it does not.
         */
        const val NUM_BUSINESS_HOUR_EVENTS = 4
    }

    override fun createClient() = AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, null)

    override fun onViewCreated() {
        super.onViewCreated()
        view?.setUpEventLayout()
        val cachedData = alarmApplication.getCachedResponse(GetBusinessHourEventHistoryResponse::class.java)
        cachedData?.let {
            // This must run before setUpViewMoreLayout, because the fragment logs an error and
            // skips the row while its filter type is still invalid.
            view?.setFilterType(it.businessHourEventFilterType)
            view?.addBusinessHourItems(it.historyItems, NUM_BUSINESS_HOUR_EVENTS)

            // The row also requires the event-history permission check to pass. Enough items alone
            // is not sufficient.
            val hasSufficientPermissions = MultiSystemAccessManager().hasSufficientPermissions(
                EventHistoryPermissionsChecker()
            )

            if (it.historyItems.size >= NUM_BUSINESS_HOUR_EVENTS && hasSufficientPermissions) {
                view?.setUpViewMoreLayout()
            }
        }
    }
}
