package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.CardIntercomView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Dashboard card of the intercom: connect the account, buzz readers open from the card overlay.
 */
interface CardIntercomPresenter : AlarmPresenter<CardIntercomView, IntercomClient> {
    fun onConnectClicked()

    fun onCardClicked(readerId: Int, deviceName: CharSequence, deviceStatus: Int)

    fun onOverlayButtonClick(readerId: Int, deviceName: CharSequence, deviceStatus: Int, buttonId: Int)

    fun onWebViewResult(wvace: WebViewAppCodeEnum?)
}
