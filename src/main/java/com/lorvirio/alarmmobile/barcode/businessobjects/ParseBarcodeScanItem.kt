package com.lorvirio.alarmmobile.barcode.businessobjects

/**
 * One key/value pair the server read from a scanned code.
 */
class ParseBarcodeScanItem {
    var key: ParsedBarcodeScanKey = ParsedBarcodeScanKey.Default
    var value: String? = null
}
