/*
 * Lets the generic presentable factory base turn each ReaderItem into an
 * IntercomReaderPresentable.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.IntercomReaderPresentable
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class IntercomReaderPresentableFactory(
    alarmApplication: AlarmApplication,
    params: PresentableParams
) : BasePresentableFactory<ReaderItem, IntercomReaderPresentable>(alarmApplication, params) {

    /**
     * The selected customer id and polling manager are read from the application on every call, so
     * each presentable gets whichever customer is selected at that moment; a null item is passed
     * on unchanged.
     */
    override fun newPresentable(item: ReaderItem?, params: PresentableParams) =
        IntercomReaderPresentable(
            mAlarmApplication.selectedCustomerId,
            mAlarmApplication.uberPollingManager,
            item,
            params
        )
}
