/*
 * Contract for switching to a customer's system, passing extra data along in a Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import android.os.Bundle

interface SystemSwitcher {
    fun switchSystem(customerId: Int, extraData: Bundle)
}
