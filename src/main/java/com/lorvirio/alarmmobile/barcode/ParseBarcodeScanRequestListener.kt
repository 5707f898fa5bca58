/*
 * Relays a request's outcome to ParseBarcodeRepository on the handler's thread. A null response
 * counts as a failure, and outage reports are ignored.
 */
package com.lorvirio.alarmmobile.barcode

import android.os.Handler

import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

class ParseBarcodeScanRequestListener(
	private val handler: Handler
) : RequestListener<ParseBarcodeScanResponse> {
	override fun notifyHttpRequestFailed() {
		handler.post { ParseBarcodeRepository.requestFailed() }
	}

	override fun notifyHttpRequestComplete(response: ParseBarcodeScanResponse?) {
		// Posting defers the repository update to the handler's looper instead of the thread that
		// completed the request.
		handler.post {
			if (response != null) {
				ParseBarcodeRepository.requestSucceeded(response)
			} else {
				ParseBarcodeRepository.requestFailed()
			}
		}
	}

	override fun notifyOutageReported(outageMessage: String?) {
		// Do nothing when system outage is reported.
	}
}
