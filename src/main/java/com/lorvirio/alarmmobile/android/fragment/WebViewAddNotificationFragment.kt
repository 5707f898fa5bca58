/*
 * Web view screen for adding a notification, with a fixed title on top of
 * WebViewBaseNotificationFragment. newInstance stores the ADD_NOTIFICATION item value and a true
 * back-arrow flag in its arguments.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.moni.R

class WebViewAddNotificationFragment : WebViewBaseNotificationFragment() {
    companion object {
        /**
         * A fragment built with the bare constructor has none of these arguments set.
         */
        fun newInstance(): WebViewAddNotificationFragment {
            val fragment = WebViewAddNotificationFragment()

            val args = Bundle()
            args.putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.ADD_NOTIFICATION.value)
            args.putBoolean("SHOW_BACK_ARROW", true)
            fragment.arguments = args

            return fragment
        }
    }

    override fun getTitleResource(): Int = R.string.add_notification

    override fun hasTitle(): Boolean = true
}
