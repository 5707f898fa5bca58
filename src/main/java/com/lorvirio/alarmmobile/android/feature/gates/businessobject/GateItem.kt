/*
 * Holds one gate's name, status and remote-control flags and exposes them through the
 * MultiStateItem and UberPollItem accessors. It defines value equality over those four fields.
 */
package com.lorvirio.alarmmobile.android.feature.gates.businessobject

import com.lorvirio.alarmmobile.android.util.MultiStateItem
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem

class GateItem(
    var gateName: String = "",
    var gateStatus: Int = 0,
    var supportsRemoteControl: Boolean = false,
    var supportsRemoteClose: Boolean = false
) : UberPollItem(), MultiStateItem {

    override fun getItemName(): String {
        return gateName
    }

    override fun getItemId(): Int {
        return id
    }

    override fun getItemStatus(): Int {
        return gateStatus
    }

    override fun getName(): String? {
        return gateName
    }

    /**
     * Equality ignores the inherited id returned by getItemId, so two items with different ids but
     * matching fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The javaClass check, rather than an is-check, keeps a subclass instance from ever
        // equalling a GateItem.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val item = other as GateItem
        if (gateName != item.gateName) {
            return false
        }
        if (gateStatus != item.gateStatus) {
            return false
        }
        return if (supportsRemoteControl != item.supportsRemoteControl) false else supportsRemoteClose == item.supportsRemoteClose
    }

    /**
     * Hashes the same four fields that equals compares, so equal items always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result: Int = gateName.hashCode()
        result = 31 * result + gateStatus
        result = 31 * result + supportsRemoteControl.hashCode()
        result = 31 * result + supportsRemoteClose.hashCode()
        return result
    }

}
