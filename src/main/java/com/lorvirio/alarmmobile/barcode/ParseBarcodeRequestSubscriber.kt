package com.lorvirio.alarmmobile.barcode

/**
 * The screen that [ParseBarcodeRepository] reports the state of a barcode parse request to.
 */
interface ParseBarcodeRequestSubscriber {
	fun showRequestInProgress()

	fun showValidBarcodeReceived(barcode: String?)

	fun showInvalidBarcodeReceived()

	fun showRequestFailed()

	fun showBarcodeScanner()
}
