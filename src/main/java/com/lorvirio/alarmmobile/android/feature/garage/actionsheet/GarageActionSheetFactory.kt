/*
 * Packs the listener tag and request code given at construction into a new Bundle for the generic
 * garage-client action sheet factory.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClient
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class GarageActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String,
    private val requestCode: Int
) : ActionSheetFactory<GarageClient>(application) {
    override fun createBundle(): Bundle {
        val bundle = Bundle()

        // Both keys are plain string literals, so any code reading this bundle must use the exact
        // same spellings.
        bundle.putString("TARGET_FRAGMENT", listenerTag)
        bundle.putInt("REQUEST_CODE", requestCode)

        return bundle
    }
}
