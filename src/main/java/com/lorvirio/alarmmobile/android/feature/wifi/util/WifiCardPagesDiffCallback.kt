/*
 * Tells DiffUtil how pager pages changed by comparing their card lists. Pages count as the same
 * item when they hold the same number of cards, and as unchanged when their card identifiers also
 * match in order.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.util

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.WifiPagerPage

class WifiCardPagesDiffCallback(
    private val oldList: List<WifiPagerPage>,
    private val newList: List<WifiPagerPage>
): DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].cardItems.size == newList[newItemPosition].cardItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldList[oldItemPosition].cardItems.size == newList[newItemPosition].cardItems.size) {
            val oldCardItems = oldList[oldItemPosition].cardItems.map {
                it.identifier
            }
            val newCardItems = newList[newItemPosition].cardItems.map {
                it.identifier
            }

            if (oldCardItems == newCardItems ) {
                return true
            }
        }

        return false
    }

    /**
     * DiffUtil asks for a payload only after areContentsTheSame returned false for the pair, so
     * the Boolean passed on in those calls is false.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return areContentsTheSame(oldItemPosition, newItemPosition)
    }
}
