/*
 * Data model for a header row in the Wi-Fi network list. It holds a string resource title and
 * whether a progress indicator is shown.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkItemType

data class WiFiNetworkHeaderPresentable(
    @StringRes val titleRes: Int,
    val isProgressBarVisible: Boolean = false): WiFiNetworkPresentable {

    override val presentableType: Int get() = WiFiNetworkItemType.HEADER.code
}
