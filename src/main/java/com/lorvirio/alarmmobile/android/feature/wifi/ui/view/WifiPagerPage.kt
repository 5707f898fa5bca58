/*
 * Base for a Wi-Fi pager page whose root view serves as the page. The no-argument refresh redraws
 * with the current cardItems, so reassigning cardItems first changes what is drawn.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view

import android.view.View
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentable

abstract class WifiPagerPage(var cardItems: List<WifiCardPresentable>) : CardPagerPage<List<WifiCardPresentable>> {

    abstract val view: View

    override fun getPage() = view.rootView

    override fun refresh() = refresh(cardItems)
}
