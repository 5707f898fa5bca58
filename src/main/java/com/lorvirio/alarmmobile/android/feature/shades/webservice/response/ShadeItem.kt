/*
 * Shade data as parsed and polled, exposed through the MultiStateItem getters. Equality and
 * hashing cover the five constructor properties.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.response

import com.lorvirio.alarmmobile.android.util.MultiStateItem
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem

/**
 * One shade. States: 0 unknown, 2 closed, 3 open. The level is the opening in percent (0-100) for
 * shades that support a level.
 */
class ShadeItem(
    var shadeName: String = "",
    var shadeState: Int = 0,
    var shadeLevel: Int = 0,
    var supportsLevelControl: Boolean = false,
    var supportsRemoteControl: Boolean = true
) : UberPollItem(), MultiStateItem {

    /**
     * getItemName and getName both return shadeName, so getName, though typed nullable, never
     * returns null.
     */
    override fun getItemName(): String = shadeName

    override fun getItemId(): Int = id

    /**
     * The state is passed through without mapping.
     */
    override fun getItemStatus(): Int = shadeState

    override fun getName(): String? = shadeName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ShadeItem
        return shadeName == other.shadeName && shadeState == other.shadeState && shadeLevel == other.shadeLevel &&
                supportsLevelControl == other.supportsLevelControl && supportsRemoteControl == other.supportsRemoteControl
    }

    /**
     * Uses the same five properties as equals, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = shadeName.hashCode()
        result = 31 * result + shadeState
        result = 31 * result + shadeLevel
        result = 31 * result + supportsLevelControl.hashCode()
        result = 31 * result + supportsRemoteControl.hashCode()
        return result
    }
}
