/*
 * Implements the media presenter with no state or handlers of its own, so all of its behavior
 * comes from AlarmPresenterImpl. The multi-system access manager defaults to a new
 * MultiSystemAccessManager.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

internal class ActivityHistoryMediaPresenterImpl(application: AlarmApplication,
                                                 manager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : AlarmPresenterImpl<AlarmView<ActivityHistoryMediaPresenter>, AlarmNoClient>(application, manager), ActivityHistoryMediaPresenter {

    /**
     * Builds the client from the application and its request processor, and passes this presenter
     * as the third argument, as the filters presenter does.
     */
    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }
}
