/*
 * Holds a water device's name, status and malfunction flag from a poll response and serves them
 * through the multi-state item interface, where both name getters return waterName.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.android.util.MultiStateItem
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem

open class WaterItem (
    var waterName: String = "",
    var waterStatus: Int = 0,
    private val waterGlyph: Int = 0,
    var inMalfunction: Boolean = false,
) : UberPollItem(), MultiStateItem {
    override fun getName(): String {
        return waterName
    }
    override fun getItemName(): String {
        return waterName
    }
    override fun getItemStatus(): Int {
        return waterStatus
    }
    /**
     * Throws NullPointerException while the inherited id is still null.
     */
    override fun getItemId(): Int {
        return id!!
    }
}
