/*
 * Wraps an event filter item with a mutable checked flag, so a checkbox list adapter can show its
 * description and expose its filter id.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.android.adapter.CheckBoxRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventFilterItem

class EventFilterAdapterItem(private var eventFilterItem: EventFilterItem, override var checked: Boolean) :
    CheckBoxRecyclerViewAdapter.CheckBoxItem {

    val id: Int
        get() = eventFilterItem.eventFilterId

    override fun getPrimaryText(): String {
        // A missing description shows as an empty label.
        return eventFilterItem.eventFilterDescription ?: ""
    }


    /**
     * Equality and hashCode both include checked, so toggling an item makes it unequal to its
     * earlier state and changes its hash; don't toggle it while it sits in a hash-based set or
     * map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventFilterAdapterItem

        if (eventFilterItem != other.eventFilterItem) return false
        if (checked != other.checked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventFilterItem.hashCode()
        result = 31 * result + if (checked) 1 else 0
        return result
    }

    override fun toString(): String {
        return "EventFilterAdapterItem(eventFilterItem=$eventFilterItem, checked=$checked)"
    }
}
