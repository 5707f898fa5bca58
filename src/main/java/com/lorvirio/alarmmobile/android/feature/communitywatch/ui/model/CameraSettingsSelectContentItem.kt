/*
 * Describes one selectable opt-in choice: the OptInEnum it stands for, two Int values
 * permissionInfo and permissionDesc, and a mutable checked flag. getCheckVisibility turns checked
 * into a View visibility constant for binding. equals and hashCode include checked, so toggling it
 * changes the item's equality and hash.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.model

import android.view.View

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum

class CameraSettingsSelectContentItem (
        val optIn: OptInEnum = OptInEnum.TYPE_NOT_SET,
        val permissionInfo: Int = -1,
        val permissionDesc: Int = -1,
        var checked: Boolean = false
) {
    /**
     * INVISIBLE, unlike GONE, keeps the check mark's layout space while unchecked, so rows do not
     * shift when selection changes.
     */
    fun getCheckVisibility() : Int {
        return if (checked)
            View.VISIBLE
        else
            View.INVISIBLE
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraSettingsSelectContentItem) return false

        if (optIn != other.optIn) return false
        if (permissionInfo != other.permissionInfo) return false
        if (permissionDesc != other.permissionDesc) return false
        if (checked != other.checked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = optIn.hashCode()
        result = 31 * result + permissionInfo
        result = 31 * result + permissionDesc
        result = 31 * result + if (checked) 1 else 0
        return result
    }

    override fun toString(): String {
        return "CameraSettingsSelectContentItem(optIn=$optIn, permissionInfo=$permissionInfo, permissionDesc=$permissionDesc, checked=$checked)"
    }
}
