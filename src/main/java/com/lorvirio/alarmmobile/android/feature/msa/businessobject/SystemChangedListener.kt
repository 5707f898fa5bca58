package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import android.os.Bundle

/**
 * Told when the selected system (customer) has changed, or could not be changed.
 */
interface SystemChangedListener {
    fun onSystemChanged(bundle: Bundle?)

    fun onError()
}
