/*
 * Maps the integer tile type codes from the web service to enum constants.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

enum class TileTypeEnum(val value: Int) {
    DASHBOARD_TILE_TYPE_UNKNOWN(0),
    DASHBOARD_TILE_TYPE_IMAGE_SENSOR(1),
    DASHBOARD_TILE_TYPE_LOCK(2),
    DASHBOARD_TILE_TYPE_GARAGE_DOOR(3),
    DASHBOARD_TILE_TYPE_LIGHT_GROUP(4),
    DASHBOARD_TILE_TYPE_INDIVIDUAL_LIGHT(5),
    DASHBOARD_TILE_TYPE_THERMOSTAT(6),
    DASHBOARD_TILE_TYPE_SCENE(7),
    DASHBOARD_TILE_TYPE_ACCESS_CONTROL(8);

    companion object Converter {
        /**
         * The lookup map is built once and keyed by value, so fromInt(8) gives ACCESS_CONTROL and
         * any unmapped code gives null.
         */
        private val map = TileTypeEnum.values().associateBy(TileTypeEnum::value)
        fun fromInt(value: Int) = map[value]
    }
}
