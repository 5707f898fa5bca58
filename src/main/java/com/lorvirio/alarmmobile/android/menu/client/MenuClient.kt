package com.lorvirio.alarmmobile.android.menu.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Requests sent from the menu: the app review answer and the system group menu.
 */
interface MenuClient : AlarmClient {

    fun doReviewAppRequest(reviewType: Int)

    fun doSystemGroupMenuRequest(selectedSystemId: Int, extraData: Bundle)
}
