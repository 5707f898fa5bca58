/*
 * Maps the integer key of a parsed barcode entry to an enum, and fromInt turns any key it does not
 * know, such as 5, into Default.
 */
package com.lorvirio.alarmmobile.barcode.businessobjects

enum class ParsedBarcodeScanKey(val key: Int) {
    Default(0),
    MAC(1);

    companion object {
        private val map: Map<Int, ParsedBarcodeScanKey> = ParsedBarcodeScanKey.values().associateBy(ParsedBarcodeScanKey::key)
        fun fromInt(type: Int) = map[type] ?: Default
    }
}
