/*
 * Carries one scan result paired with an Int, plus optional bytes. Equality and hashing compare
 * the bytes by content, because arrays otherwise compare by reference.
 */
package com.galvavel.leafble

import android.bluetooth.le.ScanResult

data class BtScanResultEvent(
	val result: Pair<ScanResult, Int>?,
	val rUid: ByteArray?
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		
		other as BtScanResultEvent
		
		if (result != other.result) return false
		// Two null arrays count as equal, but one null and one non-null never do.
		if (rUid != null) {
			if (other.rUid == null) return false
			if (!rUid.contentEquals(other.rUid)) return false
		} else if (other.rUid != null) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result1 = result?.hashCode() ?: 0
		result1 = 31 * result1 + (rUid?.contentHashCode() ?: 0)
		return result1
	}
}
