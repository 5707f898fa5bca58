/*
 * Carries an RSSI reading as an Int in a private property.
 */
package com.galvavel.leafble

data class BtRssiReadEvent(
	private val rssi: Int
)
