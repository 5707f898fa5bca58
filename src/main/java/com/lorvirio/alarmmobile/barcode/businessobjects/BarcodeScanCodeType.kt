/*
 * Maps integer codes to barcode scan code kinds, and fromInt falls back to ALL for any unknown
 * code, such as 7.
 */
package com.lorvirio.alarmmobile.barcode.businessobjects

enum class BarcodeScanCodeType(val type: Int) {
    ALL(0),
    QRCODE(1),
    BARCODE(2);

    companion object {
        private val map: Map<Int, BarcodeScanCodeType> = BarcodeScanCodeType.values().associateBy(BarcodeScanCodeType::type)
        fun fromInt(type: Int) = map[type] ?: ALL
    }
}
