/*
 * A card overlay button that also carries a water meter valve state. Equality and hashing cover
 * the text, valve state, colour and icon, so two buttons that differ only in valve state count as
 * different.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.view.CardOverlayAdapter

class WaterV2CardButton(private val text: String, val waterMeterValveState: Int, private val color: Int, private val icon: Int)
    : CardOverlayAdapter.CardButton(text, color, icon) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WaterV2CardButton) return false

        if (text != other.text) return false
        if (waterMeterValveState != other.waterMeterValveState) return false
        if (color != other.color) return false
        return icon == other.icon
    }

    /**
     * Combines the fields with multiplier 31 in the same order equals compares them, so equal
     * buttons always hash alike.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + waterMeterValveState
        result = 31 * result + color
        result = 31 * result + icon
        return result
    }

    override fun toString(): String {
        return "WaterV2CardButton(text=$text, waterMeterValveState=$waterMeterValveState, color=$color, icon=$icon)"
    }

}
