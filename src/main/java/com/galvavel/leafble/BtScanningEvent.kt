/*
 * Signals whether a scan is running, as one flag.
 */
package com.galvavel.leafble

data class BtScanningEvent(
	val isScanning: Boolean
)
