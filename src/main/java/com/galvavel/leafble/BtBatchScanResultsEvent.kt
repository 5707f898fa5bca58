/*
 * Carries a batch of scan results, each with an Int and optional bytes.
 */
package com.galvavel.leafble

import android.bluetooth.le.ScanResult

data class BtBatchScanResultsEvent(
    val allResults: ArrayList<Triple<ScanResult, Int, ByteArray?>>
)
