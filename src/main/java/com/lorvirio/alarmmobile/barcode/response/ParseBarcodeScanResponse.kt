/*
 * Holds the server's key/value pairs for one scanned code, empty until set.
 */
package com.lorvirio.alarmmobile.barcode.response

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanItem

class ParseBarcodeScanResponse {
    var barcodeScanList: List<ParseBarcodeScanItem> = ArrayList()
}
