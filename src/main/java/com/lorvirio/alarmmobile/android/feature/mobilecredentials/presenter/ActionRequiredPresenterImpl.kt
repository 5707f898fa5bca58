/*
 * Implements the action-required presenter by passing each button callback straight to the
 * matching view method, with no state or checks of its own. When no view is attached, `view` is
 * null and the click is dropped.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.ActionRequiredView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * When no manager is given, a new MultiSystemAccessManager is created for each presenter and
 * handed to the base class with the application.
 */
class ActionRequiredPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : AlarmPresenterImpl<ActionRequiredView, AlarmNoClient>(application, msaManager), ActionRequiredPresenter {
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onEnableNfcClicked() {
        view?.enableNfcClicked()
    }

    override fun onEnableBluetoothClicked() {
        view?.enableBluetoothClicked()
    }

    override fun onEnableLocationClicked() {
        view?.enableLocationClicked()
    }

    override fun onLoginClicked() {
        // Unlike the three enable buttons, login goes to launchLogin rather than to a view method
        // named after the click.
        view?.launchLogin()
    }
}
