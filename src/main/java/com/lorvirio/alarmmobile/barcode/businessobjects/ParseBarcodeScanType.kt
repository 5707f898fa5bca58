/*
 * Maps integer codes to barcode parse types; ParseBarcodeScanRequest posts the type value as
 * BarcodeParseType, and fromInt returns Default for any code other than 0 or 1.
 */
package com.lorvirio.alarmmobile.barcode.businessobjects

enum class ParseBarcodeScanType(val type: Int) {
    Default(0),
    Camera(1);

    companion object {
        private val map: Map<Int, ParseBarcodeScanType> = ParseBarcodeScanType.values().associateBy(ParseBarcodeScanType::type)
        fun fromInt(type: Int) = map[type] ?: Default
    }
}
