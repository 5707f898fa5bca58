package com.lorvirio.alarmmobile.android.feature.securityproviderupdate.ui

import com.lorvirio.alarmmobile.android.feature.securityproviderupdate.presenter.GooglePlayServicesResolvePresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface GooglePlayServiceResolveView : AlarmView<GooglePlayServicesResolvePresenter> {
    /**
     * Closes the dialog with 124 (sent to the Play Store) or 125 (skipped).
     */
    fun exitDialog(resultCode: Int)

    fun goToGooglePlayStore()
}
