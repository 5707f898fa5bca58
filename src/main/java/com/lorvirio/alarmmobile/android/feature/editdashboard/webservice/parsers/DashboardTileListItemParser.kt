/*
 * Builds one DashboardTileItem from the attributes of the current XML element, for use as the
 * per-element parser in DashboardTileListParser. It reads the "id", "tt", "iue" and "s"
 * attributes, and each one falls back to a default when it is absent.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parsers

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.TileTypeEnum
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class DashboardTileListItemParser: BaseParser<DashboardTileItem>() {
    override fun doParse(parser: XmlPullParser?): DashboardTileItem {
        return DashboardTileItem().apply { parseAttributes(this, parser) }
    }

    /**
     * This does nothing when item is null; when parser is null, every field takes its default.
     */
    fun parseAttributes(item: DashboardTileItem?, parser: XmlPullParser?) {
        if (item != null) {
            // A present but non-numeric id makes toInt throw NumberFormatException.
            item.id = parser?.getAttributeValue(null, "id")?.toInt() ?: 0
            // Unknown or missing tile type values fall back to DASHBOARD_TILE_TYPE_UNKNOWN
            val intValue = getInteger(parser, "tt", TileTypeEnum.DASHBOARD_TILE_TYPE_UNKNOWN.value)
            intValue.toInt().let {
                // A number with no matching enum value, such as 42, makes fromInt return null, so
                // the tile type becomes UNKNOWN.
                item.tileType = TileTypeEnum.Converter.fromInt(it) ?: TileTypeEnum.DASHBOARD_TILE_TYPE_UNKNOWN
            }
            // String.toBoolean is true only for "true" in any letter case, so "1" or "yes" gives
            // false.
            item.isUserEditable = parser?.getAttributeValue(null, "iue")?.toBoolean() ?: false
            item.selected = parser?.getAttributeValue(null, "s")?.toBoolean() ?: false
        }
    }
}
