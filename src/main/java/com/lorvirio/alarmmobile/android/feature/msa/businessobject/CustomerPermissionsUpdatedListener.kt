package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import android.os.Bundle

/**
 * Told when a customer's permissions are known (cached or fetched), or could not be fetched.
 */
interface CustomerPermissionsUpdatedListener {
    fun onCustomerPermissionsUpdated(customerId: Int, extraData: Bundle?)

    fun onError()
}
