/*
 * Generic presenter for screens of open/close devices, typed by presentable, shortcut details and
 * client. Its view is OpenCloseDeviceView with the same three type arguments, so a presenter and
 * its view always agree on them. The view reports leaving, device checks, confirmed commands with
 * their target state, buzz-open taps and web view results.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.android.feature.intercom.client.OpenCloseDeviceClient
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.OpenCloseDeviceView
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.OpenCloseDeviceShortcutDetails
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface OpenCloseDevicePresenter<P : OpenCloseDevicePresentable<*, *>,
        D : OpenCloseDeviceShortcutDetails,
        CL : OpenCloseDeviceClient> : AlarmPresenter<OpenCloseDeviceView<P, D, CL>, CL> {

    /**
     * The selection to restore when the user comes back.
     */
    fun onUserLeaveView(selectedDevicesIds: ArrayList<Int>)

    fun onCommandConfirmed(deviceIds: ArrayList<Int>, desiredState: Int)

    fun onDeviceChecked()

    fun onBuzzOpenRequested(deviceId: Int)

    fun onWebViewResult(appCode: WebViewAppCodeEnum)
}
