/*
 * Builds one card view for a reader presentable and binds it through a
 * DevicePresentableStateAdapter. The adapter draws the item into the SimpleDeviceView at
 * construction and again on each refresh.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import android.view.View

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.android.listener.CardClickListener
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.view.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.android.view.SimpleDeviceView

class ReaderPagerPage<P : OpenCloseDevicePresentable<ReaderItem, BaseResourcesCollection<*>>>(
        context: Context?,
        readerItem: P,
        cardClickListener: CardClickListener<Int>
) {
    private val adapter: DevicePresentableStateAdapter<SimpleDeviceView, P, Int>
    private val view: SimpleDeviceView = SimpleDeviceView(context, SimpleDeviceView.ViewStyle.CARD)

    init {
        // Properties initialise in declaration order, so view already exists when this init block
        // hands it to the adapter.
        adapter = DevicePresentableStateAdapter(view, readerItem)

        // Checked only here: refresh never calls setCardClickListener, so a page built while
        // disabled stays without the listener.
        if (adapter.isEnabled) {
            adapter.setCardClickListener(cardClickListener)
        }

        adapter.updateView()
    }

    val page: View
        get() = view

    val deviceId: Int
        get() = adapter.deviceId

    val name: CharSequence
        get() = adapter.deviceName

    fun refresh(readerItem: P) {
        adapter.setItemAndUpdate(readerItem)
    }
}
