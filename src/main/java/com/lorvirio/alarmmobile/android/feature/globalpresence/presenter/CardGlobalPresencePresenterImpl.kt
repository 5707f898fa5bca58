/*
 * Decides what a tap on the global presence card opens and what happens after the explainer dialog
 * closes. While the stored preference still asks for it, a tap shows the explainer and clears that
 * flag, so later taps go straight to the status settings web view. Closing the explainer continues
 * to the same web view unless the dialog returned result code 3.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.presenter

import android.content.Context

import com.lorvirio.alarmmobile.android.database.GlobalPresencePreferenceAdapter
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.CardGlobalPresenceView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class CardGlobalPresencePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
) : AlarmPresenterImpl<CardGlobalPresenceView, AlarmNoClient>(application, msaManager),
    CardGlobalPresencePresenter {

    override fun createClient(): AlarmNoClient =
        AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    override fun globalPresenceCardClicked() {
        val context: Context = mAlarmApplication.context

        val globalPresencePrefs: GlobalPresencePreferenceAdapter =
            GlobalPresencePreferenceAdapter(context)

        if (globalPresencePrefs.shouldShowExplainerDialogOnDashboard()) {
            view?.startGlobalPresenceExplainerDialog()
            // The flag is cleared as soon as the dialog is requested, not when it closes, so
            // dismissing the dialog does not bring it back on the next tap.
            globalPresencePrefs.neverShowExplainerDialogOnDashboardAgain()
        } else {
            view?.startGlobalPresenceWebviewFragment()
        }
    }

    override fun dialogFinished(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            // request code set by GlobalPresenceExplainerDialogFragment
            9 -> {
                // Result code 3 stops here. Every other result from request 9 opens the settings
                // web view, and other request codes are ignored.
                if (resultCode == 3) return

                view?.startGlobalPresenceWebviewFragment()
            }
        }
    }
}
