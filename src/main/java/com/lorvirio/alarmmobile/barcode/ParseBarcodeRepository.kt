/*
 * Keeps the state of one parse request in a process-wide object, so a result can outlive the
 * activity's pause. prepareForNewRequest starts a round, requestSucceeded or requestFailed record
 * its outcome, and updateSubscriberUi replays any pending outcome to the resumed subscriber. Each
 * delivered outcome resets the state to idle.
 */
package com.lorvirio.alarmmobile.barcode

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanItem
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.barcode.businessobjects.ParsedBarcodeScanKey
import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse

object ParseBarcodeRepository {
	private var subscriber: ParseBarcodeRequestSubscriber? = null
	private var parsedBarcode: String? = null
	private var scanType: ParseBarcodeScanType? = null
	private var wasRequestSuccessful: Boolean = false
	private var isSendingRequest: Boolean = false

	fun removeSubscriber() {
		subscriber = null
	}

	fun prepareForNewRequest(subscriber: ParseBarcodeRequestSubscriber,
	                         scanType: ParseBarcodeScanType) {

		// The subscriber is notified before resetRepo, which clears the old subscriber; it is then
		// set again.
		subscriber.showRequestInProgress()
		resetRepo()
		this.subscriber = subscriber
		this.scanType = scanType
		isSendingRequest = true
	}

	fun resetRepo() {
		removeSubscriber()
		parsedBarcode = null
		wasRequestSuccessful = false
		isSendingRequest = false
		scanType = null
	}

	fun requestSucceeded(response: ParseBarcodeScanResponse) {
		isSendingRequest = false
		wasRequestSuccessful = true
		parsedBarcode = findValueForScanType(response.barcodeScanList)
		// With no subscriber, the outcome stays stored until updateSubscriberUi.
		if (subscriber != null) {
			showRequestSucceeded()
		}
	}

	fun requestFailed() {
		isSendingRequest = false
		wasRequestSuccessful = false
		// A failure also sets a non-empty marker, so updateSubscriberUi replays it through the
		// wasRequestSuccessful check.
		parsedBarcode = INVALID_BARCODE_VALUE
		if (subscriber != null) {
			showRequestFailed()
		}
	}

	private fun showRequestSucceeded() {
		if (parsedBarcode == INVALID_BARCODE_VALUE) {
			subscriber?.showInvalidBarcodeReceived()
		} else {
			subscriber?.showValidBarcodeReceived(parsedBarcode)
		}
		resetRepo()
	}

	private fun showRequestFailed() {
		subscriber?.showRequestFailed()
		resetRepo()
	}

	private fun showRequestInProgress() {
		subscriber?.showRequestInProgress()
	}

	private fun showBarcodeScanner() {
		subscriber?.showBarcodeScanner()
		resetRepo()
	}

	fun updateSubscriberUi(subscriber: ParseBarcodeRequestSubscriber) {
		this.subscriber = subscriber
		if (!parsedBarcode.isNullOrEmpty()) {
			if (wasRequestSuccessful) {
				showRequestSucceeded()
			} else {
				showRequestFailed()
			}
		} else if (isSendingRequest) {
			showRequestInProgress()
		} else {
			// Idle state, with no result and no request: the scanner is launched and the state is
			// cleared.
			showBarcodeScanner()
		}
	}

	private fun findValueForScanType(scanList: List<ParseBarcodeScanItem>): String {
		// Camera scans look for the MAC key and all others for Default; a missing key yields the
		// invalid marker, which leads to showInvalidBarcodeReceived.
		val searchScanType = if (scanType == ParseBarcodeScanType.Camera) {
			ParsedBarcodeScanKey.MAC
		} else {
			ParsedBarcodeScanKey.Default
		}

		val match = scanList.find { it.key == searchScanType }
		return match?.value ?: INVALID_BARCODE_VALUE
	}

	private const val INVALID_BARCODE_VALUE = "@INVALID_BARCODE_VALUE"
}
