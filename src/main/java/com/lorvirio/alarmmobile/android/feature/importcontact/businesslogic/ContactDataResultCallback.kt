package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import com.lorvirio.alarmmobile.android.businessobject.CSContact

/**
 * Receives a picked contact once ContactResolver has read it (on the main thread).
 */
interface ContactDataResultCallback {
    fun onComplete(fetchedContact: CSContact)
}
