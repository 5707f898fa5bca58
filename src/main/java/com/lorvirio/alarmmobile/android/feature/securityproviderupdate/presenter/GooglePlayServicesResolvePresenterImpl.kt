/*
 * Presenter behind the Google Play services update dialog, where every user action ends with the
 * view's exitDialog. The view gets 125 when the dialog closes without visiting the store and 124
 * after the store was opened. The skip and resolve paths first save the never-show-again choice
 * through the shared preference helper. The view is nullable, so these calls do nothing while no
 * view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.securityproviderupdate.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.securityproviderupdate.ui.GooglePlayServiceResolveView
import com.lorvirio.alarmmobile.android.feature.securityproviderupdate.util.SharedPreferenceHelper
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class GooglePlayServicesResolvePresenterImpl(
        application: AlarmApplication,
        iMultiSystemAccessManager: IMultiSystemAccessManager,
        private val sharedPreferenceHelperImpl: SharedPreferenceHelper
) : AlarmPresenterImpl<GooglePlayServiceResolveView, AlarmNoClient>(application, iMultiSystemAccessManager), GooglePlayServicesResolvePresenter
{

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    // Result code 125: dialog closed without going to the Play Store
    override fun dialogCanceled() {
        view?.exitDialog(125)
    }

    override fun skipButtonPressed(neverShowAgain: Boolean) {
        // Saves the checkbox state even when skipping, so passing false clears an earlier
        // never-show-again choice.
        sharedPreferenceHelperImpl.updateNeverShowGooglePlayServicesWarning(neverShowAgain)
        view?.exitDialog(125)
    }

    // Result code 124: user was sent to the Play Store
    override fun resolveButtonPressed(neverShowAgain: Boolean) {
        sharedPreferenceHelperImpl.updateNeverShowGooglePlayServicesWarning(neverShowAgain)
        // Launches the store before exitDialog, which dismisses the dialog, so the launch intent
        // is read from the dialog's arguments while it is still showing.
        view?.goToGooglePlayStore()
        view?.exitDialog(124)
    }
}
