/*
 * Registers an activity-result launcher on a Fragment and sends the returned barcode string to
 * onFetched, or reports a cancel to onCanceled.
 */
package com.lorvirio.alarmmobile.android.util

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

fun Fragment.registerForBarcodeScanning(
    onFetched: (barcode: String) -> Unit, onCanceled: () -> Unit
): ActivityResultLauncher<Intent> {
    // Like any registerForActivityResult call, this must run before the fragment is started; the
    // caller launches the returned launcher with the scanner Intent.
    return registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // A RESULT_OK with no data or without this extra calls neither callback, and
                // result codes other than these two are ignored.
                result.data?.getStringExtra("BARCODE_SCAN_RESULT")?.let {
                    onFetched(it)
                }
            }
            Activity.RESULT_CANCELED -> {
                onCanceled()
            }
        }
    }
}
