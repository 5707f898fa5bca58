/*
 * Holds one dashboard tile setting with mutable fields, which DashboardTileListItemParser fills in
 * from XML. Equality, hashing and toString cover all four fields.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

class DashboardTileItem(
    var id: Int = 0,
    var tileType: TileTypeEnum = TileTypeEnum.DASHBOARD_TILE_TYPE_UNKNOWN,
    var selected: Boolean = false,
    var isUserEditable: Boolean = false) {

    /**
     * Two tiles are equal only when id, tileType, selected and isUserEditable all match, so a
     * change to the selection alone makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DashboardTileItem) return false

        if (id != other.id) return false
        if (tileType != other.tileType) return false
        if (selected != other.selected) return false
        return isUserEditable == other.isUserEditable
    }

    override fun hashCode(): Int {
        // This hash is stable only within one process, because an enum's hashCode is based on
        // identity.
        var result = id
        result = 31 * result + tileType.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + (if (isUserEditable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DashboardTileItem(id=$id, tileType=$tileType, selected=$selected, isUserEditable=$isUserEditable)"
    }
}
